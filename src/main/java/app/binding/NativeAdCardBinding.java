/*
 * Binds the card-style native ad layout to typed view fields. inflate expands the layout resource
 * and passes its root to bind. bind looks up each child by id and throws a NullPointerException
 * naming the first required view it cannot find. Otherwise it builds an instance whose final
 * public fields hold the found views, with one container allowed to be null. getRoot hands back
 * the root, which must be a CardView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telriro.premiumhelper.R;

/**
 * Each field is set once in the constructor. When built through bind, every field except
 * optionalContainer is guaranteed to be non-null.
 */
public final class NativeAdCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView body;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Guideline guideline;

  /**
   * Null when the root has no child with id ic. bind accepts that without error, so any code
   * reading this field must check for null first.
   */
  @Nullable
  public final ConstraintLayout optionalContainer;

  @NonNull
  public final TextView callToAction;

  @NonNull
  public final TextView advertiser;

  @NonNull
  public final TextView price;

  public NativeAdCardBinding(@NonNull CardView rootView, @NonNull TextView headline,
      @NonNull ImageView icon, @NonNull ConstraintLayout container, @NonNull ImageView image,
      @NonNull View separator, @NonNull TextView body, @NonNull RecyclerView recyclerView,
      @NonNull Guideline guideline, @Nullable ConstraintLayout optionalContainer,
      @NonNull TextView callToAction, @NonNull TextView advertiser, @NonNull TextView price) {
    this.rootView = rootView;
    this.headline = headline;
    this.icon = icon;
    this.container = container;
    this.image = image;
    this.separator = separator;
    this.body = body;
    this.recyclerView = recyclerView;
    this.guideline = guideline;
    this.optionalContainer = optionalContainer;
    this.callToAction = callToAction;
    this.advertiser = advertiser;
    this.price = price;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no parent to build layout
    // params from, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here, so the inflater returns the layout root itself rather than the parent,
    // and attaching is then done by hand. When attachToParent is true, parent must not be null, or
    // the addView call below fails.
    View root = inflater.inflate(R.layout.O2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdCardBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // The labeled block lets any failed lookup skip past the return and reach the error code after
    // the block. id always holds the id of the last lookup attempted. For example, if headline and
    // icon are found but nothing has id t7, the break lands with id still equal to R.id.t7.
    missingId: {
      id = R.id.K2;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.I6;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.t7;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.qa;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ra;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.sa;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.ab;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.hc;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // This lookup has no null check and does not update id, so a missing optional container
      // never reaches the error path.
      ConstraintLayout optionalContainer = ViewBindings.findChildViewById(rootView, R.id.ic);

      id = R.id.Od;
      TextView callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.Pd;
      TextView advertiser = ViewBindings.findChildViewById(rootView, id);
      if (advertiser == null) {
        break missingId;
      }

      id = R.id.Sd;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView. Any other root type throws
      // ClassCastException here, but only after every child lookup has succeeded.
      return new NativeAdCardBinding((CardView) rootView, headline, icon, container, image,
          separator, body, recyclerView, guideline, optionalContainer, callToAction, advertiser,
          price);
    }
    // Converts the failing numeric id into its resource name, so the exception message identifies
    // the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
