/*
 * Binds the activity_pick_images layout to one holder with a typed, non-null field for each view
 * its callers use. Both inflate overloads build the tree and pass the root to bind. bind finds
 * eighteen children one by one in field order, then casts the root and hands everything to the
 * constructor. The first lookup that fails stops binding with an exception naming that id, so a
 * layout change that drops or renames any of these views breaks every caller at bind time rather
 * than later.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanbenix.photoartlab.R;
import com.google.android.material.tabs.TabLayout;
import com.telriro.ads.PhShimmerBannerAdView;

public final class PickImagesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PhShimmerBannerAdView banner;

  @NonNull
  public final AppCompatButton btnReselectPhotos;

  @NonNull
  public final CardView cardViewPreviewAfter;

  @NonNull
  public final FrameLayout flContainerAlbum;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgPreviewAfter;

  @NonNull
  public final ImageView imgPreviewBefore;

  @NonNull
  public final ImageView imgRemove;

  @NonNull
  public final RelativeLayout layoutReselectPhotos;

  @NonNull
  public final LinearLayout llToolRemove;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final RecyclerView rcAlbumFilter;

  @NonNull
  public final RecyclerView rcPickImage;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCountRemove;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only stores what it is given, so views from some other tree passed in directly would be kept
   * without any check.
   */
  public PickImagesBinding(@NonNull ConstraintLayout rootView, @NonNull PhShimmerBannerAdView banner,
      @NonNull AppCompatButton btnReselectPhotos, @NonNull CardView cardViewPreviewAfter,
      @NonNull FrameLayout flContainerAlbum, @NonNull Guideline guideline,
      @NonNull ImageView imgClose, @NonNull ImageView imgPreviewAfter,
      @NonNull ImageView imgPreviewBefore, @NonNull ImageView imgRemove,
      @NonNull RelativeLayout layoutReselectPhotos, @NonNull LinearLayout llToolRemove,
      @NonNull MotionLayout motionLayout, @NonNull RecyclerView rcAlbumFilter,
      @NonNull RecyclerView rcPickImage, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull TextView tvCountRemove, @NonNull ViewPager2 viewPager) {
    this.root = rootView;
    this.banner = banner;
    this.btnReselectPhotos = btnReselectPhotos;
    this.cardViewPreviewAfter = cardViewPreviewAfter;
    this.flContainerAlbum = flContainerAlbum;
    this.guideline = guideline;
    this.imgClose = imgClose;
    this.imgPreviewAfter = imgPreviewAfter;
    this.imgPreviewBefore = imgPreviewBefore;
    this.imgRemove = imgRemove;
    this.layoutReselectPhotos = layoutReselectPhotos;
    this.llToolRemove = llToolRemove;
    this.motionLayout = motionLayout;
    this.rcAlbumFilter = rcAlbumFilter;
    this.rcPickImage = rcPickImage;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvCountRemove = tvCountRemove;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * No parent is given, so the returned root is detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static PickImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflater returns the layout root, not parent. A true
    // attachToParent needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_pick_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickImagesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first, starting
      // here with banner, is reported.
      id = R.id.banner;
      PhShimmerBannerAdView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_reselect_photos;
      AppCompatButton btnReselectPhotos = ViewBindings.findChildViewById(rootView, id);
      if (btnReselectPhotos == null) {
        break missingId;
      }

      id = R.id.cardViewPreviewAfter;
      CardView cardViewPreviewAfter = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPreviewAfter == null) {
        break missingId;
      }

      id = R.id.flContainerAlbum;
      FrameLayout flContainerAlbum = ViewBindings.findChildViewById(rootView, id);
      if (flContainerAlbum == null) {
        break missingId;
      }

      // A Guideline is looked up like any other child, so the layout must keep one with this id or
      // binding fails.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgPreviewAfter;
      ImageView imgPreviewAfter = ViewBindings.findChildViewById(rootView, id);
      if (imgPreviewAfter == null) {
        break missingId;
      }

      id = R.id.imgPreviewBefore;
      ImageView imgPreviewBefore = ViewBindings.findChildViewById(rootView, id);
      if (imgPreviewBefore == null) {
        break missingId;
      }

      id = R.id.imgRemove;
      ImageView imgRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgRemove == null) {
        break missingId;
      }

      id = R.id.layout_reselect_photos;
      RelativeLayout layoutReselectPhotos = ViewBindings.findChildViewById(rootView, id);
      if (layoutReselectPhotos == null) {
        break missingId;
      }

      id = R.id.llToolRemove;
      LinearLayout llToolRemove = ViewBindings.findChildViewById(rootView, id);
      if (llToolRemove == null) {
        break missingId;
      }

      // The lookup returns the requested type unchecked; a view with this id that is not a
      // MotionLayout throws ClassCastException on assignment rather than breaking to the error
      // below.
      id = R.id.motionLayout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      // rcAlbumFilter and rcPickImage share a type, so only their ids keep them apart. Swapping
      // the ids in the layout would bind each field to the other list with no error.
      id = R.id.rcAlbumFilter;
      RecyclerView rcAlbumFilter = ViewBindings.findChildViewById(rootView, id);
      if (rcAlbumFilter == null) {
        break missingId;
      }

      id = R.id.rcPickImage;
      RecyclerView rcPickImage = ViewBindings.findChildViewById(rootView, id);
      if (rcPickImage == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCountRemove;
      TextView tvCountRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvCountRemove == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all eighteen children are found, so a root that is not a
      // ConstraintLayout shows up as ClassCastException, not as a missing view.
      return new PickImagesBinding((ConstraintLayout) rootView, banner, btnReselectPhotos,
          cardViewPreviewAfter, flContainerAlbum, guideline, imgClose, imgPreviewAfter,
          imgPreviewBefore, imgRemove, layoutReselectPhotos, llToolRemove, motionLayout,
          rcAlbumFilter, rcPickImage, tabLayout, toolbar, tvCountRemove, viewPager);
    }
    // If the first seventeen lookups succeed and viewPager is absent, id still holds
    // R.id.viewPager. The message then ends with a name of the form package:id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
