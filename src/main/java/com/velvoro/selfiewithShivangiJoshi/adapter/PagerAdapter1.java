/*
 * ViewPager adapter with one page per image path. instantiateItem inflates page_adapter, starts a
 * Glide load of the path into its ImageView, adds the page to the container and returns the view
 * itself as the page key. destroyItem later removes that same view.
 */
package com.velvoro.selfiewithShivangiJoshi.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvoro.selfiewithShivangiJoshi.R;

import java.util.ArrayList;

public class PagerAdapter1 extends PagerAdapter {
    Context mContext;
    LayoutInflater layoutInflater;
    ArrayList<String> images;

    public PagerAdapter1(Context mContext, ArrayList<String> images) {
        this.mContext = mContext;
        this.images = images;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view as its own key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View view = layoutInflater.inflate(R.layout.page_adapter, container, false);

        ImageView imageView = view.findViewById(R.id.imageView);

        // Fades the image in, caches it on disk, and shows photo_bg if the path cannot be loaded.
        Glide.with(mContext).load(images.get(position)).crossFade().
                diskCacheStrategy(DiskCacheStrategy.ALL).
                error(R.drawable.photo_bg).into(imageView);

        // The page must be added to the container here, since ViewPager does not attach views
        // returned from instantiateItem by itself.
        container.addView(view);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of page_adapter to be a RelativeLayout, or removal throws.
        container.removeView((RelativeLayout) object);
    }
}
