/*
 * Robolectric tests of the crop path. MainActivity's gallery button must send an image pick
 * request, and the picked result must start Image_Crop. Done there must put the crop in Utils.bit,
 * start Edit and finish. Image_Crop1 must instead return RESULT_OK to its caller. picked and
 * waitForImage are also used by BackTest and EditTest.
 */
package com.velvoro.selfiewithShivangiJoshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    /** Registers a PNG of the test's own behind a gallery Uri, as the picker would hand it back. */
    static Intent picked(Activity activity) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The test image is a solid red 200x120 PNG, so any pixel of any crop of it is red.
        Host.photo(200, 120, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // After this, opening the Uri through this activity's content resolver reads these PNG
        // bytes.
        shadowOf(activity.getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream(png.toByteArray()));
        return new Intent().setData(uri);
    }

    static void waitForImage(Activity crop) {
        ImageView shown = crop.findViewById(com.edmodo.cropper.R.id.ImageView_image);
        // The image loads on a background task, so the test keeps running the looper until the
        // cropper's image view has a drawable.
        Host.idleUntil(() -> shown.getDrawable() != null);
    }

    @Test
    public void pickedPhotoIsCroppedAndHandedToEdit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        // Hands the picked result back as the picker would. This sets Utils.uri and starts
        // Image_Crop.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, picked(main));
        Image_Crop crop = Host.next(main, Image_Crop.class);
        waitForImage(crop);

        // Cleared first, so the check below proves that Done wrote a new bitmap.
        Utils.bit = null;
        crop.findViewById(R.id.done).performClick();
        Host.idle();
        assertNotNull(Utils.bit);
        // The centre pixel of the crop is red, so the crop came from the picked PNG.
        assertEquals(Color.RED, Utils.bit.getPixel(Utils.bit.getWidth() / 2, Utils.bit.getHeight() / 2));
        Host.next(crop, Edit.class);
        // Done both starts Edit and finishes the crop screen.
        assertTrue(crop.isFinishing());
    }

    @Test
    public void cropScreenForEditReturnsTheCrop() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.uri = picked(host).getData();
        // Built with no intent, because Image_Crop1 also reads its image from Utils.uri.
        Image_Crop1 crop = Robolectric.buildActivity(Image_Crop1.class).setup().get();
        waitForImage(crop);

        Utils.bit = null;
        crop.findViewById(R.id.done).performClick();
        // Image_Crop1 returns RESULT_OK to its caller with the crop in Utils.bit, and does not
        // start Edit.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(Color.RED, Utils.bit.getPixel(0, 0));
        assertTrue(crop.isFinishing());
    }

    @Test
    public void myWorkControlOpensMyWork() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mywork).performClick();
        Host.next(main, MyWork.class);
    }
}
