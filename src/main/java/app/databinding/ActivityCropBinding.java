/*
 * Keeps typed references to the views of the activity_crop layout. The inflate overloads create
 * that layout and pass its root to bind, which finds fifteen children by id in the same order as
 * the fields and gives them to the constructor. The first view it cannot find ends the lookup and
 * is reported as a NullPointerException carrying the id's resource name. All fields are final, so
 * the object reflects the view tree it was bound to and is never updated.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.photoartlab.R;
import com.telriro.ads.PhShimmerBannerAdView;

/**
 * Every field except the root is a view found directly by id; there is no nested binding, and no
 * field aliases the root.
 */
public final class ActivityCropBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PhShimmerBannerAdView banner;

  @NonNull
  public final View blockingView;

  @NonNull
  public final ConstraintLayout containerTool;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView imgFlipHorizontal;

  @NonNull
  public final ImageView imgFlipVertical;

  @NonNull
  public final ImageView imgRatioHorizontal;

  @NonNull
  public final ImageView imgRatioSquare;

  @NonNull
  public final ImageView imgRatioVertical;

  @NonNull
  public final ImageView imgRotate;

  @NonNull
  public final LinearLayout llContainerRatio;

  @NonNull
  public final LinearLayout llFeatureCrop;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigns the sixteen arguments unchanged and validates nothing, so a caller building this
   * directly instead of through bind is responsible for passing the right views.
   */
  public ActivityCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhShimmerBannerAdView banner, @NonNull View blockingView,
      @NonNull ConstraintLayout containerTool, @NonNull FrameLayout frameContainer,
      @NonNull ImageView imgFlipHorizontal, @NonNull ImageView imgFlipVertical,
      @NonNull ImageView imgRatioHorizontal, @NonNull ImageView imgRatioSquare,
      @NonNull ImageView imgRatioVertical, @NonNull ImageView imgRotate,
      @NonNull LinearLayout llContainerRatio, @NonNull LinearLayout llFeatureCrop,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.banner = banner;
    this.blockingView = blockingView;
    this.containerTool = containerTool;
    this.frameContainer = frameContainer;
    this.imgFlipHorizontal = imgFlipHorizontal;
    this.imgFlipVertical = imgFlipVertical;
    this.imgRatioHorizontal = imgRatioHorizontal;
    this.imgRatioSquare = imgRatioSquare;
    this.imgRatioVertical = imgRatioVertical;
    this.imgRotate = imgRotate;
    this.llContainerRatio = llContainerRatio;
    this.llFeatureCrop = llFeatureCrop;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root, the same reference bind was given.
    return rootView;
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not turned into layout params
    // and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that layout params can be created for the root; attaching is
    // left to the check below.
    View root = inflater.inflate(R.layout.activity_crop, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException. The root is
    // added before bind, so it remains in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a ConstraintLayout root containing all fifteen ids; otherwise the root cast in the
   * return fails.
   */
  @NonNull
  public static ActivityCropBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // id is reassigned before every lookup, so after a break it holds the failing id. If
    // frameContainer and toolbar are both absent, frameContainer is reported, because it is
    // searched fourth and toolbar last.
    missingId: {
      id = R.id.banner;
      // The generic result is cast to the local's type here, so a view with the right id but the
      // wrong class throws ClassCastException rather than being treated as missing.
      PhShimmerBannerAdView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.blockingView;
      View blockingView = ViewBindings.findChildViewById(rootView, id);
      if (blockingView == null) {
        break missingId;
      }

      id = R.id.containerTool;
      ConstraintLayout containerTool = ViewBindings.findChildViewById(rootView, id);
      if (containerTool == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.imgFlipHorizontal;
      ImageView imgFlipHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (imgFlipHorizontal == null) {
        break missingId;
      }

      id = R.id.imgFlipVertical;
      ImageView imgFlipVertical = ViewBindings.findChildViewById(rootView, id);
      if (imgFlipVertical == null) {
        break missingId;
      }

      id = R.id.imgRatioHorizontal;
      ImageView imgRatioHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (imgRatioHorizontal == null) {
        break missingId;
      }

      id = R.id.imgRatioSquare;
      ImageView imgRatioSquare = ViewBindings.findChildViewById(rootView, id);
      if (imgRatioSquare == null) {
        break missingId;
      }

      id = R.id.imgRatioVertical;
      ImageView imgRatioVertical = ViewBindings.findChildViewById(rootView, id);
      if (imgRatioVertical == null) {
        break missingId;
      }

      id = R.id.imgRotate;
      ImageView imgRotate = ViewBindings.findChildViewById(rootView, id);
      if (imgRotate == null) {
        break missingId;
      }

      id = R.id.llContainerRatio;
      LinearLayout llContainerRatio = ViewBindings.findChildViewById(rootView, id);
      if (llContainerRatio == null) {
        break missingId;
      }

      id = R.id.llFeatureCrop;
      LinearLayout llFeatureCrop = ViewBindings.findChildViewById(rootView, id);
      if (llFeatureCrop == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. Arguments are positional, and five
      // ImageViews sit together, so swapping two would still compile and bind the wrong views.
      return new ActivityCropBinding((ConstraintLayout) rootView, banner, blockingView,
          containerTool, frameContainer, imgFlipHorizontal, imgFlipVertical, imgRatioHorizontal,
          imgRatioSquare, imgRatioVertical, imgRotate, llContainerRatio, llFeatureCrop, progressBar,
          recyclerView, toolbar);
    }
    // Turns the numeric id into a readable name such as "com.lanbenix.photoartlab:id/toolbar",
    // which the thrown NullPointerException carries.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends every failed bind; nothing is returned partially built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
