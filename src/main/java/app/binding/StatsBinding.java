/*
 * Binds a layout of two leading text views, a progress bar and four more text views to typed final
 * fields; it has no icon. inflate creates the tree and calls bind. bind looks up the seven
 * children in declaration order and either builds the binding or throws a NullPointerException
 * naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import f.n0_2;
import f.p0_2;

public final class StatsBinding implements f4.b_2 {
  @n0_2
  public final ConstraintLayout rootView;

  @n0_2
  public final TextView value;

  @n0_2
  public final TextView label;

  @n0_2
  public final ProgressBar progress;

  @n0_2
  public final TextView title;

  @n0_2
  public final TextView subtitle;

  @n0_2
  public final TextView caption;

  @n0_2
  public final TextView footer;

  public StatsBinding(@n0_2 ConstraintLayout rootView, @n0_2 TextView value, @n0_2 TextView label,
      @n0_2 ProgressBar progress, @n0_2 TextView title, @n0_2 TextView subtitle,
      @n0_2 TextView caption, @n0_2 TextView footer) {
    this.rootView = rootView;
    this.value = value;
    this.label = label;
    this.progress = progress;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
    this.footer = footer;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static StatsBinding inflate(@n0_2 LayoutInflater inflater) {
    // With no parent, the XML layout params on the root are not applied, and the caller must add
    // the returned root to a container.
    return inflate(inflater, null, false);
  }

  @n0_2
  public static StatsBinding inflate(@n0_2 LayoutInflater inflater, @p0_2 ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so the returned view is this layout's root; attaching is manual and needs
    // a non-null parent.
    View root = inflater.inflate(com.telriro.premiumhelper.h_2.m_2.R2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a failed bind leaves the root inside the parent.
    return bind(root);
  }

  @n0_2
  public static StatsBinding bind(@n0_2 View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // Each id is written before its lookup so the break path reports the right one: if value and
      // label exist but progress does not, the message names the progress id.
      id = com.telriro.premiumhelper.h_2.j_2.oc;
      TextView value = (TextView) f4.c_2.a(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = com.telriro.premiumhelper.h_2.j_2.qc;
      TextView label = (TextView) f4.c_2.a(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = com.telriro.premiumhelper.h_2.j_2.rc;
      ProgressBar progress = (ProgressBar) f4.c_2.a(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = com.telriro.premiumhelper.h_2.j_2.sc;
      TextView title = (TextView) f4.c_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.telriro.premiumhelper.h_2.j_2.tc;
      TextView subtitle = (TextView) f4.c_2.a(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.telriro.premiumhelper.h_2.j_2.Cc;
      TextView caption = (TextView) f4.c_2.a(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = com.telriro.premiumhelper.h_2.j_2.vd;
      TextView footer = (TextView) f4.c_2.a(rootView, id);
      if (footer == null) {
        break missingId;
      }

      return new StatsBinding((ConstraintLayout) rootView, value, label, progress, title, subtitle,
          caption, footer);
    }
    // getResourceName throws if id is not a known resource, so the intended message depends on a
    // valid id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
