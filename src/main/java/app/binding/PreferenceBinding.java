/*
 * Binds a LinearLayout-rooted layout whose title, summary and widget frame use the platform's
 * android.R ids instead of the app's own. inflate builds the tree, and bind checks the three ids
 * in order, throwing a NullPointerException with the resource name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import f.n0_2;
import f.p0_2;

public final class PreferenceBinding implements f4.b_2 {
  /**
   * The root type here is LinearLayout, so bind casts the root to LinearLayout rather than
   * ConstraintLayout.
   */
  @n0_2
  public final LinearLayout rootView;

  @n0_2
  public final TextView summary;

  @n0_2
  public final TextView title;

  @n0_2
  public final LinearLayout widgetFrame;

  public PreferenceBinding(@n0_2 LinearLayout rootView, @n0_2 TextView summary, @n0_2 TextView title,
      @n0_2 LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.summary = summary;
    this.title = title;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @n0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static PreferenceBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @n0_2
  public static PreferenceBinding inflate(@n0_2 LayoutInflater inflater, @p0_2 ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.telriro.premiumhelper.h_2.m_2.S2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static PreferenceBinding bind(@n0_2 View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // Because these are framework ids, the layout must declare them in the android namespace,
      // and the error message would then name an android: resource.
      id = android.R.id.summary;
      TextView summary = (TextView) f4.c_2.a(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = (TextView) f4.c_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = android.R.id.widget_frame;
      LinearLayout widgetFrame = (LinearLayout) f4.c_2.a(rootView, id);
      if (widgetFrame == null) {
        break missingId;
      }

      // widgetFrame was cast to LinearLayout, so that view must be a LinearLayout or a subclass of
      // it.
      return new PreferenceBinding((LinearLayout) rootView, summary, title, widgetFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
