/*
 * Binds a placeholder layout made of a ShimmerFrameLayout, a rating bar, a button, an image, a
 * FrameLayout and several text views, inflated directly into a caller-supplied parent. inflate
 * checks the parent, inflates into it and then binds the parent itself, so rootView is that
 * parent. bind performs ten ordered lookups, each required, and throws naming the first missing
 * ID. Of its IDs, only j_2.r0 is shared with the native ad bindings.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import f.n0_2;
import f4.b_2;
import f4.c_2;

public final class ShimmerNativeAdBinding implements b_2 {
    /**
     * Typed as View because it is whatever bind received; through inflate this is the parent
     * ViewGroup.
     */
    @n0_2
    public final View rootView;
    @n0_2
    public final TextView primary;
    @n0_2
    public final TextView secondary;
    @n0_2
    public final AppCompatButton callToAction;
    @n0_2
    public final ImageView icon;
    @n0_2
    public final ConstraintLayout iconLayout;
    @n0_2
    public final FrameLayout mediaFrame;
    @n0_2
    public final ShimmerFrameLayout shimmerContainer;
    @n0_2
    public final TextView tertiary;
    @n0_2
    public final RatingBar rating_bar;
    @n0_2
    public final TextView price;

    public ShimmerNativeAdBinding(@n0_2 View view, @n0_2 TextView textView, @n0_2 TextView textView2, @n0_2 AppCompatButton appCompatButton, @n0_2 ImageView imageView, @n0_2 ConstraintLayout constraintLayout, @n0_2 FrameLayout frameLayout, @n0_2 ShimmerFrameLayout shimmerFrameLayout, @n0_2 TextView textView3, @n0_2 RatingBar ratingBar, @n0_2 TextView textView4) {
        this.rootView = view;
        this.primary = textView;
        this.secondary = textView2;
        this.callToAction = appCompatButton;
        this.icon = imageView;
        this.iconLayout = constraintLayout;
        this.mediaFrame = frameLayout;
        this.shimmerContainer = shimmerFrameLayout;
        this.tertiary = textView3;
        this.rating_bar = ratingBar;
        this.price = textView4;
    }

    @n0_2
    public static ShimmerNativeAdBinding bind(@n0_2 View view) {
        // id tracks the current lookup so the final exception can name it. For example, if the
        // rating bar lookup returns null, id holds j_2.ua when the throw runs.
        int id = com.telriro.premiumhelper.h_2.j_2.r0;
        TextView textView = (TextView) c_2.a(view, id);
        if (textView != null) {
            id = com.telriro.premiumhelper.h_2.j_2.z2;
            TextView textView2 = (TextView) c_2.a(view, id);
            if (textView2 != null) {
                id = com.telriro.premiumhelper.h_2.j_2.C3;
                AppCompatButton appCompatButton = (AppCompatButton) c_2.a(view, id);
                if (appCompatButton != null) {
                    id = com.telriro.premiumhelper.h_2.j_2.R5;
                    ImageView imageView = (ImageView) c_2.a(view, id);
                    if (imageView != null) {
                        id = com.telriro.premiumhelper.h_2.j_2.s7;
                        ConstraintLayout constraintLayout = (ConstraintLayout) c_2.a(view, id);
                        if (constraintLayout != null) {
                            id = com.telriro.premiumhelper.h_2.j_2.T7;
                            FrameLayout frameLayout = (FrameLayout) c_2.a(view, id);
                            if (frameLayout != null) {
                                id = com.telriro.premiumhelper.h_2.j_2.V8;
                                ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) c_2.a(view, id);
                                if (shimmerFrameLayout != null) {
                                    id = com.telriro.premiumhelper.h_2.j_2.ha;
                                    TextView textView3 = (TextView) c_2.a(view, id);
                                    if (textView3 != null) {
                                        id = com.telriro.premiumhelper.h_2.j_2.ua;
                                        RatingBar ratingBar = (RatingBar) c_2.a(view, id);
                                        if (ratingBar != null) {
                                            id = com.telriro.premiumhelper.h_2.j_2.xb;
                                            TextView textView4 = (TextView) c_2.a(view, id);
                                            if (textView4 != null) {
                                                // The view argument itself, uncast, becomes
                                                // rootView; nothing more than View is required of
                                                // it.
                                                return new ShimmerNativeAdBinding(view, textView, textView2, appCompatButton, imageView, constraintLayout, frameLayout, shimmerFrameLayout, textView3, ratingBar, textView4);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup ends here, with getResourceName turning the stored ID into a
        // readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @n0_2
    public static ShimmerNativeAdBinding inflate(@n0_2 LayoutInflater layoutInflater, @n0_2 ViewGroup viewGroup) {
        // There is no detached variant here. The parent must be non-null, and a null one throws
        // "parent" without anything being inflated.
        if (viewGroup != null) {
            layoutInflater.inflate(com.telriro.premiumhelper.h_2.m_2.G0, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override // f4.b_2
    @n0_2
    public View getRoot() {
        return this.rootView;
    }
}
