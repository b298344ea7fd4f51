/*
 * Binds a layout whose root is a ScrollView to fields for one description text, five images, five
 * AppCompat text views and a title. inflate creates the view tree and passes it to bind; bind can
 * also be called on a root inflated elsewhere. bind checks the twelve required children one at a
 * time in declaration order and stops at the first absent one. The resulting object only holds
 * references, with getRoot exposing the scroll view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telriro.premiumhelper.R;

public final class FeatureListBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView desThree;

  @NonNull
  public final ImageView icOne;

  @NonNull
  public final AppCompatTextView txtMinusAds;

  @NonNull
  public final ImageView icThree;

  @NonNull
  public final AppCompatTextView txtAccess;

  @NonNull
  public final ImageView icTwo;

  @NonNull
  public final AppCompatTextView txtDiscounts;

  @NonNull
  public final ImageView icFour;

  @NonNull
  public final AppCompatTextView txtEverything;

  @NonNull
  public final ImageView icFive;

  @NonNull
  public final AppCompatTextView txtUnlimited;

  @NonNull
  public final TextView txtTitle;

  /**
   * This is not a child lookup: bind sets it to the root itself, so it and rootView are the same
   * ScrollView object.
   */
  @NonNull
  public final ScrollView viewBottomSection;

  public FeatureListBinding(@NonNull ScrollView rootView, @NonNull TextView desThree,
      @NonNull ImageView icOne, @NonNull AppCompatTextView txtMinusAds, @NonNull ImageView icThree,
      @NonNull AppCompatTextView txtAccess, @NonNull ImageView icTwo,
      @NonNull AppCompatTextView txtDiscounts, @NonNull ImageView icFour,
      @NonNull AppCompatTextView txtEverything, @NonNull ImageView icFive,
      @NonNull AppCompatTextView txtUnlimited, @NonNull TextView txtTitle,
      @NonNull ScrollView viewBottomSection) {
    this.rootView = rootView;
    this.desThree = desThree;
    this.icOne = icOne;
    this.txtMinusAds = txtMinusAds;
    this.icThree = icThree;
    this.txtAccess = txtAccess;
    this.icTwo = icTwo;
    this.txtDiscounts = txtDiscounts;
    this.icFour = icFour;
    this.txtEverything = txtEverything;
    this.icFive = icFive;
    this.txtUnlimited = txtUnlimited;
    this.txtTitle = txtTitle;
    this.viewBottomSection = viewBottomSection;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the returned root is left for the caller
    // to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The parent, when given, only shapes the root's layout
    // params, and addView below does the attaching, so attachToParent true with a null parent is
    // not a valid call.
    View root = inflater.inflate(R.layout.K2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.v2;
      // findChildViewById searches beneath the root and yields null for an absent id, which is
      // what drives each break below.
      TextView desThree = ViewBindings.findChildViewById(rootView, id);
      if (desThree == null) {
        break missingId;
      }

      id = R.id.a5;
      ImageView icOne = ViewBindings.findChildViewById(rootView, id);
      if (icOne == null) {
        break missingId;
      }

      id = R.id.b5;
      AppCompatTextView txtMinusAds = ViewBindings.findChildViewById(rootView, id);
      if (txtMinusAds == null) {
        break missingId;
      }

      id = R.id.c5;
      ImageView icThree = ViewBindings.findChildViewById(rootView, id);
      if (icThree == null) {
        break missingId;
      }

      id = R.id.d5;
      AppCompatTextView txtAccess = ViewBindings.findChildViewById(rootView, id);
      if (txtAccess == null) {
        break missingId;
      }

      id = R.id.e5;
      ImageView icTwo = ViewBindings.findChildViewById(rootView, id);
      if (icTwo == null) {
        break missingId;
      }

      id = R.id.f5;
      AppCompatTextView txtDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscounts == null) {
        break missingId;
      }

      id = R.id.g5;
      ImageView icFour = ViewBindings.findChildViewById(rootView, id);
      if (icFour == null) {
        break missingId;
      }

      id = R.id.h5;
      AppCompatTextView txtEverything = ViewBindings.findChildViewById(rootView, id);
      if (txtEverything == null) {
        break missingId;
      }

      id = R.id.i5;
      ImageView icFive = ViewBindings.findChildViewById(rootView, id);
      if (icFive == null) {
        break missingId;
      }

      id = R.id.j5;
      AppCompatTextView txtUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (txtUnlimited == null) {
        break missingId;
      }

      id = R.id.fa;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is reused as the bottom section instead of being searched for. The cast throws
      // ClassCastException if the layout's root is not a ScrollView.
      ScrollView viewBottomSection = (ScrollView) rootView;

      return new FeatureListBinding((ScrollView) rootView, desThree, icOne, txtMinusAds, icThree,
          txtAccess, icTwo, txtDiscounts, icFour, txtEverything, icFive, txtUnlimited, txtTitle,
          viewBottomSection);
    }
    // This is reached only through a break, so id holds the failing lookup. For example, if
    // desThree is found but icOne is not, id is still R.id.a5, and that id's full resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
