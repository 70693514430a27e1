/*
 * Lets the user pick one image from the app's assets and returns it to Edit. Edit.pos chooses the
 * set: 0 lists the celebrity folder in 3 columns, and any other value lists the sticker folder in
 * 4. On a tap, the chosen asset is decoded and its bitmap is put in the static Edit.stickBit.
 * RESULT_OK is then set and the activity finishes, so the caller finds the bitmap already in place
 * when its result arrives.
 */
package com.velvoro.selfiewithShivangiJoshi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velvoro.selfiewithShivangiJoshi.adapter.StickerAdapter;

import java.io.InputStream;

public class Select_Sticker extends Activity {
    GridView grid;
    AdView mAdView, adView;
    String[] sticker;
    String folder;
    ImageView back;
    Typeface font;
    StickerAdapter adapter;
    /**
     * Hold the stream and drawable of the most recent tap, reused across clicks.
     */
    InputStream is;
    Drawable d;
    TextView title;
    Bitmap bitmap = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_sticker);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        font = Typeface.createFromAsset(getAssets(), "Montserrat-Light.otf");

        grid = (GridView) findViewById(R.id.grid);
        title = (TextView) findViewById(R.id.title);
        title.setTypeface(font);
        back = (ImageView) findViewById(R.id.back);

        // Title, column count, folder and the name list all come from this one branch, so folder
        // and sticker always point at the same asset directory.
        if (Edit.pos == 0) {
            try {
                grid.setNumColumns(3);
                title.setText("Celebrity");
                folder = "celebrity";
                // AssetManager.list returns bare file names relative to the folder, which is why
                // both the click handler and StickerAdapter prepend the folder name.
                sticker = getResources().getAssets().list("celebrity");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                grid.setNumColumns(4);
                title.setText("Sticker");
                folder = "sticker";
                sticker = getResources().getAssets().list("sticker");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The folder is passed along so the adapter can choose cell proportions and build each
        // asset URL.
        adapter = new StickerAdapter(Select_Sticker.this, sticker, folder);
        grid.setAdapter(adapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds the asset path as folder/name, e.g. "sticker/" plus the tapped entry. The
                // stream is closed right after decoding because the Drawable no longer needs it.
                try {
                    is = getAssets().open(folder + "/" + sticker[position]);
                    d = Drawable.createFromStream(is, null);
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The bitmap travels through Edit's static field rather than the result intent,
                // which carries no extras; it must be assigned before finish() so it is ready when
                // Edit handles the result.
                Edit.stickBit = ((BitmapDrawable) d).getBitmap();
                setResult(RESULT_OK, new Intent(getApplicationContext(), Edit.class));
                finish();
            }
        });

        setLayout();
    }


    void setLayout() {

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        // Same 1080x1920 scaling as the other screens, but here the back icon is pinned to the
        // parent's start edge.
        RelativeLayout.LayoutParams backparam = new RelativeLayout.LayoutParams(60 * width / 1080, 60 * height / 1920);
        backparam.addRule(RelativeLayout.ALIGN_PARENT_START);
        backparam.setMargins(40 * width / 1080, 0, 0, 0);
        back.setLayoutParams(backparam);

    }


}
