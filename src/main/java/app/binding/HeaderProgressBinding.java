/*
 * Binds a layout whose root holds an embedded header section plus an icon, a progress bar and
 * three text views. bind first finds the header's view, hands it to TitleIconBinding.bind and
 * keeps the nested binding. It then looks up the remaining views in order; any lookup that returns
 * null ends the search with a NullPointerException naming that id.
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

public final class HeaderProgressBinding implements f4.b_2 {
  @n0_2
  public final ConstraintLayout rootView;

  /**
   * Holds the nested binding built from the header view, not the view itself.
   */
  @n0_2
  public final TitleIconBinding header;

  @n0_2
  public final ImageView icon;

  @n0_2
  public final ProgressBar progress;

  @n0_2
  public final TextView title;

  @n0_2
  public final TextView subtitle;

  @n0_2
  public final TextView note;

  public HeaderProgressBinding(@n0_2 ConstraintLayout rootView, @n0_2 TitleIconBinding header,
      @n0_2 ImageView icon, @n0_2 ProgressBar progress, @n0_2 TextView title,
      @n0_2 TextView subtitle, @n0_2 TextView note) {
    this.rootView = rootView;
    this.header = header;
    this.icon = icon;
    this.progress = progress;
    this.title = title;
    this.subtitle = subtitle;
    this.note = note;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static HeaderProgressBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @n0_2
  public static HeaderProgressBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating so that bind always gets the layout root; passing true for
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(com.telriro.premiumhelper.h_2.m_2.E, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static HeaderProgressBinding bind(@n0_2 View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = com.telriro.premiumhelper.h_2.j_2.L5;
      View header = f4.c_2.a(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs before the icon lookup, so any failure it raises about the header's
      // own children comes before one about this layout's views.
      TitleIconBinding binding_header = TitleIconBinding.bind(header);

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

      // subtitle is read from an id the other panel bindings do not use, while note below takes
      // the id those bindings use for subtitle, so the field-to-id mapping differs between these
      // classes.
      id = com.telriro.premiumhelper.h_2.j_2.Ca;
      TextView subtitle = (TextView) f4.c_2.a(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.telriro.premiumhelper.h_2.j_2.Da;
      TextView note = (TextView) f4.c_2.a(rootView, id);
      if (note == null) {
        break missingId;
      }

      return new HeaderProgressBinding((ConstraintLayout) rootView, binding_header, icon, progress,
          title, subtitle, note);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
