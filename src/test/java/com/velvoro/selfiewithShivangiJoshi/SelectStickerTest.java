/*
 * Tests picking from Select_Sticker. A control on Edit opens it with a column count and an asset
 * folder. Tapping a cell sets Edit.stickBit to that asset's pixels and returns RESULT_OK, and the
 * result adds one child to Edit's frame.
 */
package com.velvoro.selfiewithShivangiJoshi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectStickerTest {

    /** From Edit's control, picks the second picture of the grid and hands it back to Edit. */
    static void pick(int control, int pos, int columns, String folder) throws Exception {
        Edit edit = EditTest.open();
        edit.findViewById(control).performClick();
        Host.idle();
        // Edit.pos records which control opened the picker: 0 for addceleb and 1 for addsticker,
        // as the two tests pass.
        assertEquals(pos, Edit.pos);
        // Kept so that the result can later be delivered against the original request intent.
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        Select_Sticker select = (Select_Sticker) Host.next(edit, Select_Sticker.class);
        GridView grid = select.findViewById(R.id.grid);
        assertEquals(columns, grid.getNumColumns());
        String[] files = select.getAssets().list(folder);
        // The grid offers exactly one cell per file in the asset folder.
        assertEquals(files.length, grid.getAdapter().getCount());

        grid.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Compares pixel for pixel with files[1], the second file listed, over the decoded asset's
        // bounds; getPixels throws if stickBit is smaller.
        Bitmap expected = BitmapFactory.decodeStream(select.getAssets().open(folder + "/" + files[1]));
        int[] want = new int[expected.getWidth() * expected.getHeight()];
        int[] got = new int[want.length];
        expected.getPixels(want, 0, expected.getWidth(), 0, 0, expected.getWidth(), expected.getHeight());
        Edit.stickBit.getPixels(got, 0, expected.getWidth(), 0, 0, expected.getWidth(), expected.getHeight());
        assertArrayEquals(want, got);

        // Returns the picker's code and intent to Edit as the system would; afterwards Edit's
        // frame must hold exactly one child.
        shadowOf(edit).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(1, ((FrameLayout) edit.findViewById(R.id.frame)).getChildCount());
    }

    @Test
    public void celebrityPictureBecomesASticker() throws Exception {
        pick(R.id.addceleb, 0, 3, "celebrity");
    }

    @Test
    public void stickerPictureBecomesASticker() throws Exception {
        pick(R.id.addsticker, 1, 4, "sticker");
    }
}
