// Stand-in for GPUImageView's GL rendering (there is no OpenGL ES under Robolectric): a Robolectric shadow over the
// real gpuimage 2.1.0 view. Rendering does nothing; capture hands back the view's image unfiltered.
package stubs.gpuimage;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {

    @RealObject
    private GPUImageView realView;

    @Implementation
    protected void requestRender() {
    }

    @Implementation
    protected Bitmap capture() {
        Bitmap current = ReflectionHelpers.getField(realView.getGPUImage(), "currentBitmap");
        if (current == null) {
            return Bitmap.createBitmap(Math.max(1, realView.getMeasuredWidth()),
                    Math.max(1, realView.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        }
        return current.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Implementation
    protected Bitmap capture(int width, int height) {
        return Bitmap.createScaledBitmap(capture(), width, height, true);
    }
}
