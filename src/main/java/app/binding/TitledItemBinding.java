/*
 * Binds a ConstraintLayout-rooted layout with two text views and exposes the root twice, as
 * rootView and as contentLayout. inflate creates the tree, and bind checks both text ids, throwing
 * a NullPointerException that names the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import f.n0_2;
import f.p0_2;

public final class TitledItemBinding implements f4.b_2 {
  @n0_2
  public final ConstraintLayout rootView;

  /**
   * This is the same object as rootView; bind sets both from the one root view.
   */
  @n0_2
  public final ConstraintLayout contentLayout;

  @n0_2
  public final TextView title;

  @n0_2
  public final TextView subtitle;

  public TitledItemBinding(@n0_2 ConstraintLayout rootView,
      @n0_2 ConstraintLayout contentLayout, @n0_2 TextView title, @n0_2 TextView subtitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static TitledItemBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @n0_2
  public static TitledItemBinding inflate(@n0_2 LayoutInflater inflater, @p0_2 ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach, so bind gets the layout root; the manual attach below needs a
    // non-null parent.
    View root = inflater.inflate(com.telriro.premiumhelper.h_2.m_2.G, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static TitledItemBinding bind(@n0_2 View rootView) {
    // The root view doubles as the content layout.
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;

    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // The root cast above happens before any lookup, so a root of the wrong type throws
    // ClassCastException even when both text views exist.
    missingId: {
      id = com.telriro.premiumhelper.h_2.j_2.Qd;
      TextView title = (TextView) f4.c_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.telriro.premiumhelper.h_2.j_2.Rd;
      TextView subtitle = (TextView) f4.c_2.a(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new TitledItemBinding((ConstraintLayout) rootView, contentLayout, title, subtitle);
    }
    // If title is missing, id still holds the title id; the subtitle id is only reported after the
    // title lookup succeeds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
