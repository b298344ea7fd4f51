/*
 * Holds the inflated row's ConstraintLayout in root, along with the edit ImageView and the
 * position TextView. Unlike the other bindings here, there is only the three-argument inflate. It
 * inflates without attaching, adds the row to parent when attachToParent is true (parent must then
 * be non-null), and calls bind. bind looks up imgEdit and then tvPosition, and throws a
 * NullPointerException naming the first missing id.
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

/**
 * Binding for item_filter_combo_text, the text-sticker row at the end of the combo strip.
 */
public final class ItemFilterComboTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final TextView tvPosition;

  /**
   * The constructor parameter rootView is stored in the field named root, which getRoot returns.
   */
  public ItemFilterComboTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgEdit,
      @NonNull TextView tvPosition) {
    this.root = rootView;
    this.imgEdit = imgEdit;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFilterComboTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter_combo_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterComboTextBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves it at the missing view's id for the error after
    // the block.
    missingId: {
      id = R.id.imgEdit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      return new ItemFilterComboTextBinding((ConstraintLayout) rootView, imgEdit, tvPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
