/*
 * Binds a layout containing a button, an editable text field and a toolbar. inflate builds the
 * tree, and bind checks all three ids in order, either building the binding or throwing a
 * NullPointerException naming the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import f.n0_2;
import f.p0_2;

public final class InputToolbarBinding implements f4.b_2 {
  @n0_2
  public final ConstraintLayout rootView;

  @n0_2
  public final AppCompatButton button;

  @n0_2
  public final EditText input;

  @n0_2
  public final MaterialToolbar toolbar;

  public InputToolbarBinding(@n0_2 ConstraintLayout rootView, @n0_2 AppCompatButton button,
      @n0_2 EditText input, @n0_2 MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.input = input;
    this.toolbar = toolbar;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static InputToolbarBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @n0_2
  public static InputToolbarBinding inflate(@n0_2 LayoutInflater inflater, @p0_2 ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so bind receives this layout's root; attaching is done below
    // and needs a non-null parent.
    View root = inflater.inflate(com.telriro.premiumhelper.h_2.m_2.C, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static InputToolbarBinding bind(@n0_2 View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = com.telriro.premiumhelper.h_2.j_2.M2;
      AppCompatButton button = (AppCompatButton) f4.c_2.a(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = com.telriro.premiumhelper.h_2.j_2.I4;
      // Each cast needs the exact widget class in the layout: a view found under this id but of
      // another class throws ClassCastException instead of the missing-view error.
      EditText input = (EditText) f4.c_2.a(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = com.telriro.premiumhelper.h_2.j_2.yd;
      MaterialToolbar toolbar = (MaterialToolbar) f4.c_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new InputToolbarBinding((ConstraintLayout) rootView, button, input, toolbar);
    }
    // Only a break reaches this line, so id is that of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
