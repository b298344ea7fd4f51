/*
 * Turns one inflated layout into typed references to its root and ten child views. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each child by id in a
 * fixed order and returns a binding only when all ten are found; the first lookup that returns
 * null ends the search with a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import f.n0_2;
import f.p0_2;

public final class DetailsPanelBinding implements f4.b_2 {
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
  public final TextView caption;

  @n0_2
  public final TextView summary;

  @n0_2
  public final TextView amount;

  @n0_2
  public final TextView note;

  @n0_2
  public final TextView status;

  @n0_2
  public final LinearLayout container;

  public DetailsPanelBinding(@n0_2 ConstraintLayout rootView, @n0_2 ImageView icon,
      @n0_2 ProgressBar progress, @n0_2 TextView title, @n0_2 TextView subtitle,
      @n0_2 TextView caption, @n0_2 TextView summary, @n0_2 TextView amount, @n0_2 TextView note,
      @n0_2 TextView status, @n0_2 LinearLayout container) {
    this.rootView = rootView;
    this.icon = icon;
    this.progress = progress;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
    this.summary = summary;
    this.amount = amount;
    this.note = note;
    this.status = status;
    this.container = container;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static DetailsPanelBinding inflate(@n0_2 LayoutInflater inflater) {
    // With a null parent, the root's layout params from the XML are not applied and nothing is
    // attached, so the caller has to add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @n0_2
  public static DetailsPanelBinding inflate(@n0_2 LayoutInflater inflater, @p0_2 ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent instead of
    // the layout root. The parent only supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(com.telriro.premiumhelper.h_2.m_2.Q2, parent, false);
    // Attaching needs a non-null parent; with a null parent this addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static DetailsPanelBinding bind(@n0_2 View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if icon is found but progress is not, id still
      // holds the progress id when the break leaves the block.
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

      id = com.telriro.premiumhelper.h_2.j_2.Ea;
      TextView caption = (TextView) f4.c_2.a(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = com.telriro.premiumhelper.h_2.j_2.Fa;
      TextView summary = (TextView) f4.c_2.a(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = com.telriro.premiumhelper.h_2.j_2.hd;
      TextView amount = (TextView) f4.c_2.a(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = com.telriro.premiumhelper.h_2.j_2.Td;
      TextView note = (TextView) f4.c_2.a(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = com.telriro.premiumhelper.h_2.j_2.Ud;
      TextView status = (TextView) f4.c_2.a(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = com.telriro.premiumhelper.h_2.j_2.ke;
      LinearLayout container = (LinearLayout) f4.c_2.a(rootView, id);
      if (container == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException
      // instead of the missing-view error. Any child cast above does the same when a view with the
      // right id has another class.
      return new DetailsPanelBinding((ConstraintLayout) rootView, icon, progress, title, subtitle,
          caption, summary, amount, note, status, container);
    }
    // Only a break reaches this line, so id names the first view not found. getResourceName gives
    // a package:type/entry string, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
