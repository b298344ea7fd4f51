/*
 * Binds a layout that is inflated into a caller-supplied parent, collecting eleven child views by
 * resource ID and using the parent itself as the root. inflate checks the parent, inflates into it
 * and then calls bind on that parent, so rootView is the caller's ViewGroup rather than a newly
 * created view. bind looks the children up one at a time in a fixed order, and builds the binding
 * only once every lookup has returned a non-null view. Otherwise it throws an exception naming the
 * first ID that came back null.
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

import f.n0_2;
import f4.b_2;
import f4.c_2;

public final class NativeAdContentBinding implements b_2 {
    /**
     * Holds whatever view was passed to bind. Through inflate this is the parent ViewGroup, so the
     * field is typed only as View.
     */
    @n0_2
    public final View rootView;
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

    public NativeAdContentBinding(@n0_2 View view, @n0_2 LinearLayout linearLayout, @n0_2 TextView textView, @n0_2 ConstraintLayout constraintLayout, @n0_2 TextView textView2, @n0_2 Button button, @n0_2 ImageView imageView, @n0_2 ConstraintLayout constraintLayout2, @n0_2 MediaView mediaView2, @n0_2 TextView textView3, @n0_2 TextView textView4, @n0_2 FrameLayout frameLayout) {
        this.rootView = view;
        this.native_ad_image_container = linearLayout;
        this.primary = textView;
        this.mediaLayout = constraintLayout;
        this.secondary = textView2;
        this.callToAction = button;
        this.icon = imageView;
        this.iconLayout = constraintLayout2;
        this.mediaView = mediaView2;
        this.tertiary = textView3;
        this.price = textView4;
        this.mediaFrame = frameLayout;
    }

    @n0_2
    public static NativeAdContentBinding bind(@n0_2 View view) {
        // id is reassigned just before each lookup and left alone once a lookup fails, so the
        // throw at the end reports exactly the view that was missing. For example, if the first
        // four lookups succeed and the button lookup returns null, id still holds j_2.O8 when the
        // exception is built.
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
                                                    // Reached only when all eleven lookups were
                                                    // non-null. The root passed in is the view argument
                                                    // itself, not one of the looked-up children.
                                                    return new NativeAdContentBinding(view, linearLayout, textView, constraintLayout, textView2, button, imageView, constraintLayout2, mediaView, textView3, textView4, frameLayout);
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
        // Any null lookup falls through every nested if to this line. getResourceName turns the
        // stored integer ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    // The layout is inflated straight into the parent, which then serves as the root.
    @n0_2
    public static NativeAdContentBinding inflate(@n0_2 LayoutInflater layoutInflater, @n0_2 ViewGroup viewGroup) {
        // A null parent is rejected before anything is inflated, because bind is then called on
        // the parent and there would be nothing to bind.
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        layoutInflater.inflate(com.telriro.premiumhelper.h_2.m_2.T2, viewGroup);
        return bind(viewGroup);
    }

    /**
     * Returns the view given to bind; after inflate this is the caller's parent.
     */
    @Override // f4.b_2
    @n0_2
    public View getRoot() {
        return this.rootView;
    }
}
