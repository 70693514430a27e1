/*
 * Opens each screen in turn with an empty intent and checks that its back control finishes it.
 * Utils.bit and Utils.uri are filled first, because some of these screens read them when they are
 * created. Every screen in the list needs a view with the id back.
 */
package com.velvoro.selfiewithShivangiJoshi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackTest {

    @Test
    public void backLeavesEveryScreen() {
        Utils.bit = Host.photo(40, 30, Color.GRAY);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The crop screens load Utils.uri, so it points at a PNG registered with a content
        // resolver, as the picker would return it.
        Utils.uri = CropTest.picked(host).getData();
        Class<?>[] screens = {Image_Crop.class, Image_Crop1.class, Edit.class, AddText.class,
                Select_Sticker.class, MyWork.class, MyworkShow.class, Save_Show.class};
        for (Class<?> screen : screens) {
            // The intent is empty, so screens that read extras, such as Save_Show's path, get
            // nothing and still have to open.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class),
                    new Intent()).setup().get();
            activity.findViewById(R.id.back).performClick();
            // The class name is the failure message, so it names the screen whose back control did
            // not finish it.
            assertTrue(screen.getName(), activity.isFinishing());
        }
    }
}
