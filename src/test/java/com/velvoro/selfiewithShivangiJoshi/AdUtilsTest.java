package com.velvoro.selfiewithShivangiJoshi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {
    int closed;

    @Test
    public void offlineGoesOnAtOnceAndOnlineGoesOnOnceTheAdFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdUtils adUtils = new AdUtils(activity);
        AdCloseListener listener = () -> closed++;

        adUtils.showInterstitialAdEverytime(listener);
        assertEquals(0, closed);
        Host.idle();
        assertEquals(1, closed);
        Host.idle();
        assertEquals(1, closed);

        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        adUtils.showInterstitialAdEverytime(listener);
        assertEquals(2, closed);
    }
}
