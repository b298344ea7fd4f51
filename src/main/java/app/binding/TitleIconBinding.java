/*
 * Binds a layout with a ConstraintLayout root to one image and two text views. inflate creates the
 * tree and passes it to bind. bind fetches the three children in order and throws with the
 * resource name of the first one absent; otherwise it casts the root and builds the binding.
 */
package app.binding;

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

import com.telriro.premiumhelper.R;

public final class TitleIconBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgToolbarIcon;

  @NonNull
  public final TextView txtKeyToolbar;

  @NonNull
  public final TextView txtTitleToolbar;

  public TitleIconBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgToolbarIcon,
      @NonNull TextView txtKeyToolbar, @NonNull TextView txtTitleToolbar) {
    this.rootView = rootView;
    this.imgToolbarIcon = imgToolbarIcon;
    this.txtKeyToolbar = txtKeyToolbar;
    this.txtTitleToolbar = txtTitleToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent-derived layout params; callers add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView below does the attaching, so a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.L2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleIconBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.B3;
      ImageView imgToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarIcon == null) {
        break missingId;
      }

      id = R.id.Cc;
      TextView txtKeyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (txtKeyToolbar == null) {
        break missingId;
      }

      id = R.id.vd;
      TextView txtTitleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleToolbar == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and throws ClassCastException otherwise, after
      // all three children were found.
      return new TitleIconBinding((ConstraintLayout) rootView, imgToolbarIcon, txtKeyToolbar,
          txtTitleToolbar);
    }
    // If the image exists but the first text view does not, id is left at R.id.Cc and that id's
    // full resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
