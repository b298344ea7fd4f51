/*
 * Wraps a layout whose root is a UCropView and which exposes no child views, so the binding holds
 * only that root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbenix.photoartlab.R;
import com.yalantis.ucrop.view.UCropView;

public final class LayoutCropImageBinding implements ViewBinding {
  @NonNull
  public final UCropView rootView;

  public LayoutCropImageBinding(@NonNull UCropView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public UCropView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCropImageBinding bind(@NonNull View rootView) {
    // There are no child lookups here, so a null root is the only failure checked, and the
    // exception carries the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed is not a UCropView.
    return new LayoutCropImageBinding((UCropView) rootView);
  }
}
