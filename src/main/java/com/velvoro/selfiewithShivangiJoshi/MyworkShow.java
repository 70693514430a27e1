/*
 * Pages through the saved pictures full-screen, one page per picture. The list and the starting
 * index come from MyWork's static fields, so MyWork must fill them before this screen starts. The
 * back control behaves like the system Back.
 */
package com.velvoro.selfiewithShivangiJoshi;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velvoro.selfiewithShivangiJoshi.adapter.PagerAdapter1;

/**
 * Pages through MyWork.photo, opened at MyWork.pos.
 */
public class MyworkShow extends Activity {
    ViewPager viewpager;
    PagerAdapter1 adapter;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myworkshow);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adapter = new PagerAdapter1(MyworkShow.this, MyWork.photo);
        viewpager.setAdapter(adapter);
        // Called after setAdapter, because the pager has no pages to move to until it has an
        // adapter.
        viewpager.setCurrentItem(MyWork.pos);
    }
}
