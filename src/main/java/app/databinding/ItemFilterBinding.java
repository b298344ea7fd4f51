/*
 * Holds typed references to the views of the item_filter layout. The inflate overloads build the
 * tree and pass it to bind, which looks up four children in a fixed order and stops at the first
 * one absent. If all are found, the cast root and the children go to the constructor, and the
 * fields never change after that.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.photoartlab.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView imgEffect;

  @NonNull
  public final ImageView imgError;

  @NonNull
  public final ShapeableImageView imgFilter;

  @NonNull
  public final ConstraintLayout layoutFilter;

  @NonNull
  public final TextView tvPro;

  public ItemFilterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgEffect,
      @NonNull ImageView imgError, @NonNull ShapeableImageView imgFilter,
      @NonNull ConstraintLayout layoutFilter, @NonNull TextView tvPro) {
    this.root = rootView;
    this.imgEffect = imgEffect;
    this.imgError = imgError;
    this.imgFilter = imgFilter;
    this.layoutFilter = layoutFilter;
    this.tvPro = tvPro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the item root, not parent; when attachToParent is
    // true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.img_effect;
      ImageView imgEffect = ViewBindings.findChildViewById(rootView, id);
      if (imgEffect == null) {
        break missingId;
      }

      id = R.id.imgError;
      ImageView imgError = ViewBindings.findChildViewById(rootView, id);
      if (imgError == null) {
        break missingId;
      }

      id = R.id.img_filter;
      ShapeableImageView imgFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgFilter == null) {
        break missingId;
      }

      // layoutFilter is the root itself, so it comes from a cast rather than a lookup. A root that
      // is not a ConstraintLayout fails here with ClassCastException, but only after the first
      // three views have been found.
      ConstraintLayout layoutFilter = (ConstraintLayout) rootView;

      id = R.id.tvPro;
      TextView tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }

      return new ItemFilterBinding((ConstraintLayout) rootView, imgEffect, imgError, imgFilter,
          layoutFilter, tvPro);
    }
    // If imgEffect and imgError are found but img_filter is absent, id still holds R.id.img_filter
    // here. The message then ends with a name of the form package:id/img_filter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
