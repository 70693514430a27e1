/*
 * Feeds a GridView with images from a list of file paths. Each cell is a square one third of the
 * screen wide, with a centred, rounded, white-framed image that Glide loads from the path. The
 * adapter keeps the caller's list itself, so getCount follows whatever that list holds at the
 * time.
 */
package com.velvoro.selfiewithShivangiJoshi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.velvoro.selfiewithShivangiJoshi.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    LayoutInflater inflater = null;
    private ArrayList<String> image;
    private Context mContext;

    public GalleryAdapter(Context context, ArrayList<String> image) {
        mContext = context;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.image = image;

    }

    @Override
    public int getCount() {
        return image.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the path; callers needing the path must index the list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled convertView is reused. A new view is inflated with no parent, so its XML
        // layout params are dropped, which is why every size below is set in code on each call.
        if (convertView == null)
            vi = inflater.inflate(R.layout.gallery_adapter, null);

        RelativeLayout mainlay = (RelativeLayout) vi.findViewById(R.id.mainlay);

        RoundedImageView img = (RoundedImageView) vi.findViewById(R.id.image);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);

        int width = mContext.getResources().getDisplayMetrics().widthPixels;

        // On a 1080-px screen a cell is 360 px and the image 340 px, leaving 10 px on each side
        // once centred.
        RelativeLayout.LayoutParams mainparam = new RelativeLayout.LayoutParams(width / 3, width / 3);
        mainlay.setLayoutParams(mainparam);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(340 * width / 1080, 340 * width / 1080);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);

        img.setLayoutParams(param);
        img.setCornerRadius(15 * width / 1080);
        img.setPadding(2 * width / 1080, 2 * width / 1080, 2 * width / 1080, 2 * width / 1080);

        int rad = 10 * width / 1080;
        // Requires the image background to resolve to a GradientDrawable, otherwise the cast
        // throws.
        GradientDrawable imageDrawable = (GradientDrawable) img.getBackground().getCurrent();
        imageDrawable.setCornerRadii(new float[]{rad, rad, rad, rad, rad, rad, rad, rad});
        imageDrawable.setStroke(2 * width / 1080, Color.WHITE);//imageview frame

        // Glide loads asynchronously; targeting the view lets it replace any earlier request when
        // the cell is reused for another position.
        Glide.with(mContext)
                .load(image.get(position))
                .into(img);
        return vi;
    }
}
