/*
 * Wraps one AdMob interstitial for a screen. The constructor creates the ad and starts a load, so
 * an ad may be ready by the time showInterstitialAdEverytime is called. That method either shows
 * the ad at once, or loads it behind a spinner and shows it when loading finishes. The caller's
 * AdCloseListener is where the screen resumes its own work. After an ad closes or fails to load, a
 * fresh interstitial is created and loaded for the next call.
 */
package com.velvoro.selfiewithShivangiJoshi;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdUtils {

    /**
     * Context that the ad, the spinner dialog and the connectivity check are all built from.
     */
    Context context;

    public AdUtils(Context context) {
        this.context = context;
        initInterstitialAd();
    }

    public static final int SHOW_INTERSTITIAL_AD_COUNT = 7;
    public String ADMOB_INTERSTITIAL_AD_ID = "ca-app-pub-0000000000000000/0000000000";


    AdRequest adRequest;
    InterstitialAd mInterstitialAd;
    AdView bannerAd;
    ProgressDialog dialog;

    /**
     * Checked in onAdLoaded: while true, a finished load neither shows the ad nor calls back.
     */
    boolean isDestroy = false;


    /**
     * Replaces the current interstitial with a new one and starts its load. Any listener set on
     * the old object is not carried over.
     */
    public void initInterstitialAd() {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(ADMOB_INTERSTITIAL_AD_ID);
        adRequest = new AdRequest.Builder().build();
        if (!mInterstitialAd.isLoaded()) {
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * There are three outcomes. If offline or there is no ad object, the callback runs straight
     * away. If an ad is already loaded, it is shown and the callback waits for onAdClosed.
     * Otherwise a load starts, and onAdLoaded shows the ad.
     */
    public void showInterstitialAdEverytime(final AdCloseListener adCloseListener) {

        if (mInterstitialAd != null && isNetworkAvailable(context)) {
            // A non-cancelable spinner covers the screen while the ad is pending. It is dismissed
            // on show, load or failure; one still up from an earlier call is dismissed first.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new ProgressDialog(context);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("Showing");
            dialog.setCancelable(false);
            dialog.show();
            // A preloaded ad is shown immediately, so the spinner comes down right after it
            // appears.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else {
                // Reuses the AdRequest built in initInterstitialAd.
                mInterstitialAd.loadAd(adRequest);
            }
            mInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    if (context != null) {
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }

                    // If the ad is gone or still not loaded at this point, the caller is released
                    // instead of being left waiting.
                    if (!isDestroy) {

                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            adCloseListener.onAdClose();
                        }
                    }

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                    if (context != null && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    // Re-arms a new interstitial before releasing the caller, so a later call can
                    // find one loading or loaded.
                    initInterstitialAd();

                    adCloseListener.onAdClose();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Loads a new ad for the next call before the caller continues.
                    initInterstitialAd();

                    adCloseListener.onAdClose();
                }
            });


        } else {
            adCloseListener.onAdClose();
        }
    }

    /**
     * Static helper that returns true only when there is active network info that reports itself
     * connected; a null result counts as offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
