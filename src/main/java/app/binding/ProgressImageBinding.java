/*
 * Binds the same structure as ProgressHeaderBinding plus one ImageView: a ConstraintLayout root, a
 * header bound through TitleIconBinding, an image, five text views and a progress bar. It reuses
 * that class's IDs for the shared views, adds j_2.nc for the image and inflates its own layout
 * resource. bind checks each lookup in order and throws with the first missing ID. The
 * three-argument inflate creates the view detached, attaches it if asked and calls bind.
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
import f4.b_2;
import f4.c_2;

public final class ProgressImageBinding implements b_2 {
    @n0_2
    public final ConstraintLayout rootView;
    @n0_2
    public final TitleIconBinding header;
    @n0_2
    public final ImageView icon;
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

    public ProgressImageBinding(@n0_2 ConstraintLayout constraintLayout, @n0_2 TitleIconBinding titleIconBinding, @n0_2 ImageView imageView, @n0_2 TextView textView, @n0_2 TextView textView2, @n0_2 TextView textView3, @n0_2 ProgressBar progressBar2, @n0_2 TextView textView4, @n0_2 TextView textView5) {
        this.rootView = constraintLayout;
        this.header = titleIconBinding;
        this.icon = imageView;
        this.title = textView;
        this.subtitle = textView2;
        this.message = textView3;
        this.progressBar = progressBar2;
        this.footer = textView4;
        this.caption = textView5;
    }

    @n0_2
    public static ProgressImageBinding bind(@n0_2 View view) {
        int id = com.telriro.premiumhelper.h_2.j_2.L5;
        // The nested header binding is built first, before any of this layout's own views are
        // checked.
        View headerView = c_2.a(view, id);
        if (headerView != null) {
            TitleIconBinding bind = TitleIconBinding.bind(headerView);
            // The image lookup sits between the header and the first text view. If a layout lacks
            // both the image and a later view, j_2.nc is the ID reported.
            id = com.telriro.premiumhelper.h_2.j_2.nc;
            ImageView imageView = (ImageView) c_2.a(view, id);
            if (imageView != null) {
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
                                        // Reached only when the header and all seven further
                                        // lookups succeeded; the root is cast to ConstraintLayout
                                        // at this point.
                                        return new ProgressImageBinding((ConstraintLayout) view, bind, imageView, textView, textView2, textView3, progressBar, textView4, textView5);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message names the first ID whose lookup returned null, taken from id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @n0_2
    public static ProgressImageBinding inflate(@n0_2 LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @n0_2
    public static ProgressImageBinding inflate(@n0_2 LayoutInflater layoutInflater, @p0_2 ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent true calls addView on the parent, so the parent must be non-null in that
        // case.
        View inflate = layoutInflater.inflate(com.telriro.premiumhelper.h_2.m_2.J, viewGroup, false);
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
