/*
 * Shows one saved picture full-screen, decoding it from the file path given in the "path" extra.
 * The back control behaves like the system Back.
 */
package com.velvoro.selfiewithShivangiJoshi;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Shows the picture that Edit saved, whose file path comes under the "path" extra.
 */
public class Save_Show extends Activity {
    ImageView img, back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_show);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        img = (ImageView) findViewById(R.id.img);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The file is decoded at full size on the main thread. An unreadable file gives a null
        // bitmap, and the ImageView is left empty.
        img.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
    }
}
