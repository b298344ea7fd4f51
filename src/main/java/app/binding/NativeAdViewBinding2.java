/*
 * Binds a native ad layout whose root is a NativeAdView to typed view fields. inflate expands the
 * layout resource and passes its root to bind. bind looks up the required children in order and
 * throws a NullPointerException naming the first id it cannot find. Otherwise it returns an
 * instance whose final public fields hold every view. Both rootView and adView end up as the same
 * root object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.telriro.premiumhelper.R;

/**
 * All fields are final and assigned once in the constructor. When the instance comes from bind,
 * each field is non-null.
 */
public final class NativeAdViewBinding2 implements ViewBinding {
  @NonNull
  public final NativeAdView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ConstraintLayout bodyContainer;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button callToAction;

  /**
   * This refers to the same object as rootView. bind takes it from the root by cast, not from a
   * child lookup.
   */
  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout iconContainer;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final TextView advertiser;

  @NonNull
  public final TextView store;

  @NonNull
  public final FrameLayout ratingContainer;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Assigns the views as passed, with no checks. The guarantee that each view exists comes only
   * from bind.
   */
  public NativeAdViewBinding2(@NonNull NativeAdView rootView, @NonNull LinearLayout container,
      @NonNull TextView headline, @NonNull ConstraintLayout bodyContainer, @NonNull TextView body,
      @NonNull Button callToAction, @NonNull NativeAdView adView, @NonNull ImageView icon,
      @NonNull ConstraintLayout iconContainer, @NonNull MediaView mediaView,
      @NonNull TextView advertiser, @NonNull TextView store, @NonNull FrameLayout ratingContainer,
      @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.container = container;
    this.headline = headline;
    this.bodyContainer = bodyContainer;
    this.body = body;
    this.callToAction = callToAction;
    this.adView = adView;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.mediaView = mediaView;
    this.advertiser = advertiser;
    this.store = store;
    this.ratingContainer = ratingContainer;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdViewBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdViewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the inflater is told not to attach, so root is
    // the inflated view itself. The manual addView below requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.M2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdViewBinding2 bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // A failed lookup breaks out of this block to the error code below it, with id holding the id
    // that was just tried. For example, if every view up to the call-to-action button is found but
    // nothing has id S8, the exception names R.id.S8.
    missingId: {
      id = R.id.n0;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.r0;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.N5;
      ConstraintLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = R.id.N8;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.O8;
      Button callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      // The root is taken by cast because ViewBindings.findChildViewById looks only at the root's
      // descendants. If the root is not a NativeAdView, this throws ClassCastException before the
      // lookups that follow.
      NativeAdView adView = (NativeAdView) rootView;

      id = R.id.S8;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.T8;
      ConstraintLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.U8;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.W8;
      TextView advertiser = ViewBindings.findChildViewById(rootView, id);
      if (advertiser == null) {
        break missingId;
      }

      id = R.id.X8;
      TextView store = ViewBindings.findChildViewById(rootView, id);
      if (store == null) {
        break missingId;
      }

      id = R.id.na;
      FrameLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.ua;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The root is cast a second time here, so rootView and adView are assigned the same object.
      return new NativeAdViewBinding2((NativeAdView) rootView, container, headline, bodyContainer,
          body, callToAction, adView, icon, iconContainer, mediaView, advertiser, store,
          ratingContainer, ratingBar);
    }
    // Resolves the last attempted id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
