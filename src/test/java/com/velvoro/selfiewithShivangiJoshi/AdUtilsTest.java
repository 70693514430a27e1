/*
 * Robolectric tests of AdUtils.showInterstitialAdEverytime. When online, the listener is not
 * called during the call; it runs once, after the pending load has been run, and never again after
 * that. When offline, it runs during the call itself. Two quick calls in a row each show a spinner
 * dialog, and neither spinner is left showing once the looper has run.
 */
package com.velvoro.selfiewithShivangiJoshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {
    /**
     * Counts listener calls. JUnit makes a new instance for each test method, so the count starts
     * at 0 in each test.
     */
    int closed;

    @Test
    public void offlineGoesOnAtOnceAndOnlineGoesOnOnceTheAdFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdUtils adUtils = new AdUtils(activity);
        AdCloseListener listener = () -> closed++;

        adUtils.showInterstitialAdEverytime(listener);
        assertEquals(0, closed);
        // Runs the pending work, which ends the ad attempt; the test expects the listener to have
        // run exactly once by then.
        Host.idle();
        assertEquals(1, closed);
        // Idling a second time shows the listener is not called again for the same request.
        Host.idle();
        assertEquals(1, closed);

        // Clearing the active network makes the device look offline, so the listener runs during
        // the call.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        adUtils.showInterstitialAdEverytime(listener);
        assertEquals(2, closed);
    }

    @Test
    public void aQuickDoubleTapLeavesNoSpinnerUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdUtils adUtils = new AdUtils(activity);
        adUtils.showInterstitialAdEverytime(() -> closed++);
        adUtils.showInterstitialAdEverytime(() -> closed++);
        Host.idle();

        // Each call showed its own spinner, and both are closed once their loads have ended.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        for (Dialog spinner : ShadowDialog.getShownDialogs()) {
            assertFalse(spinner.isShowing());
        }
    }
}
