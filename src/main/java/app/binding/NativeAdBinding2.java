/*
 * Binds a layout whose root is a Google Mobile Ads NativeAdView to typed fields named for its
 * headline, body, icon, price, store, rating, media and button views. inflate builds the view tree
 * and hands it to bind. bind fetches twelve required children in a fixed order and throws on the
 * first one absent; otherwise it casts the root and stores everything. The binding only hands out
 * references; registering these views with the NativeAdView and filling them with ad content is
 * not done here.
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

public final class NativeAdBinding2 implements ViewBinding {
  @NonNull
  public final NativeAdView rootView;

  @NonNull
  public final LinearLayout adBody;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ConstraintLayout adIconLayout;

  @NonNull
  public final TextView adPrice;

  /**
   * Despite its name this is a Button child, not the NativeAdView; the ad view itself is rootView.
   */
  @NonNull
  public final Button adView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView storeView;

  @NonNull
  public final FrameLayout tag;

  @NonNull
  public final RatingBar starView;

  public NativeAdBinding2(@NonNull NativeAdView rootView,
      @NonNull LinearLayout adBody, @NonNull TextView adHeadline,
      @NonNull ConstraintLayout adIconLayout, @NonNull TextView adPrice, @NonNull Button adView,
      @NonNull ImageView appIcon, @NonNull ConstraintLayout constraintLayout,
      @NonNull MediaView mediaView, @NonNull TextView priceView, @NonNull TextView storeView,
      @NonNull FrameLayout tag, @NonNull RatingBar starView) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adHeadline = adHeadline;
    this.adIconLayout = adIconLayout;
    this.adPrice = adPrice;
    this.adView = adView;
    this.appIcon = appIcon;
    this.constraintLayout = constraintLayout;
    this.mediaView = mediaView;
    this.priceView = priceView;
    this.storeView = storeView;
    this.tag = tag;
    this.starView = starView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Several ids looked up below also appear in PurchaseScreenBinding (n0, r0, N5 and others).
    // This does not clash, because each lookup is confined to the root inflated here.
    View root = inflater.inflate(R.layout.J2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.n0;
      // Each lookup is typed by the variable it is assigned to. A view whose id exists but whose
      // class differs fails with ClassCastException rather than with the missing-view error.
      LinearLayout adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.r0;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.N5;
      ConstraintLayout adIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (adIconLayout == null) {
        break missingId;
      }

      id = R.id.N8;
      TextView adPrice = ViewBindings.findChildViewById(rootView, id);
      if (adPrice == null) {
        break missingId;
      }

      id = R.id.O8;
      Button adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.S8;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.T8;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.U8;
      // MediaView comes from the Mobile Ads library, so the layout must declare that class at this
      // id for the typed lookup to succeed.
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.W8;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.X8;
      TextView storeView = ViewBindings.findChildViewById(rootView, id);
      if (storeView == null) {
        break missingId;
      }

      id = R.id.na;
      FrameLayout tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.ua;
      RatingBar starView = ViewBindings.findChildViewById(rootView, id);
      if (starView == null) {
        break missingId;
      }

      // The NativeAdView cast runs last, so a layout with the wrong root type passes every child
      // check and then fails with ClassCastException.
      return new NativeAdBinding2((NativeAdView) rootView, adBody, adHeadline, adIconLayout,
          adPrice, adView, appIcon, constraintLayout, mediaView, priceView, storeView, tag, starView
      );
    }
    // Only a break reaches here. For example, if the first eleven lookups succeed and starView's
    // does not, id is R.id.ua and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
