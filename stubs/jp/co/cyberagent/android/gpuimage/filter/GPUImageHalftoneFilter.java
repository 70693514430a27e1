/*
 * Stand-in for GPUImage's shader of this name, which cannot run here: the image passes through
 * unchanged.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageHalftoneFilter extends GPUImageFilter {
}
