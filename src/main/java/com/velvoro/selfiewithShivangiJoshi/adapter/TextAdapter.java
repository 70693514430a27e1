/*
 * Feeds a grid of font samples. Each cell is the text_adapter layout, and its TextView gets the
 * typeface loaded from the asset at "fonts/" plus the name at that position. Each item is the font
 * file name, and its id is the position.
 */
package com.velvoro.selfiewithShivangiJoshi.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvoro.selfiewithShivangiJoshi.R;

/**
 * Font samples: one cell per file name under assets/fonts, written in that font.
 */
public class TextAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private String[] styles;
    private Context mContext;

    public TextAdapter(Context context, String[] styles) {
        mContext = context;
        this.styles = styles;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return styles.length;
    }

    @Override
    public Object getItem(int position) {
        return styles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled cell is reused as it is and only its typeface is reset, so every cell shows
        // the layout's own text.
        if (convertView == null)
            vi = inflater.inflate(R.layout.text_adapter, null);

        TextView txt = (TextView) vi.findViewById(R.id.txt);
        // A new Typeface is created from the asset each time a cell is bound. For position 1 it
        // reads "fonts/" plus styles[1]. A missing asset makes createFromAsset throw.
        txt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/" + styles[position]));
        return vi;
    }
}
