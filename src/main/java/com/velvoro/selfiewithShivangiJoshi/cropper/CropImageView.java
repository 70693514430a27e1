package com.velvoro.selfiewithShivangiJoshi.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;

import java.io.InputStream;

/**
 * The cropper's view, which holds the crop rectangle, with an image that it can load from a Uri.
 */
public class CropImageView extends com.edmodo.cropper.CropImageView {

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the image behind uri through the ContentResolver off the main thread, and shows it
     * once it is read. An image that can't be read leaves the view as it is.
     */
    public void setImageUriAsync(final Uri uri) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                try (InputStream is = getContext().getContentResolver().openInputStream(uri)) {
                    return BitmapFactory.decodeStream(is);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                }
            }
        }.execute();
    }
}
