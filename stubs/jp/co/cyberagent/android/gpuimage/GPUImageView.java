/*
 * Stand-in for GPUImageView, a GPU (OpenGL ES) renderer that cannot run here: it draws nothing,
 * and capture() gives back a copy of the image, unchanged, whatever the filter.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageView extends FrameLayout {

    private Bitmap image;

    public GPUImageView(Context context) {
        super(context);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
    }

    public Bitmap capture() throws InterruptedException {
        return image.copy(image.getConfig(), true);
    }
}
