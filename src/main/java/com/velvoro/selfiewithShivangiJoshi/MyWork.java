/*
 * Shows the images saved in a folder on external storage as a grid. The folder's name is the
 * app_name string. onCreate clears the static photo list, fills it through getFromSdcard, and
 * hands that same list to GalleryAdapter. A tap stores the tapped index in the static pos and
 * opens MyworkShow. Because photo and pos are static, any class in the app can read the list and
 * the chosen index without intent extras.
 */
package com.velvoro.selfiewithShivangiJoshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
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
import com.velvoro.selfiewithShivangiJoshi.adapter.GalleryAdapter;

import java.io.File;
import java.util.ArrayList;

public class MyWork extends Activity {

    GridView gridview;
    GalleryAdapter adapter;
    TextView title;
    AdView mAdView;
    String folder_name;
    File[] listFile = null;
    /**
     * Set on every grid tap just before MyworkShow starts, so it always holds the index of the
     * last tapped cell in photo.
     */
    public static int pos;
    /**
     * Shared static list of absolute file paths. GalleryAdapter keeps this same reference, so
     * changes to it show in the grid after notifyDataSetChanged.
     */
    public static ArrayList<String> photo = new ArrayList<>();
    Typeface font;
    ImageView back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mywork);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        font = Typeface.createFromAsset(getAssets(), "Montserrat-Light.otf");
        folder_name = getResources().getString(R.string.app_name);
        gridview = (GridView) findViewById(R.id.gridview);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        title.setTypeface(font);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Clearing first matters because the list is static and survives recreation of the
        // activity; without it, each onCreate would append the folder's files again as duplicates.
        photo.clear();
        getFromSdcard();

        adapter = new GalleryAdapter(MyWork.this, photo);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                pos = position;
                startActivity(new Intent(getApplicationContext(), MyworkShow.class));
            }
        });
        adapter.notifyDataSetChanged();
        setLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only redraws the grid; the list is not reloaded here, so files added while the activity
        // was paused appear only after the next onCreate.
        adapter.notifyDataSetChanged();
    }

    /**
     * Looks in <external storage>/<app_name>. If that path is missing or is not a directory,
     * nothing is added. Entries go in reverse of the order listFiles returned: files [a, b, c]
     * become photo [c, b, a].
     */
    public void getFromSdcard() {
        File file = new File(Environment.getExternalStorageDirectory(),
                folder_name);
        if (file.isDirectory()) {
            listFile = file.listFiles();
            // listFiles() returns null when the folder can't be read
            if (listFile == null) {
                return;
            }

            for (int i = listFile.length - 1; i >= 0; i--) {
                photo.add(listFile[i].getAbsolutePath());
            }
        }

    }

    void setLayout() {

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        // Sizes are scaled from a 1080x1920 reference screen, multiplying before dividing to keep
        // integer precision; on 720x1280 the icon is 60*720/1080 = 40 by 60*1280/1920 = 40 px.
        RelativeLayout.LayoutParams backparam = new RelativeLayout.LayoutParams(60 * width / 1080, 60 * height / 1920);
        backparam.addRule(RelativeLayout.CENTER_VERTICAL);
        backparam.setMargins(40 * width / 1080, 0, 0, 0);
        back.setLayoutParams(backparam);

    }


    /**
     * Stores isDone = true in the private consentpreff preferences; apply() writes to disk in the
     * background and does not report failure.
     */
    void setPref() {
        SharedPreferences pref = getSharedPreferences("consentpreff", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    /**
     * True only when an active network exists and reports connected; getActiveNetworkInfo gives
     * null when there is none.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
