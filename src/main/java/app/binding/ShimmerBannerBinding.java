/*
 * Binds a LinearLayout root that holds a shimmer banner ad view and a FrameLayout, both found by
 * ID. The root itself is exposed twice, as rootView and as adContainer. The three-argument inflate
 * creates the view detached, adds it to the parent if asked and calls bind; the one-argument form
 * passes no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telriro.ads.PhShimmerBannerAdView;

import f.n0_2;
import f.p0_2;
import f4.b_2;
import f4.c_2;

public final class ShimmerBannerBinding implements b_2 {
    @n0_2
    public final LinearLayout rootView;
    @n0_2
    public final PhShimmerBannerAdView shimmerBanner;
    @n0_2
    public final FrameLayout adFrame;
    /**
     * Not looked up by ID: it is the same LinearLayout as rootView.
     */
    @n0_2
    public final LinearLayout adContainer;

    public ShimmerBannerBinding(@n0_2 LinearLayout linearLayout, @n0_2 PhShimmerBannerAdView phShimmerBannerAdView, @n0_2 FrameLayout frameLayout, @n0_2 LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.shimmerBanner = phShimmerBannerAdView;
        this.adFrame = frameLayout;
        this.adContainer = linearLayout2;
    }

    @n0_2
    public static ShimmerBannerBinding bind(@n0_2 View view) {
        // Only two children are required. A missing banner view makes the exception name j_2.o2,
        // and a missing frame makes it name j_2.B5.
        int id = com.telriro.premiumhelper.h_2.j_2.o2;
        PhShimmerBannerAdView phShimmerBannerAdView = (PhShimmerBannerAdView) c_2.a(view, id);
        if (phShimmerBannerAdView != null) {
            id = com.telriro.premiumhelper.h_2.j_2.B5;
            FrameLayout frameLayout = (FrameLayout) c_2.a(view, id);
            if (frameLayout != null) {
                // The view passed in is cast to LinearLayout only after both lookups succeed, then
                // stored for both rootView and adContainer.
                LinearLayout linearLayout = (LinearLayout) view;
                return new ShimmerBannerBinding(linearLayout, phShimmerBannerAdView, frameLayout, linearLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @n0_2
    public static ShimmerBannerBinding inflate(@n0_2 LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @n0_2
    public static ShimmerBannerBinding inflate(@n0_2 LayoutInflater layoutInflater, @p0_2 ViewGroup viewGroup, boolean attachToParent) {
        // The view is added to the parent only through addView, so attachToParent true requires a
        // non-null parent.
        View inflate = layoutInflater.inflate(com.telriro.premiumhelper.h_2.m_2.H, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // f4.b_2
    @n0_2
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
