/*
 * Gives typed access to the views of the item_filter_combo layout. Either inflate overload builds
 * the tree and calls bind, which resolves the children one at a time in field order and passes
 * them with the root to the constructor. A lookup that comes back empty ends binding at once, so
 * the views after it are never searched. The fields are final, so a holder keeps pointing at the
 * tree it was bound to.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.photoartlab.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemFilterComboBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView imgEdit;

  @NonNull
  public final ShapeableImageView imgEffect;

  @NonNull
  public final ImageView imgHidden;

  /**
   * Refers to the same object as root, under a second name.
   */
  @NonNull
  public final ConstraintLayout layoutFilter;

  @NonNull
  public final ProgressBar pbEffect;

  @NonNull
  public final TextView tvPosition;

  public ItemFilterComboBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgEdit, @NonNull ShapeableImageView imgEffect,
      @NonNull ImageView imgHidden, @NonNull ConstraintLayout layoutFilter,
      @NonNull ProgressBar pbEffect, @NonNull TextView tvPosition) {
    this.root = rootView;
    this.imgEdit = imgEdit;
    this.imgEffect = imgEffect;
    this.imgHidden = imgHidden;
    this.layoutFilter = layoutFilter;
    this.pbEffect = pbEffect;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFilterComboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the call returns the item root rather than parent. A true
    // attachToParent then needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_filter_combo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterComboBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imgEdit;
      // The lookup returns whatever type the assignment asks for, so a view with this id that is
      // not a ShapeableImageView throws ClassCastException here instead of yielding null.
      ShapeableImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.imgEffect;
      ShapeableImageView imgEffect = ViewBindings.findChildViewById(rootView, id);
      if (imgEffect == null) {
        break missingId;
      }

      id = R.id.imgHidden;
      ImageView imgHidden = ViewBindings.findChildViewById(rootView, id);
      if (imgHidden == null) {
        break missingId;
      }

      // The root doubles as layoutFilter, taken by cast instead of a lookup. A root of another
      // type throws ClassCastException at this point.
      ConstraintLayout layoutFilter = (ConstraintLayout) rootView;

      id = R.id.pbEffect;
      ProgressBar pbEffect = ViewBindings.findChildViewById(rootView, id);
      if (pbEffect == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      return new ItemFilterComboBinding((ConstraintLayout) rootView, imgEdit, imgEffect, imgHidden,
          layoutFilter, pbEffect, tvPosition);
    }
    // If pbEffect is the first view absent, id holds R.id.pbEffect, and the message ends with a
    // resource name of the form package:id/pbEffect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
