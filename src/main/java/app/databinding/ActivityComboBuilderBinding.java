/*
 * Holds direct references to the views of the activity_combo_builder layout, so callers do not
 * need repeated lookups. Either inflate overload creates the layout and passes its root to bind.
 * bind looks up each required child by id in a fixed order and hands them all to the constructor,
 * which only stores them. A null lookup stops bind at once and becomes a NullPointerException
 * naming that id, so a binding is either complete or never created. The containerAddText view is
 * wrapped in its own LayoutAddTextBinding, and layoutComboBuilder is the root itself rather than a
 * child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.photoartlab.R;
import com.lanbenix.melbera.widget.CustomEditText;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.xiaopo.flying.sticker.StickerView;
import com.telriro.ads.PhShimmerBannerAdView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import project.android.imageprocessing.FastImageProcessingView;

/**
 * Fixed after construction: every field is public final and set once, so a new binding is needed
 * whenever the layout is inflated again or a different root is bound.
 */
public final class ActivityComboBuilderBinding implements ViewBinding {
  /**
   * The view bind received, typed as ConstraintLayout because bind casts it; getRoot returns this
   * same reference.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PhShimmerBannerAdView banner;

  @NonNull
  public final View blockingView;

  @NonNull
  public final ConstraintLayout clProgress;

  /**
   * A nested binding, not a view: bind found the containerAddText view and passed it to
   * LayoutAddTextBinding.bind, so that layout's children are reached through this object.
   */
  @NonNull
  public final LayoutAddTextBinding containerAddText;

  @NonNull
  public final CustomEditText edtSticker;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout fabAddText;

  @NonNull
  public final FrameLayout fabArtEffect;

  @NonNull
  public final FastImageProcessingView fastImageProcessingView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flContainerResult;

  @NonNull
  public final GPUImageView gpuImageView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgBackEdit;

  @NonNull
  public final ImageView imgChangeEffect;

  @NonNull
  public final ImageView imgDoneEdt;

  @NonNull
  public final ImageView imgEditDelete;

  @NonNull
  public final ImageView imgHiddenEffect;

  @NonNull
  public final ImageView imgResult;

  /**
   * Same object as rootView, because bind assigns the cast root here instead of searching for a
   * child; a change made through one field shows through the other.
   */
  @NonNull
  public final ConstraintLayout layoutComboBuilder;

  @NonNull
  public final LinearLayout lnEditText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rclEffect;

  @NonNull
  public final RecyclerView rclImage;

  @NonNull
  public final RelativeLayout rltEditEffect;

  @NonNull
  public final Toolbar rltToolbar;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final TextView titleEdit;

  @NonNull
  public final TextView titleToolbar;

  @NonNull
  public final TextView tvProgress;

  public ActivityComboBuilderBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhShimmerBannerAdView banner, @NonNull View blockingView,
      @NonNull ConstraintLayout clProgress, @NonNull LayoutAddTextBinding containerAddText,
      @NonNull CustomEditText edtSticker, @NonNull FloatingActionButton fab,
      @NonNull FrameLayout fabAddText, @NonNull FrameLayout fabArtEffect,
      @NonNull FastImageProcessingView fastImageProcessingView, @NonNull FrameLayout flContainer,
      @NonNull FrameLayout flContainerResult, @NonNull GPUImageView gpuImageView,
      @NonNull ImageView imgBack, @NonNull ImageView imgBackEdit,
      @NonNull ImageView imgChangeEffect, @NonNull ImageView imgDoneEdt,
      @NonNull ImageView imgEditDelete, @NonNull ImageView imgHiddenEffect,
      @NonNull ImageView imgResult, @NonNull ConstraintLayout layoutComboBuilder,
      @NonNull LinearLayout lnEditText, @NonNull ProgressBar progress, @NonNull RecyclerView rclEffect,
      @NonNull RecyclerView rclImage, @NonNull RelativeLayout rltEditEffect,
      @NonNull Toolbar rltToolbar, @NonNull StickerView stickerView, @NonNull TextView titleEdit,
      @NonNull TextView titleToolbar, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.banner = banner;
    this.blockingView = blockingView;
    this.clProgress = clProgress;
    this.containerAddText = containerAddText;
    this.edtSticker = edtSticker;
    this.fab = fab;
    this.fabAddText = fabAddText;
    this.fabArtEffect = fabArtEffect;
    this.fastImageProcessingView = fastImageProcessingView;
    this.flContainer = flContainer;
    this.flContainerResult = flContainerResult;
    this.gpuImageView = gpuImageView;
    this.imgBack = imgBack;
    this.imgBackEdit = imgBackEdit;
    this.imgChangeEffect = imgChangeEffect;
    this.imgDoneEdt = imgDoneEdt;
    this.imgEditDelete = imgEditDelete;
    this.imgHiddenEffect = imgHiddenEffect;
    this.imgResult = imgResult;
    this.layoutComboBuilder = layoutComboBuilder;
    this.lnEditText = lnEditText;
    this.progress = progress;
    this.rclEffect = rclEffect;
    this.rclImage = rclImage;
    this.rltEditEffect = rltEditEffect;
    this.rltToolbar = rltToolbar;
    this.stickerView = stickerView;
    this.titleEdit = titleEdit;
    this.titleToolbar = titleToolbar;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Satisfies ViewBinding by returning the stored root reference itself, the same object as
    // layoutComboBuilder.
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root gets no layout params derived
   * from a container and is left detached, so the caller must attach it.
   */
  @NonNull
  public static ActivityComboBuilderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComboBuilderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attach. The inflater then uses parent only to build
    // layout params for the root from its XML attributes, and the step below does the attaching
    // instead.
    View root = inflater.inflate(R.layout.activity_combo_builder, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly. Attaching
    // happens before bind, so if a view is missing, the root stays added to parent while the
    // exception propagates.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, whether freshly inflated or already on
   * screen, and inflates nothing itself. The root must be a ConstraintLayout, or the casts below
   * throw ClassCastException after all lookups succeed.
   */
  @NonNull
  public static ActivityComboBuilderBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // Each step first stores the id it is about to search for, so when a break leaves the block,
    // id still names the view that failed. Lookups run in the listed order: with both imgBack and
    // tvProgress absent, only imgBack is reported because it is checked earlier.
    missingId: {
      id = R.id.banner;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // and the result is cast to the local's type on assignment. A view with this id but a
      // different class therefore fails with ClassCastException here instead of coming back null.
      PhShimmerBannerAdView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.blockingView;
      View blockingView = ViewBindings.findChildViewById(rootView, id);
      if (blockingView == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ConstraintLayout clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.containerAddText;
      View containerAddText = ViewBindings.findChildViewById(rootView, id);
      if (containerAddText == null) {
        break missingId;
      }
      // Runs only once the container view is known to be present. The nested binding is created
      // before the later lookups, so its work is already done even if a later view turns out to be
      // missing and this binding is discarded.
      LayoutAddTextBinding binding_containerAddText = LayoutAddTextBinding.bind(containerAddText);

      id = R.id.edtSticker;
      CustomEditText edtSticker = ViewBindings.findChildViewById(rootView, id);
      if (edtSticker == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabAddText;
      FrameLayout fabAddText = ViewBindings.findChildViewById(rootView, id);
      if (fabAddText == null) {
        break missingId;
      }

      id = R.id.fabArtEffect;
      FrameLayout fabArtEffect = ViewBindings.findChildViewById(rootView, id);
      if (fabArtEffect == null) {
        break missingId;
      }

      id = R.id.fastImageProcessingView;
      FastImageProcessingView fastImageProcessingView = ViewBindings.findChildViewById(rootView, id);
      if (fastImageProcessingView == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.flContainerResult;
      FrameLayout flContainerResult = ViewBindings.findChildViewById(rootView, id);
      if (flContainerResult == null) {
        break missingId;
      }

      id = R.id.gpuImageView;
      GPUImageView gpuImageView = ViewBindings.findChildViewById(rootView, id);
      if (gpuImageView == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgBackEdit;
      ImageView imgBackEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgBackEdit == null) {
        break missingId;
      }

      id = R.id.imgChangeEffect;
      ImageView imgChangeEffect = ViewBindings.findChildViewById(rootView, id);
      if (imgChangeEffect == null) {
        break missingId;
      }

      id = R.id.imgDoneEdt;
      ImageView imgDoneEdt = ViewBindings.findChildViewById(rootView, id);
      if (imgDoneEdt == null) {
        break missingId;
      }

      id = R.id.imgEditDelete;
      ImageView imgEditDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgEditDelete == null) {
        break missingId;
      }

      id = R.id.imgHiddenEffect;
      ImageView imgHiddenEffect = ViewBindings.findChildViewById(rootView, id);
      if (imgHiddenEffect == null) {
        break missingId;
      }

      id = R.id.imgResult;
      ImageView imgResult = ViewBindings.findChildViewById(rootView, id);
      if (imgResult == null) {
        break missingId;
      }

      // No lookup and no null check: the root is taken as is, so this step can never break out of
      // the block, and the cast fails only if the root is not a ConstraintLayout.
      ConstraintLayout layoutComboBuilder = (ConstraintLayout) rootView;

      id = R.id.lnEditText;
      LinearLayout lnEditText = ViewBindings.findChildViewById(rootView, id);
      if (lnEditText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rclEffect;
      RecyclerView rclEffect = ViewBindings.findChildViewById(rootView, id);
      if (rclEffect == null) {
        break missingId;
      }

      id = R.id.rclImage;
      RecyclerView rclImage = ViewBindings.findChildViewById(rootView, id);
      if (rclImage == null) {
        break missingId;
      }

      id = R.id.rltEditEffect;
      RelativeLayout rltEditEffect = ViewBindings.findChildViewById(rootView, id);
      if (rltEditEffect == null) {
        break missingId;
      }

      id = R.id.rltToolbar;
      Toolbar rltToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rltToolbar == null) {
        break missingId;
      }

      id = R.id.stickerView;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.titleEdit;
      TextView titleEdit = ViewBindings.findChildViewById(rootView, id);
      if (titleEdit == null) {
        break missingId;
      }

      id = R.id.titleToolbar;
      TextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The argument order must match the
      // constructor's parameters, because neighbours share types, such as the three TextViews at
      // the end, and a swap would still compile.
      return new ActivityComboBuilderBinding((ConstraintLayout) rootView, banner, blockingView,
          clProgress, binding_containerAddText, edtSticker, fab, fabAddText, fabArtEffect,
          fastImageProcessingView, flContainer, flContainerResult, gpuImageView, imgBack,
          imgBackEdit, imgChangeEffect, imgDoneEdt, imgEditDelete, imgHiddenEffect, imgResult,
          layoutComboBuilder, lnEditText, progress, rclEffect, rclImage, rltEditEffect, rltToolbar,
          stickerView, titleEdit, titleToolbar, tvProgress);
    }
    // getResourceName yields "package:type/entry", e.g. "com.lanbenix.photoartlab:id/banner" for a
    // missing banner. It throws Resources.NotFoundException if the id is not among the app's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view ends in this one exception type, whichever id failed, and no partially
    // built binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
