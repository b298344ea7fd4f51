/*
 * Binds the activity_preview_result layout, exposing eight children and the ConstraintLayout root
 * as typed fields. Either inflate overload builds the tree and passes it to bind. bind resolves
 * the children in field order, including a GPUImage view and a FastImageProcessingView, and stops
 * at the first one missing. Only when all eight are present does it cast the root and build the
 * holder, so a caller never gets a partly bound object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.photoartlab.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telriro.ads.PhShimmerBannerAdView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import project.android.imageprocessing.FastImageProcessingView;

public final class PreviewResultActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PhShimmerBannerAdView banner;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FastImageProcessingView fastImageProcessingView;

  @NonNull
  public final GPUImageView gpuImageView;

  @NonNull
  public final ImageView imgResult;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvProgress;

  /**
   * Stores the views as given, and root keeps the ConstraintLayout type that getRoot returns.
   */
  public PreviewResultActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhShimmerBannerAdView banner, @NonNull FloatingActionButton fab,
      @NonNull FastImageProcessingView fastImageProcessingView, @NonNull GPUImageView gpuImageView,
      @NonNull ImageView imgResult, @NonNull ProgressBar progress, @NonNull Toolbar toolbar,
      @NonNull TextView tvProgress) {
    this.root = rootView;
    this.banner = banner;
    this.fab = fab;
    this.fastImageProcessingView = fastImageProcessingView;
    this.gpuImageView = gpuImageView;
    this.imgResult = imgResult;
    this.progress = progress;
    this.toolbar = toolbar;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PreviewResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflater returns the layout root; parent only supplies layout
    // params. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_preview_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewResultActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.banner;
      PhShimmerBannerAdView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fastImageProcessingView;
      // Library view types are matched like any other: a view with this id of another class throws
      // ClassCastException on assignment instead of being reported as missing.
      FastImageProcessingView fastImageProcessingView = ViewBindings.findChildViewById(rootView, id);
      if (fastImageProcessingView == null) {
        break missingId;
      }

      id = R.id.gpuImageView;
      GPUImageView gpuImageView = ViewBindings.findChildViewById(rootView, id);
      if (gpuImageView == null) {
        break missingId;
      }

      id = R.id.imgResult;
      ImageView imgResult = ViewBindings.findChildViewById(rootView, id);
      if (imgResult == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // R.id.toolbar is also used by the policy and pick-images holders. Each lookup searches only
      // under its own rootView, so the shared id does not mix views between screens.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      return new PreviewResultActivityBinding((ConstraintLayout) rootView, banner, fab,
          fastImageProcessingView, gpuImageView, imgResult, progress, toolbar, tvProgress);
    }
    // If the first seven views are found and tvProgress is not, id holds R.id.tvProgress, and the
    // message ends with package:id/tvProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
