/*
 * Binds a standalone ConstraintLayout that contains a nested header layout, five text views and a
 * progress bar. bind first finds the header container and wraps it with TitleIconBinding.bind,
 * then looks up the remaining views in a fixed order, throwing with the first ID whose lookup
 * returned null. The three-argument inflate creates the view detached, adds it to the parent if
 * asked and calls bind; the one-argument form uses no parent.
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
import f4.b_2;
import f4.c_2;

public final class ProgressHeaderBinding implements b_2 {
    @n0_2
    public final ConstraintLayout rootView;
    /**
     * Holds a nested binding rather than a view, so the header's own children are reached through
     * it.
     */
    @n0_2
    public final TitleIconBinding header;
    @n0_2
    public final TextView title;
    @n0_2
    public final TextView subtitle;
    @n0_2
    public final TextView message;
    @n0_2
    public final ProgressBar progressBar;
    @n0_2
    public final TextView footer;
    @n0_2
    public final TextView caption;

    public ProgressHeaderBinding(@n0_2 ConstraintLayout constraintLayout, @n0_2 TitleIconBinding titleIconBinding, @n0_2 TextView textView, @n0_2 TextView textView2, @n0_2 TextView textView3, @n0_2 ProgressBar progressBar2, @n0_2 TextView textView4, @n0_2 TextView textView5) {
        this.rootView = constraintLayout;
        this.header = titleIconBinding;
        this.title = textView;
        this.subtitle = textView2;
        this.message = textView3;
        this.progressBar = progressBar2;
        this.footer = textView4;
        this.caption = textView5;
    }

    @n0_2
    public static ProgressHeaderBinding bind(@n0_2 View view) {
        int id = com.telriro.premiumhelper.h_2.j_2.L5;
        // The header is fetched as a plain View because it is handed to TitleIconBinding.bind
        // rather than stored directly. That nested bind runs before the later lookups, so anything
        // it raises surfaces ahead of a missing title or progress bar.
        View headerView = c_2.a(view, id);
        if (headerView != null) {
            TitleIconBinding bind = TitleIconBinding.bind(headerView);
            id = com.telriro.premiumhelper.h_2.j_2.oc;
            TextView textView = (TextView) c_2.a(view, id);
            if (textView != null) {
                id = com.telriro.premiumhelper.h_2.j_2.pc;
                TextView textView2 = (TextView) c_2.a(view, id);
                if (textView2 != null) {
                    id = com.telriro.premiumhelper.h_2.j_2.qc;
                    TextView textView3 = (TextView) c_2.a(view, id);
                    if (textView3 != null) {
                        id = com.telriro.premiumhelper.h_2.j_2.rc;
                        ProgressBar progressBar = (ProgressBar) c_2.a(view, id);
                        if (progressBar != null) {
                            id = com.telriro.premiumhelper.h_2.j_2.sc;
                            TextView textView4 = (TextView) c_2.a(view, id);
                            if (textView4 != null) {
                                id = com.telriro.premiumhelper.h_2.j_2.tc;
                                TextView textView5 = (TextView) c_2.a(view, id);
                                if (textView5 != null) {
                                    // The root is cast to ConstraintLayout only here, after every
                                    // lookup has succeeded.
                                    return new ProgressHeaderBinding((ConstraintLayout) view, bind, textView, textView2, textView3, progressBar, textView4, textView5);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first failed lookup. For example, if the progress bar is missing, it holds
        // j_2.rc.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @n0_2
    public static ProgressHeaderBinding inflate(@n0_2 LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @n0_2
    public static ProgressHeaderBinding inflate(@n0_2 LayoutInflater layoutInflater, @p0_2 ViewGroup viewGroup, boolean attachToParent) {
        // Attachment is done by addView after inflating, so attachToParent true needs a non-null
        // parent.
        View inflate = layoutInflater.inflate(com.telriro.premiumhelper.h_2.m_2.I, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // f4.b_2
    @n0_2
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
