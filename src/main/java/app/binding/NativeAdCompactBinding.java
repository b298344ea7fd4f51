/*
 * Binds the compact native ad layout to typed view fields. inflate expands the layout resource and
 * hands its root to bind. bind walks the required ids in a fixed order and stops at the first one
 * it cannot find, throwing a NullPointerException with that id's resource name. When every lookup
 * succeeds, it builds an instance whose final public fields hold the views. One field is the root
 * itself rather than a child, and the root must be a RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.telriro.premiumhelper.R;

/**
 * All fields are final and set once. When created through bind, each of them is non-null.
 */
public final class NativeAdCompactBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View topView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final View footerDivider;

  /**
   * This is the same object as rootView. bind fills it by casting the root, not by looking up a
   * child.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView headline;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final TextView body;

  @NonNull
  public final LinearLayout ctaLayout;

  @NonNull
  public final TextView callToAction;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ratingImage;

  @NonNull
  public final TextView price;

  @NonNull
  public final MediaView mediaView;

  /**
   * Stores the views as given, with no checks. bind is the path that makes sure each one exists
   * before this constructor is called.
   */
  public NativeAdCompactBinding(@NonNull RelativeLayout rootView, @NonNull View topView,
      @NonNull ImageButton closeButton, @NonNull FrameLayout frame, @NonNull View headerDivider,
      @NonNull View footerDivider, @NonNull RelativeLayout contentLayout,
      @NonNull RelativeLayout headerLayout, @NonNull TextView headline,
      @NonNull LinearLayout bodyLayout, @NonNull TextView body, @NonNull LinearLayout ctaLayout,
      @NonNull TextView callToAction, @NonNull ImageView icon, @NonNull ImageView ratingImage,
      @NonNull TextView price, @NonNull MediaView mediaView) {
    this.rootView = rootView;
    this.topView = topView;
    this.closeButton = closeButton;
    this.frame = frame;
    this.headerDivider = headerDivider;
    this.footerDivider = footerDivider;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.headline = headline;
    this.bodyLayout = bodyLayout;
    this.body = body;
    this.ctaLayout = ctaLayout;
    this.callToAction = callToAction;
    this.icon = icon;
    this.ratingImage = ratingImage;
    this.price = price;
    this.mediaView = mediaView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdCompactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params and is told never to attach, so
    // root is the inflated layout's own root. Attaching happens manually, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.N2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdCompactBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Any null lookup breaks out of this block, skipping the return. Because id is reassigned just
    // before each lookup, the code after the block reports exactly the view that failed. For
    // example, if every view through footerDivider is found but nothing has id i7, id equals
    // R.id.i7 at the break.
    missingId: {
      id = R.id.c7;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.d7;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.e7;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.f7;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.g7;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below the root, never the root itself, so the
      // root is reused here by cast. If the root is not a RelativeLayout, this throws
      // ClassCastException before any of the later lookups run.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.i7;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.j7;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.k7;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.l7;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.m7;
      LinearLayout ctaLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaLayout == null) {
        break missingId;
      }

      id = R.id.n7;
      TextView callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.o7;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.p7;
      ImageView ratingImage = ViewBindings.findChildViewById(rootView, id);
      if (ratingImage == null) {
        break missingId;
      }

      id = R.id.K8;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The MediaView id U8 is also the one NativeAdViewBinding2 looks up for its own MediaView.
      id = R.id.U8;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      // rootView and contentLayout receive the same RelativeLayout object, so both fields refer to
      // one view.
      return new NativeAdCompactBinding((RelativeLayout) rootView, topView, closeButton, frame,
          headerDivider, footerDivider, contentLayout, headerLayout, headline, bodyLayout, body,
          ctaLayout, callToAction, icon, ratingImage, price, mediaView);
    }
    // The resource name of the last attempted id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
