package app.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/** A preset that renders on a GPUImageView; the host binds the view before applyFilter. */
public interface ViewFilter {
    void bindGpuImageView(GPUImageView view);
}
