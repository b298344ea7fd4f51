/*
 * Binds the views of the saving-photo dialog layout to typed fields. inflate builds the view tree,
 * bind looks up each required child by id and hands them to the constructor, and getRoot returns
 * the outer FrameLayout. A missing child stops construction with an exception naming that child's
 * id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.photoartlab.R;

public final class DialogSavingPhotoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout llSavingImage;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final TextView tvProgress;

    public DialogSavingPhotoBinding(@NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout, @NonNull ProgressBar progressBar, @NonNull TextView textView) {
        this.rootView = frameLayout;
        this.llSavingImage = linearLayout;
        this.progress = progressBar;
        this.tvProgress = textView;
    }

    @NonNull
    public static DialogSavingPhotoBinding bind(@NonNull View view) {
        // id is set before each lookup, so when a lookup returns null the exception below names
        // exactly the view that was missing rather than a later one.
        int id = R.id.llSavingImage;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llSavingImage);
        if (linearLayout != null) {
            id = R.id.progress;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress);
            if (progressBar != null) {
                id = R.id.tvProgress;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvProgress);
                if (textView != null) {
                    // The root is cast, not searched for: bind expects the view passed in to be
                    // the layout's FrameLayout itself, and any other root type fails here with
                    // ClassCastException.
                    return new DialogSavingPhotoBinding((FrameLayout) view, linearLayout, progressBar, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DialogSavingPhotoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static DialogSavingPhotoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach false but the real parent lets the parent supply layout params
        // without adding the view yet. It is added by hand only on request, so attachToParent true
        // requires a non-null parent.
        View view = layoutInflater.inflate(R.layout.dialog_saving_photo, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
