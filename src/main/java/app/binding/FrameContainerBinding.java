/*
 * Wraps a layout whose root is itself the FrameLayout exposed as container, so rootView and
 * container always hold the same object. The three-argument inflate creates the view without
 * attaching it, adds it to the parent if asked, then hands it to bind; the one-argument form
 * passes no parent and no attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import f.n0_2;
import f.p0_2;
import f4.b_2;

public final class FrameContainerBinding implements b_2 {
    @n0_2
    public final FrameLayout rootView;
    @n0_2
    public final FrameLayout container;

    public FrameContainerBinding(@n0_2 FrameLayout frameLayout, @n0_2 FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.container = frameLayout2;
    }

    @n0_2
    public static FrameContainerBinding bind(@n0_2 View view) {
        // A null view fails with the message "rootView". A view that is not a FrameLayout fails at
        // the cast instead.
        if (view != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            return new FrameContainerBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }

    @n0_2
    public static FrameContainerBinding inflate(@n0_2 LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @n0_2
    public static FrameContainerBinding inflate(@n0_2 LayoutInflater layoutInflater, @p0_2 ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attach false still lets the inflater build layout parameters for
        // it. Attachment happens through addView, so attachToParent true needs a non-null parent.
        View inflate = layoutInflater.inflate(com.telriro.premiumhelper.h_2.m_2.H0, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // f4.b_2
    @n0_2
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
