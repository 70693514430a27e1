/*
 * Feeds a GridView with images stored under one assets folder. The folder name decides the cell
 * shape: celebrity cells are tall portraits, and all others are small squares. Glide loads each
 * cell from an android_asset URL built from the folder and file name.
 */
package com.velvoro.selfiewithShivangiJoshi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.velvoro.selfiewithShivangiJoshi.R;

import java.io.InputStream;

public class StickerAdapter extends BaseAdapter {
    LayoutInflater inflater = null;
    private String[] posterimgs;
    private Context mContext;
    InputStream is;
    Drawable d;
    String folder;

    public StickerAdapter(Context context, String[] posterimgs, String f) {
        mContext = context;
        this.posterimgs = posterimgs;
        folder = f;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // One cell per asset name passed in by the caller.
        return posterimgs.length;
    }

    @Override
    public Object getItem(int position) {
        // Boxes the position as a Long; no asset name is returned.
        return (long) position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        // A new view is inflated with no parent, so its XML params are dropped and the sizes below
        // are set on every call.
        if (convertView == null)
            vi = inflater.inflate(R.layout.sticker_adapter, null);

        RelativeLayout mainLay = vi.findViewById(R.id.mainlay);

        ImageView img = vi.findViewById(R.id.img);

        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams mainparam, fullparam;

        if (folder.equals("celebrity")) {
            // The cell is a third wide and 1.33 times that tall. At 1080 px, (int)(1.33*1080) =
            // 1436, and 1436/3 gives 478, so the cell is 360x478 around a 320x450 image.
            mainparam = new RelativeLayout.LayoutParams(width / 3, (int) (1.33 * width) / 3);
            fullparam = new RelativeLayout.LayoutParams(320 * width / 1080, 450 * width / 1080);
        } else {
            // A quarter-width square, 270 px at 1080, holding a 240-px image.
            mainparam = new RelativeLayout.LayoutParams(width / 4, width / 4);
            // The negative top margin pulls each row up by 8/1080 of the width, tightening
            // vertical spacing.
            mainparam.setMargins(0, -8 * width / 1080, 0, 0);
            fullparam = new RelativeLayout.LayoutParams(240 * width / 1080, 240 * width / 1080);

        }

        fullparam.addRule(RelativeLayout.ALIGN_PARENT_START);
        mainLay.setLayoutParams(mainparam);
        img.setLayoutParams(fullparam);

        img.setPadding(10 * width / 1080, 10 * width / 1080, 10 * width / 1080, 10 * width / 1080);


        int rad = 10 * width / 1080;
        // Requires the image background to resolve to a GradientDrawable, otherwise the cast
        // throws.
        GradientDrawable imageDrawable = (GradientDrawable) img.getBackground().getCurrent();
        imageDrawable.setCornerRadii(new float[]{rad, rad, rad, rad, rad, rad, rad, rad});

        imageDrawable.setStroke(width * 2 / 1080, Color.WHITE);//imageview frame

        Glide.with(mContext).load("file:///android_asset/" + folder + "/" + posterimgs[position]).into(img);

        return vi;
    }
}
