/*
 * Stand-in for the ads SDK's banner AdView (an ad service is not rebuilt here): an empty view that
 * never has an ad, so a load leaves it empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
