/*
 * Wraps an inflated layout whose root is a CardView and holds typed references to its guideline,
 * one image, two dot images and two text views, so callers avoid repeated id lookups. Callers
 * either call inflate, which hands the new root to bind, or pass an already inflated root straight
 * to bind. bind looks up each required child in a fixed order and either builds the binding or
 * throws naming the first id it could not find. getRoot returns the card itself.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telriro.premiumhelper.R;

public final class CardGuideBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView ivDot1;

  @NonNull
  public final ImageView ivDot2;

  @NonNull
  public final TextView txtBenefit;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only stores references; bind is the path that checks each view exists before calling it.
   */
  public CardGuideBinding(@NonNull CardView rootView,
      @NonNull Guideline guideline, @NonNull ImageView img, @NonNull ImageView ivDot1,
      @NonNull ImageView ivDot2, @NonNull TextView txtBenefit, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.img = img;
    this.ivDot1 = ivDot1;
    this.ivDot2 = ivDot2;
    this.txtBenefit = txtBenefit;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and the parent only supplies layout params. Attaching is done
    // by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.I2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.K5;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.qa;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.ra;
      ImageView ivDot1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot1 == null) {
        break missingId;
      }

      id = R.id.sa;
      ImageView ivDot2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot2 == null) {
        break missingId;
      }

      id = R.id.Bc;
      TextView txtBenefit = ViewBindings.findChildViewById(rootView, id);
      if (txtBenefit == null) {
        break missingId;
      }

      id = R.id.sd;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView. Any other root type fails here with
      // ClassCastException, after all six children were found.
      return new CardGuideBinding((CardView) rootView, guideline, img, ivDot1, ivDot2,
          txtBenefit, txtTitle);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message names the
    // missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
