/*
 * Crop screen that leads into the editor. The image at Utils.uri is loaded into a free-ratio crop
 * view, and done shows an interstitial through AdUtils before continuing. Only when the ad flow
 * calls back is the crop taken, stored in the shared Utils.bit, and the editor started in place of
 * this screen. AdUtils is created in onCreate so its ad starts loading while the user crops.
 */
package com.velvoro.selfiewithShivangiJoshi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvoro.selfiewithShivangiJoshi.cropper.CropImageView;

public class Image_Crop extends Activity {
    ImageView back, done;
    CropImageView img;
    AdUtils adUtils;
    Typeface font;
    TextView title;

    /*
        Image Crop
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_crop);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adUtils = new AdUtils(Image_Crop.this);

        font = Typeface.createFromAsset(getAssets(), "Montserrat-Light.otf");
        img = (CropImageView) findViewById(R.id.img);
        back = (ImageView) findViewById(R.id.back);
        done = (ImageView) findViewById(R.id.done);
        title = (TextView) findViewById(R.id.title);
        title.setTypeface(font);
        // Utils.uri must be set before this screen starts; the image loads asynchronously.
        img.setImageUriAsync(Utils.uri);
        img.setFixedAspectRatio(false);

        done.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                adUtils.showInterstitialAdEverytime(new AdCloseListener() {
                    @Override
                    public void onAdClose() {
                        // The crop is read inside the callback, after the ad closes or is skipped,
                        // so it reflects the crop frame at that moment.
                        Utils.bit = img.getCroppedImage();
                        startActivity(new Intent(getApplicationContext(),
                                Edit.class));
                        // Finishing here removes the crop screen, so backing out of the editor
                        // does not return to it.
                        finish();
                    }
                });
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
     * The back icon follows the same reference scaling as the other screens. Done is 80 reference
     * pixels, pinned right with a 40-pixel right margin: on 720 x 1280 it becomes 53 x 53.
     */
    void setLayout() {
        int h = getResources().getDisplayMetrics().heightPixels;
        int w = getResources().getDisplayMetrics().widthPixels;

        RelativeLayout.LayoutParams pp1 = new RelativeLayout.LayoutParams(
                w * 60 / 1080, h * 60 / 1920);
        pp1.addRule(RelativeLayout.CENTER_VERTICAL);
        pp1.setMargins(w * 40 / 1080, 0, 0, 0);
        back.setLayoutParams(pp1);

        RelativeLayout.LayoutParams pp2 = new RelativeLayout.LayoutParams(
                80 * w / 1080, 80 * h / 1920);
        pp2.addRule(RelativeLayout.CENTER_VERTICAL);
        pp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pp2.setMargins(0, 0, w * 40 / 1080, 0);
        done.setLayoutParams(pp2);
    }
}
