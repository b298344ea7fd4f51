/*
 * Binds a standalone layout whose root is a NativeAdView from the Google Mobile Ads library. It
 * exposes eleven child views plus that root, which is stored under both rootView and nativeAdView.
 * The three-argument inflate creates the view detached, adds it to the parent if asked, then calls
 * bind; the one-argument form passes no parent. bind runs the same ordered, null-checked lookups
 * with the same IDs as NativeAdContentBinding, so the two bindings expose matching children for
 * their two layouts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import f.n0_2;
import f.p0_2;
import f4.b_2;
import f4.c_2;

public final class NativeAdViewBinding implements b_2 {
    @n0_2
    public final NativeAdView rootView;
    @n0_2
    public final LinearLayout native_ad_image_container;
    @n0_2
    public final TextView primary;
    @n0_2
    public final ConstraintLayout mediaLayout;
    @n0_2
    public final TextView secondary;
    @n0_2
    public final Button callToAction;
    /**
     * Same object as rootView, because bind passes the cast root for both constructor arguments.
     */
    @n0_2
    public final NativeAdView nativeAdView;
    @n0_2
    public final ImageView icon;
    @n0_2
    public final ConstraintLayout iconLayout;
    @n0_2
    public final MediaView mediaView;
    @n0_2
    public final TextView tertiary;
    @n0_2
    public final TextView price;
    @n0_2
    public final FrameLayout mediaFrame;

    public NativeAdViewBinding(@n0_2 NativeAdView nativeAdView, @n0_2 LinearLayout linearLayout, @n0_2 TextView textView, @n0_2 ConstraintLayout constraintLayout, @n0_2 TextView textView2, @n0_2 Button button, @n0_2 NativeAdView nativeAdView2, @n0_2 ImageView imageView, @n0_2 ConstraintLayout constraintLayout2, @n0_2 MediaView mediaView2, @n0_2 TextView textView3, @n0_2 TextView textView4, @n0_2 FrameLayout frameLayout) {
        this.rootView = nativeAdView;
        this.native_ad_image_container = linearLayout;
        this.primary = textView;
        this.mediaLayout = constraintLayout;
        this.secondary = textView2;
        this.callToAction = button;
        this.nativeAdView = nativeAdView2;
        this.icon = imageView;
        this.iconLayout = constraintLayout2;
        this.mediaView = mediaView2;
        this.tertiary = textView3;
        this.price = textView4;
        this.mediaFrame = frameLayout;
    }

    @n0_2
    public static NativeAdViewBinding bind(@n0_2 View view) {
        // As in the other bindings, id is updated before each lookup so that a failure reports the
        // ID that returned null. For example, a missing MediaView leaves id at j_2.U8.
        int id = com.telriro.premiumhelper.h_2.j_2.n0;
        LinearLayout linearLayout = (LinearLayout) c_2.a(view, id);
        if (linearLayout != null) {
            id = com.telriro.premiumhelper.h_2.j_2.r0;
            TextView textView = (TextView) c_2.a(view, id);
            if (textView != null) {
                id = com.telriro.premiumhelper.h_2.j_2.N5;
                ConstraintLayout constraintLayout = (ConstraintLayout) c_2.a(view, id);
                if (constraintLayout != null) {
                    id = com.telriro.premiumhelper.h_2.j_2.N8;
                    TextView textView2 = (TextView) c_2.a(view, id);
                    if (textView2 != null) {
                        id = com.telriro.premiumhelper.h_2.j_2.O8;
                        Button button = (Button) c_2.a(view, id);
                        if (button != null) {
                            // The root is cast only after the first five lookups succeed. If one
                            // of those lookups fails first, a root that is not a NativeAdView
                            // shows up as a missing-ID exception; otherwise it shows up here as a
                            // ClassCastException.
                            NativeAdView nativeAdView = (NativeAdView) view;
                            id = com.telriro.premiumhelper.h_2.j_2.S8;
                            ImageView imageView = (ImageView) c_2.a(view, id);
                            if (imageView != null) {
                                id = com.telriro.premiumhelper.h_2.j_2.T8;
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) c_2.a(view, id);
                                if (constraintLayout2 != null) {
                                    id = com.telriro.premiumhelper.h_2.j_2.U8;
                                    MediaView mediaView = (MediaView) c_2.a(view, id);
                                    if (mediaView != null) {
                                        id = com.telriro.premiumhelper.h_2.j_2.W8;
                                        TextView textView3 = (TextView) c_2.a(view, id);
                                        if (textView3 != null) {
                                            id = com.telriro.premiumhelper.h_2.j_2.X8;
                                            TextView textView4 = (TextView) c_2.a(view, id);
                                            if (textView4 != null) {
                                                id = com.telriro.premiumhelper.h_2.j_2.na;
                                                FrameLayout frameLayout = (FrameLayout) c_2.a(view, id);
                                                if (frameLayout != null) {
                                                    return new NativeAdViewBinding(nativeAdView, linearLayout, textView, constraintLayout, textView2, button, nativeAdView, imageView, constraintLayout2, mediaView, textView3, textView4, frameLayout);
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
        }
        // The message is built from the last ID tried, which is the first one whose lookup
        // returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @n0_2
    public static NativeAdViewBinding inflate(@n0_2 LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @n0_2
    public static NativeAdViewBinding inflate(@n0_2 LayoutInflater layoutInflater, @p0_2 ViewGroup viewGroup, boolean attachToParent) {
        // The parent is given to the inflater only for layout parameters, and attachment is done
        // by addView. attachToParent true therefore requires a non-null parent.
        View inflate = layoutInflater.inflate(com.telriro.premiumhelper.h_2.m_2.U2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // f4.b_2
    @n0_2
    public NativeAdView getRoot() {
        return this.rootView;
    }
}
