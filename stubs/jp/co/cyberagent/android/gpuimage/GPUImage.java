/*
 * Stand-in for GPUImage, a GPU (OpenGL ES) renderer that cannot run here: the image passes
 * through unchanged, whatever the filter.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap;
    }
}
