/*
 * Tests MyWork's grid of saved pictures: JPEGs written into a folder named after the app on
 * external storage appear in the grid and in MyWork.photo, and tapping one opens MyworkShow's
 * pager at that position. With no folder the grid is empty.
 */
package com.velvoro.selfiewithShivangiJoshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorkTest {

    @Test
    public void savedPicturesAreListedAndOpenAtTheTappedOne() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // mkdirs returns false if the folder already exists, so this also checks that the test
        // starts with no folder.
        assertTrue(folder.mkdirs());
        for (String name : new String[]{"img_1.jpg", "img_2.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                Host.photo(30, 20, Color.GREEN).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        ActivityController<MyWork> list = Robolectric.buildActivity(MyWork.class).setup();
        MyWork myWork = list.get();
        GridView grid = myWork.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // Compared as sets, so the order in which MyWork lists the files is not assumed.
        assertEquals(new HashSet<>(Arrays.asList(new File(folder, "img_1.jpg").getPath(),
                new File(folder, "img_2.jpg").getPath())), new HashSet<>(MyWork.photo));
        // Each picture fits inside its cell, a third of the screen wide.
        Host.idle();
        // Read after idling, so the grid has laid out its first cell before its sizes are checked.
        View cell = grid.getChildAt(0);
        int picture = cell.findViewById(R.id.image).getLayoutParams().width;
        assertTrue(picture > 0 && picture <= cell.getWidth());

        // Which file sits at position 1 depends on listing order; only the index is checked, in
        // MyWork.pos and in the pager's current item.
        grid.performItemClick(null, 1, 1);
        assertEquals(1, MyWork.pos);
        Intent open = shadowOf(myWork).getNextStartedActivity();
        assertEquals(MyworkShow.class.getName(), open.getComponent().getClassName());
        // The intent MyWork started is handed to buildActivity, so MyworkShow gets the same extras
        // it would on a device.
        ActivityController<MyworkShow> show = Robolectric.buildActivity(MyworkShow.class, open).setup();
        ViewPager pager = show.get().findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Both screens share MyWork.photo: closed, their late picture loads reach no later test.
        show.pause().stop().destroy();
        list.pause().stop().destroy();
    }

    @Test
    public void noFolderGivesAnEmptyGrid() {
        // Nothing creates the folder in this test, so MyWork must give zero items when it is
        // absent.
        MyWork myWork = Robolectric.buildActivity(MyWork.class).setup().get();
        assertEquals(0, ((GridView) myWork.findViewById(R.id.gridview)).getAdapter().getCount());
    }
}
