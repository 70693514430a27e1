/*
 * RecyclerView adapter that shows a row of filter preview bitmaps as framed, rounded thumbnails. A
 * tap calls setEffect(position) on the context, so that context must be an Edit activity. All
 * sizes scale from a 1080-pixel-wide reference.
 */
package com.velvoro.selfiewithShivangiJoshi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velvoro.selfiewithShivangiJoshi.Edit;
import com.velvoro.selfiewithShivangiJoshi.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class Effect_Adapter extends RecyclerView.Adapter<Effect_Adapter.MyViewHolder> {
    ArrayList<Bitmap> filters;
    Context mContext;


    public Effect_Adapter(Context mContext, ArrayList<Bitmap> filters) {
        this.mContext = mContext;
        this.filters = filters;

    }

    @Override
    public Effect_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Effect_Adapter.MyViewHolder holder = new Effect_Adapter.MyViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.effect_adapter, parent, false));
        // Holders are never recycled, so each bind works on a freshly inflated view and no state
        // from a previous position can leak into it.
        holder.setIsRecyclable(false);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.effect_image.setImageBitmap(filters.get(position));
        int width = mContext.getResources().getDisplayMetrics().widthPixels;

        // Square thumbnail of 150/1080 of the screen width: 100 px on a 720-px screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(150 * width / 1080, 150 * width / 1080);
        // The left margin is divided before it is doubled. At 720 px, 10*720/1080 truncates to 6,
        // which becomes 12 px, not the 13 that an exact ratio would give.
        params.setMargins(10 * width / 1080 * 2, 10 * width / 1080, 0, 10 * width / 1080);
        holder.effect_image.setLayoutParams(params);
        holder.effect_image.setPadding(2 * width / 1080, 2 * width / 1080, 2 * width / 1080, 2 * width / 1080);
        int rad = 10 * width / 1080;

        // The layout's background must resolve, through getCurrent, to a GradientDrawable, or this
        // cast throws; its corners and 2/1080-width white stroke draw the frame.
        GradientDrawable imageDrawable = (GradientDrawable) holder.effect_image.getBackground().getCurrent();
        imageDrawable.setCornerRadii(new float[]{rad, rad, rad, rad, rad, rad, rad, rad});
        imageDrawable.setStroke(2*width/1080, Color.WHITE);//imageview frame
        holder.effect_image.setCornerRadius(rad);

        // position is captured at bind time. Since holders are not recycled, it stays the index of
        // the bitmap shown in this view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Edit) mContext).setEffect(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return filters.size();

    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView effect_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            effect_image = (RoundedImageView) itemView.findViewById(R.id.effect_image);

        }
    }
}
