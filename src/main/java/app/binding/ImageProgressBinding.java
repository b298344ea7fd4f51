/*
 * Binds a layout with an icon, a progress bar and four text views to typed final fields. The
 * inflate overloads produce the root and call bind. bind checks each child in a fixed order and
 * either constructs the binding or throws a NullPointerException naming the first id whose lookup
 * returned null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import f.n0_2;
import f.p0_2;

public final class ImageProgressBinding implements f4.b_2 {
  @n0_2
  public final ConstraintLayout rootView;

  @n0_2
  public final ImageView icon;

  @n0_2
  public final ProgressBar progress;

  @n0_2
  public final TextView title;

  @n0_2
  public final TextView subtitle;

  @n0_2
  public final TextView detail;

  @n0_2
  public final TextView footer;

  public ImageProgressBinding(@n0_2 ConstraintLayout rootView, @n0_2 ImageView icon,
      @n0_2 ProgressBar progress, @n0_2 TextView title, @n0_2 TextView subtitle,
      @n0_2 TextView detail, @n0_2 TextView footer) {
    this.rootView = rootView;
    this.icon = icon;
    this.progress = progress;
    this.title = title;
    this.subtitle = subtitle;
    this.detail = detail;
    this.footer = footer;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static ImageProgressBinding inflate(@n0_2 LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and its XML layout params are not
    // applied.
    return inflate(inflater, null, false);
  }

  @n0_2
  public static ImageProgressBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, because with attach set to true it would return the
    // parent, and bind would then cast and search from the wrong view.
    View root = inflater.inflate(com.telriro.premiumhelper.h_2.m_2.P2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static ImageProgressBinding bind(@n0_2 View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = com.telriro.premiumhelper.h_2.j_2.za;
      ImageView icon = (ImageView) f4.c_2.a(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.telriro.premiumhelper.h_2.j_2.Aa;
      ProgressBar progress = (ProgressBar) f4.c_2.a(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = com.telriro.premiumhelper.h_2.j_2.Ba;
      TextView title = (TextView) f4.c_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.telriro.premiumhelper.h_2.j_2.Da;
      TextView subtitle = (TextView) f4.c_2.a(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // detail and footer use the same ids that StatsBinding uses for caption and footer.
      id = com.telriro.premiumhelper.h_2.j_2.Cc;
      TextView detail = (TextView) f4.c_2.a(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = com.telriro.premiumhelper.h_2.j_2.vd;
      TextView footer = (TextView) f4.c_2.a(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // If the layout root has another type, this cast fails with ClassCastException rather than
      // the missing-view error.
      return new ImageProgressBinding((ConstraintLayout) rootView, icon, progress, title, subtitle,
          detail, footer);
    }
    // id holds the last value assigned before the break, which is the missing view's id; its
    // resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
