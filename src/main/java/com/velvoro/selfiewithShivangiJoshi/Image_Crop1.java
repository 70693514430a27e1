/*
 * Crop screen used for a result rather than a hand-off. It loads Utils.uri into a free-ratio crop
 * view, and on done puts the crop in Utils.bit and returns RESULT_OK, with no ad shown. The result
 * Intent carries no data, so the caller reads the bitmap from Utils.bit.
 */
package com.velvoro.selfiewithShivangiJoshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvoro.selfiewithShivangiJoshi.cropper.CropImageView;

public class Image_Crop1 extends Activity {
    ImageView back, done;
    CropImageView img;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_crop);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        img = (CropImageView) findViewById(R.id.img);
        back = (ImageView) findViewById(R.id.back);
        done = (ImageView) findViewById(R.id.done);
        title = (TextView) findViewById(R.id.title);
        // The title gets a plain 18 sp size here instead of the custom font.
        title.setTextSize(18.0f);
        img.setImageUriAsync(Utils.uri);
        img.setFixedAspectRatio(false);

        done.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The crop is taken immediately, with no ad step before it.
                Utils.bit = img.getCroppedImage();
                setResult(RESULT_OK,
                        new Intent(getApplicationContext(), Edit.class));
                finish();
            }
        });
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setLayout();

    }

    /**
     * Both icons are 95 reference pixels each way, with 30-pixel outer margins. On 1440 x 2560
     * that gives 95 * 1440 / 1080 = 126 by 95 * 2560 / 1920 = 126 pixels, and a margin of 30 *
     * 1440 / 1080 = 40.
     */
    void setLayout() {
        RelativeLayout.LayoutParams pp2 = new RelativeLayout.LayoutParams(95
                * getResources().getDisplayMetrics().widthPixels / 1080, 95
                * getResources().getDisplayMetrics().heightPixels / 1920);
        pp2.addRule(RelativeLayout.CENTER_VERTICAL);
        pp2.setMargins(30 * getResources().getDisplayMetrics().widthPixels
                / 1080, 0, 0, 0);
        back.setLayoutParams(pp2);

        RelativeLayout.LayoutParams pp3 = new RelativeLayout.LayoutParams(95
                * getResources().getDisplayMetrics().widthPixels / 1080, 95
                * getResources().getDisplayMetrics().heightPixels / 1920);
        pp3.addRule(RelativeLayout.CENTER_VERTICAL);
        pp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pp3.setMargins(0, 0,
                30 * getResources().getDisplayMetrics().widthPixels / 1080, 0);
        done.setLayoutParams(pp3);
    }
}
