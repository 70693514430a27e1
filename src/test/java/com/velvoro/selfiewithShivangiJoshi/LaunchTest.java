/*
 * Checks that splash, once set up, starts MainActivity only after a delay and then finishes
 * itself.
 */
package com.velvoro.selfiewithShivangiJoshi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashWaitsThenHandsOverToTheStartScreen() {
        long start = System.currentTimeMillis();
        splash splash = Robolectric.buildActivity(splash.class).setup().get();
        Host.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Start is read before setup, so a handover under 1900 ms of real time fails; idleUntil
        // sleeps as it idles, so real time passes.
        assertTrue(System.currentTimeMillis() - start >= 1900);
        Host.next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }
}
