/*
 * Shows the start screen full-screen and sizes its two buttons to the display. The gallery button
 * asks the system image picker for a result. When a picture comes back, its Uri is put in the
 * shared Utils.uri before Image_Crop starts, so Image_Crop reads it from there and not from the
 * intent. The other button starts MyWork directly.
 */
package com.velvoro.selfiewithShivangiJoshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Start screen. Gallery picks a photo and opens Image_Crop with it through Utils.uri; My Work
 * opens the saved pictures.
 */
public class MainActivity extends Activity {
    ImageView gallery, mywork;
    /**
     * Request code that ties the picker's result in onActivityResult to the gallery button.
     */
    int RESULT_LOAD_IMAGE = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        gallery = (ImageView) findViewById(R.id.gallery);
        mywork = (ImageView) findViewById(R.id.mywork);

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
            }
        });
        mywork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MyWork.class));
            }
        });
        setLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back without RESULT_OK, and its data intent may be null, so
        // nothing starts in either case.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            // Must be set before Image_Crop starts, because the crop screen loads this static Uri
            // and gets nothing in its intent.
            Utils.uri = data.getData();
            startActivity(new Intent(getApplicationContext(), Image_Crop.class));
        }
    }

    /**
     * Two 400x400 design buttons, scaled from 1080x1920.
     */
    void setLayout() {
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;

        // Each side is 400 design pixels scaled along its own axis. On a 720x1280 screen the
        // button is 266x266 and both margins are 26, after integer division. Width and height
        // scale separately, so the button is square only on a 9:16 screen.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(w * 400 / 1080, h * 400 / 1920);
        ll.setMargins(0, h * 40 / 1920, 0, h * 40 / 1920);
        gallery.setLayoutParams(ll);
        // One LayoutParams object is shared by both views, so a later change to it affects both
        // buttons.
        mywork.setLayoutParams(ll);
    }
}
