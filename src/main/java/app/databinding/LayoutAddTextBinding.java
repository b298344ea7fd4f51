/*
 * Holds typed references to every view in the add-text tool layout, so callers reach its image
 * buttons, item frames, recycler lists, seek bars and containers without calling findViewById.
 * Control runs from inflate to bind to the constructor: bind resolves twenty children one after
 * another and passes them, with the root, in a fixed positional order. If any child is absent,
 * construction stops at that lookup and an exception names its id. Every field is final and
 * assigned once in the constructor, so a binding never changes which views it points at.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.photoartlab.R;

public final class LayoutAddTextBinding implements ViewBinding {
    /**
     * Not a looked-up child: bind passes the root view itself here, so this field and rootView
     * refer to the same FrameLayout.
     */
    @NonNull
    public final FrameLayout containerAddText;
    @NonNull
    public final ConstraintLayout clContainerSelect;
    @NonNull
    public final ImageView imgEditText;
    @NonNull
    public final ImageView imgItemColor;
    @NonNull
    public final ImageView imgItemFont;
    @NonNull
    public final ImageView imgItemLineSpacing;
    @NonNull
    public final ImageView imgItemTransparent;
    @NonNull
    public final ImageView imgLetterSpacing;
    @NonNull
    public final FrameLayout itemColor;
    @NonNull
    public final FrameLayout itemEditText;
    @NonNull
    public final FrameLayout itemFont;
    @NonNull
    public final FrameLayout itemLetterSpacing;
    @NonNull
    public final FrameLayout itemLineSpacing;
    @NonNull
    public final FrameLayout itemTransparentText;
    @NonNull
    public final LinearLayout lnToolAddText;
    @NonNull
    public final RecyclerView rcItemColorTextSticker;
    @NonNull
    public final RecyclerView rcItemFontTextSticker;
    @NonNull
    public final RelativeLayout rlContainerAdjust;
    @NonNull
    public final SeekBar sbLineSpaceTextSticker;
    @NonNull
    public final SeekBar sbSpaceTextSticker;
    @NonNull
    public final SeekBar sbTransparentTextSticker;
    /**
     * The outer FrameLayout returned by getRoot. The inflated layout must have a FrameLayout at
     * its top for bind's casts to succeed.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * Parameters are positional and many share a type, so swapping two FrameLayout or ImageView
     * arguments still compiles but wires fields to the wrong views. The first argument is the
     * root, and the third becomes containerAddText.
     */
    public LayoutAddTextBinding(@NonNull FrameLayout frameLayout, @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull FrameLayout frameLayout3, @NonNull FrameLayout frameLayout4, @NonNull FrameLayout frameLayout5, @NonNull FrameLayout frameLayout6, @NonNull FrameLayout frameLayout7, @NonNull FrameLayout frameLayout8, @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2, @NonNull RelativeLayout relativeLayout, @NonNull SeekBar seekBar, @NonNull SeekBar seekBar2, @NonNull SeekBar seekBar3) {
        this.rootView = frameLayout;
        this.clContainerSelect = constraintLayout;
        this.containerAddText = frameLayout2;
        this.imgEditText = imageView;
        this.imgItemColor = imageView2;
        this.imgItemFont = imageView3;
        this.imgItemLineSpacing = imageView4;
        this.imgItemTransparent = imageView5;
        this.imgLetterSpacing = imageView6;
        this.itemColor = frameLayout3;
        this.itemEditText = frameLayout4;
        this.itemFont = frameLayout5;
        this.itemLetterSpacing = frameLayout6;
        this.itemLineSpacing = frameLayout7;
        this.itemTransparentText = frameLayout8;
        this.lnToolAddText = linearLayout;
        this.rcItemColorTextSticker = recyclerView;
        this.rcItemFontTextSticker = recyclerView2;
        this.rlContainerAdjust = relativeLayout;
        this.sbLineSpaceTextSticker = seekBar;
        this.sbSpaceTextSticker = seekBar2;
        this.sbTransparentTextSticker = seekBar3;
    }

    @NonNull
    public static LayoutAddTextBinding bind(@NonNull View view) {
        // id is updated before each lookup so that, whichever check fails, the exception after the
        // nested ifs reports the first missing view. For example, if imgItemFont is absent, id
        // holds R.id.imgItemFont and the remaining lookups never run.
        int id = R.id.clContainerSelect;
        // findChildViewById searches the views under the root but not the root itself, which is
        // why the root is taken by cast instead of by id.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clContainerSelect);
        if (constraintLayout != null) {
            // This cast runs only after clContainerSelect is found, so a root that is not a
            // FrameLayout fails here with ClassCastException rather than with the missing-view
            // message.
            FrameLayout frameLayout = (FrameLayout) view;
            id = R.id.imgEditText;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imgEditText);
            if (imageView != null) {
                id = R.id.imgItemColor;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.imgItemColor);
                if (imageView2 != null) {
                    id = R.id.imgItemFont;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.imgItemFont);
                    if (imageView3 != null) {
                        id = R.id.imgItemLineSpacing;
                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.imgItemLineSpacing);
                        if (imageView4 != null) {
                            id = R.id.imgItemTransparent;
                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.imgItemTransparent);
                            if (imageView5 != null) {
                                id = R.id.imgLetterSpacing;
                                ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, R.id.imgLetterSpacing);
                                if (imageView6 != null) {
                                    id = R.id.itemColor;
                                    // The item frames are looked up in the order itemColor,
                                    // itemEditText, itemFont, itemLetterSpacing, itemLineSpacing,
                                    // itemTransparentText. frameLayout2 through frameLayout7 carry
                                    // them, in that same order, into the constructor's
                                    // frameLayout3 to frameLayout8 slots.
                                    FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.itemColor);
                                    if (frameLayout2 != null) {
                                        id = R.id.itemEditText;
                                        FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.itemEditText);
                                        if (frameLayout3 != null) {
                                            id = R.id.itemFont;
                                            FrameLayout frameLayout4 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.itemFont);
                                            if (frameLayout4 != null) {
                                                id = R.id.itemLetterSpacing;
                                                FrameLayout frameLayout5 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.itemLetterSpacing);
                                                if (frameLayout5 != null) {
                                                    id = R.id.itemLineSpacing;
                                                    FrameLayout frameLayout6 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.itemLineSpacing);
                                                    if (frameLayout6 != null) {
                                                        id = R.id.itemTransparentText;
                                                        FrameLayout frameLayout7 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.itemTransparentText);
                                                        if (frameLayout7 != null) {
                                                            id = R.id.lnToolAddText;
                                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.lnToolAddText);
                                                            if (linearLayout != null) {
                                                                id = R.id.rcItemColorTextSticker;
                                                                // The two RecyclerViews are only fetched as views.
                                                                // No adapter or layout manager is set here, so the
                                                                // caller has to configure them after binding.
                                                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rcItemColorTextSticker);
                                                                if (recyclerView != null) {
                                                                    id = R.id.rcItemFontTextSticker;
                                                                    RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rcItemFontTextSticker);
                                                                    if (recyclerView2 != null) {
                                                                        id = R.id.rlContainerAdjust;
                                                                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rlContainerAdjust);
                                                                        if (relativeLayout != null) {
                                                                            id = R.id.sbLineSpaceTextSticker;
                                                                            // The seek bars follow the same pattern. bind does
                                                                            // not touch their ranges or listeners, so they start
                                                                            // with what the layout file declares.
                                                                            SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, R.id.sbLineSpaceTextSticker);
                                                                            if (seekBar != null) {
                                                                                id = R.id.sbSpaceTextSticker;
                                                                                SeekBar seekBar2 = (SeekBar) ViewBindings.findChildViewById(view, R.id.sbSpaceTextSticker);
                                                                                if (seekBar2 != null) {
                                                                                    id = R.id.sbTransparentTextSticker;
                                                                                    SeekBar seekBar3 = (SeekBar) ViewBindings.findChildViewById(view, R.id.sbTransparentTextSticker);
                                                                                    if (seekBar3 != null) {
                                                                                        // Reached only when all twenty lookups returned
                                                                                        // non-null, so every @NonNull field really is
                                                                                        // non-null. The root is passed twice, once as
                                                                                        // rootView and once as containerAddText.
                                                                                        return new LayoutAddTextBinding((FrameLayout) view, constraintLayout, frameLayout, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, frameLayout2, frameLayout3, frameLayout4, frameLayout5, frameLayout6, frameLayout7, linearLayout, recyclerView, recyclerView2, relativeLayout, seekBar, seekBar2, seekBar3);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached by falling out of any nested if. getResourceName turns the stored id into its
        // resource name, so the message shows the name of the missing view rather than a raw
        // number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutAddTextBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Convenience form with no parent: the view is inflated without parent layout params and
        // is never attached.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static LayoutAddTextBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the inflated root itself, which
        // bind requires. Passing the parent still lets the inflater build layout params from it.
        View view = layoutInflater.inflate(R.layout.layout_add_text, viewGroup, false);
        if (attachToParent) {
            // Attaching happens by hand after inflation, so a true flag requires a non-null
            // viewGroup. The view is added before bind runs, so a failed lookup leaves it already
            // inside the parent.
            viewGroup.addView(view);
        }
        // bind receives the inflated root directly, so children are searched from the layout's top
        // FrameLayout.
        return bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Satisfies ViewBinding and returns the same object as containerAddText.
        return this.rootView;
    }
}
