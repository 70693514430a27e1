/*
 * Stand-in for GPUImage's filter, a GPU (OpenGL ES) shader that cannot run here: it holds nothing,
 * and the stand-in renderer passes the image through unchanged.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
}
