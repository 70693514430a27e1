/*
 * Robolectric tests of the Edit screen. Each test starts from a 400x300 photo in Utils.bit, which
 * Edit shows fitted to 320x240. The tests cover dragging, pinching and locking the photo, the
 * effect thumbnails, the brightness, contrast and saturation bars, adding, moving, scaling and
 * deleting stickers, saving to external storage, and replacing the photo through Image_Crop1.
 * AddTextTest also uses open, and returnSticker feeds Edit a sticker the same way its picker
 * screens do.
 */
package com.velvoro.selfiewithShivangiJoshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.velvoro.selfiewithShivangiJoshi.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {
    /**
     * An unusual colour, so a pixel check can tell the untouched photo apart from filtered
     * results.
     */
    static final int PHOTO = Color.rgb(200, 100, 50);
    Edit edit;
    ImageView img;
    FrameLayout frame;

    /** Edit as Image_Crop leaves it: the crop in Utils.bit; waits for its delayed resize. */
    static Edit open() {
        // A 4:3 photo. The tests expect it to show fitted as 320x240, so the scaling is easy to
        // check.
        Utils.bit = Host.photo(400, 300, PHOTO);
        Edit edit = Robolectric.buildActivity(Edit.class).setup().get();
        ImageView img = edit.findViewById(R.id.img);
        // Edit resizes the photo after a delay, so this waits until the ImageView has a drawable.
        Host.idleUntil(() -> img.getDrawable() != null);
        return edit;
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Hands a picked picture back to edit the way Select_Sticker and AddText do. */
    static void returnSticker(Edit edit, int control, Bitmap bitmap) {
        edit.findViewById(control).performClick();
        Host.idle();
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        // Edit reads the sticker from the static Edit.stickBit when the result arrives, so it is
        // set before the result, and the data intent can stay empty.
        Edit.stickBit = bitmap;
        shadowOf(edit).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        Host.idle();
    }

    @Before
    public void setUp() {
        edit = open();
        img = edit.findViewById(R.id.img);
        frame = edit.findViewById(R.id.frame);
    }

    @Test
    public void photoShowsFittedToTheEditArea() {
        View mainlay = edit.findViewById(R.id.mainlay);
        assertSame(Utils.bit, shown(img));
        assertEquals(mainlay.getWidth(), Utils.bit.getWidth());
        // The shown bitmap is scaled to the area's width with its 4:3 ratio kept, so 400x300
        // becomes 320x240 in a 320-wide area. The save area is then sized to that height.
        assertEquals(mainlay.getWidth() * 3 / 4, Utils.bit.getHeight());
        assertEquals(Utils.bit.getHeight(), edit.findViewById(R.id.savelay).getHeight());
    }

    /**
     * Builds a two-pointer event with pointer 0 fixed at (100,100) and pointer 1, with id 1, at
     * (x1,y1).
     */
    static MotionEvent twoFingers(int action, float x1, float y1) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        ids[1].id = 1;
        at[0].x = 100;
        at[0].y = 100;
        at[1].x = x1;
        at[1].y = y1;
        return MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void photoDragsAndPinchesUntilLocked() {
        Host.touch(img, MotionEvent.ACTION_DOWN, 50, 50);
        Host.touch(img, MotionEvent.ACTION_MOVE, 80, 70);
        // The photo moves by the finger's change, (30,20), from (50,50) to (80,70).
        assertEquals(30, img.getTranslationX(), 0.01);
        assertEquals(20, img.getTranslationY(), 0.01);

        Host.touch(img, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger lands at (200,100), 100 pixels right of the first, at an angle of 0.
        // Its pointer index 1 is put into the action's index bits.
        img.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 100));
        // Moving it to (100,300) puts the fingers 200 apart, straight down, so the scale doubles
        // and the rotation goes from 0 to 90 degrees.
        img.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 100, 300));
        assertEquals(2, img.getScaleX(), 0.01);
        assertEquals(90, img.getRotation(), 0.01);

        ImageView lock = edit.findViewById(R.id.lock);
        // Locking disables the photo and switches the icon to lock; a touch on the photo is then
        // not consumed. A second click undoes both.
        lock.performClick();
        assertFalse(img.isEnabled());
        assertSame(edit.getDrawable(R.drawable.lock).getConstantState(), lock.getDrawable().getConstantState());
        assertFalse(Host.touch(img, MotionEvent.ACTION_DOWN, 10, 10));
        lock.performClick();
        assertTrue(img.isEnabled());
        assertSame(edit.getDrawable(R.drawable.unlock).getConstantState(), lock.getDrawable().getConstantState());
    }

    @Test
    public void effectThumbnailTapAppliesItsFilter() {
        RecyclerView list = edit.findViewById(R.id.effect_list);
        Host.idleUntil(() -> list.getAdapter() != null);
        // There are 19 thumbnails, one per effect, and they appear only after background work,
        // hence the wait.
        assertEquals(19, list.getAdapter().getItemCount());

        edit.findViewById(R.id.addeffect).performClick();
        Host.idleUntil(() -> list.getChildCount() > 0);
        Bitmap before = Utils.bit;
        // Tapping the second thumbnail replaces Utils.bit with a new filtered bitmap, which the
        // photo view then shows.
        list.getChildAt(1).performClick();
        assertNotSame(before, Utils.bit);
        assertSame(Utils.bit, shown(img));
    }

    @Test
    public void barsRecomputeTheShownPhoto() {
        ((SeekBar) edit.findViewById(R.id.bright_seek)).setProgress(300);
        // Brightness 300 adds 100 to each channel, so (200,100,50) becomes (255,200,150), with red
        // clipped at 255.
        assertEquals(Color.rgb(255, 200, 150), shown(img).getPixel(5, 5));
        ((SeekBar) edit.findViewById(R.id.contrast_seek)).setProgress(0);
        // Contrast 0 halves the original channels and still adds the 100: 200*0.5+100=200,
        // 100*0.5+100=150, 50*0.5+100=125. So the bars are combined and applied to the untouched
        // photo, not to the bitmap shown last.
        assertEquals(Color.rgb(200, 150, 125), shown(img).getPixel(5, 5));
        ((SeekBar) edit.findViewById(R.id.saturation_seek)).setProgress(0);
        int grey = shown(img).getPixel(5, 5);
        // Saturation 0 gives equal red, green and blue, a grey.
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        // Utils.bit keeps the original colour; the bars change only the shown bitmap.
        assertEquals(PHOTO, Utils.bit.getPixel(5, 5));
    }

    @Test
    public void stickerMovesScalesAndDeletes() {
        returnSticker(edit, R.id.addsticker, Host.photo(100, 100, Color.BLUE));
        assertEquals(1, Edit.pos);
        assertEquals(1, frame.getChildCount());
        StickerView sticker = (StickerView) frame.getChildAt(0);
        // The new sticker becomes Edit.mCurrentView.
        assertSame(sticker, Edit.mCurrentView);
        // 320x240 frame: the bitmap starts centred, from (110, 70) to (210, 170).
        assertFalse(Host.touch(sticker, MotionEvent.ACTION_DOWN, 20, 20));
        // A drag of (10,10) from the centre moves the bitmap to (120,80)-(220,180), with its
        // centre at (170,130).
        Host.touch(sticker, MotionEvent.ACTION_DOWN, 160, 120);
        Host.touch(sticker, MotionEvent.ACTION_MOVE, 170, 130);
        Host.touch(sticker, MotionEvent.ACTION_UP, 170, 130);
        // The handle at (220, 180), pulled twice as far from the centre: the corners reach (70, 30).
        Host.touch(sticker, MotionEvent.ACTION_DOWN, 220, 180);
        Host.touch(sticker, MotionEvent.ACTION_MOVE, 270, 230);
        Host.touch(sticker, MotionEvent.ACTION_UP, 270, 230);

        // Tapping the locked photo ends editing, so the corner is then only part of the sticker.
        edit.findViewById(R.id.lock).performClick();
        View savelay = edit.findViewById(R.id.savelay);
        Host.touch(savelay, MotionEvent.ACTION_DOWN, 5, 5);
        Host.touch(savelay, MotionEvent.ACTION_UP, 5, 5);
        Host.idle();
        // The first tap at (72,32) is outside edit mode. The point is on the bitmap, so
        // StickerView asks Edit to edit the sticker and nothing is deleted.
        Host.touch(frame, MotionEvent.ACTION_DOWN, 72, 32);
        Host.touch(frame, MotionEvent.ACTION_UP, 72, 32);
        assertEquals(1, frame.getChildCount());
        // Now in edit mode, the same point is inside the delete circle around the corner at
        // (70,30), so the sticker is removed from the frame.
        Host.touch(frame, MotionEvent.ACTION_DOWN, 72, 32);
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void doneSavesTheEditedPhotoAndShowsIt() {
        // Adds a 100x100 blue sticker through the addceleb control, using the same result path as
        // other stickers.
        returnSticker(edit, R.id.addceleb, Host.photo(100, 100, Color.BLUE));
        edit.findViewById(R.id.done).performClick();
        Host.idle();
        Intent show = shadowOf(edit).getNextStartedActivity();
        String path = show.getStringExtra("path");
        assertEquals(new File(Environment.getExternalStorageDirectory(), edit.getString(R.string.app_name)),
                new File(path).getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(path);
        // Saved at the shown size, 320x240, not at the original 400x300.
        assertEquals(320, saved.getWidth());
        assertEquals(240, saved.getHeight());
        // At (20,20) the photo's strong red shows, outside the sticker, which spans 110-210 by
        // 70-170. The centre is the blue sticker, so both layers are in the file.
        assertTrue(Color.red(saved.getPixel(20, 20)) > 150);
        assertTrue(Color.blue(saved.getPixel(160, 120)) > 200);
        assertTrue(edit.isFinishing());

        // The intent Edit started opens Save_Show, which decodes the same file at 320 pixels wide.
        Save_Show saveShow = Robolectric.buildActivity(Save_Show.class, show).setup().get();
        assertEquals(320, shown(saveShow.findViewById(R.id.img)).getWidth());
    }

    @Test
    public void replacedPhotoIsCroppedAndItsThumbnailsRebuilt() {
        RecyclerView list = edit.findViewById(R.id.effect_list);
        Host.idleUntil(() -> list.getAdapter() != null);
        RecyclerView.Adapter<?> thumbnails = list.getAdapter();

        // To replace the photo, addimage starts the picker, and the picked result makes Edit start
        // Image_Crop1 for a result.
        edit.findViewById(R.id.addimage).performClick();
        Host.idle();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, CropTest.picked(edit));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        Image_Crop1 crop1 = Robolectric.buildActivity(Image_Crop1.class, crop.intent).setup().get();
        CropTest.waitForImage(crop1);
        crop1.findViewById(R.id.done).performClick();
        // Image_Crop1's own result code and intent are passed back to Edit.
        shadowOf(edit).receiveResult(crop.intent, shadowOf(crop1).getResultCode(), shadowOf(crop1).getResultIntent());

        // Edit shows the red crop, fitted to 320 pixels wide like the first photo.
        assertEquals(Color.RED, shown(img).getPixel(5, 5));
        assertEquals(320, shown(img).getWidth());
        // The effect thumbnails are rebuilt from the new photo, so a new adapter replaces the old
        // one.
        Host.idleUntil(() -> list.getAdapter() != thumbnails);
    }
}
