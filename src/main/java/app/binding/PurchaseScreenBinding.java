/*
 * Binds a layout with a ConstraintLayout root to fields for an action button, title texts, price
 * text, two frames and click targets named for close, privacy, restore and play-full actions.
 * inflate produces the root and hands it to bind. bind looks up eleven required children, reuses
 * the root for one more field, and throws on the first absent child. Wiring listeners onto these
 * views is not done here; the binding only stores them and returns the root through getRoot.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telriro.premiumhelper.R;

public final class PurchaseScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionButton;

  @NonNull
  public final TextView buttonTitleView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView headlineView;

  @NonNull
  public final Button onCloseClick;

  /**
   * bind sets this to the root itself, so it is the same object as rootView, and changes made
   * through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout onPlayFullClick;

  @NonNull
  public final ImageView onPrivacyClick;

  @NonNull
  public final ConstraintLayout onRestoreClick;

  @NonNull
  public final TextView onRestoreTitleView;

  @NonNull
  public final TextView origPriceView;

  @NonNull
  public final FrameLayout overlayFrame;

  public PurchaseScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionButton, @NonNull TextView buttonTitleView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frameContainer,
      @NonNull TextView headlineView, @NonNull Button onCloseClick,
      @NonNull ConstraintLayout onPlayFullClick, @NonNull ImageView onPrivacyClick,
      @NonNull ConstraintLayout onRestoreClick, @NonNull TextView onRestoreTitleView,
      @NonNull TextView origPriceView, @NonNull FrameLayout overlayFrame) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.buttonTitleView = buttonTitleView;
    this.contentLayout = contentLayout;
    this.frameContainer = frameContainer;
    this.headlineView = headlineView;
    this.onCloseClick = onCloseClick;
    this.onPlayFullClick = onPlayFullClick;
    this.onPrivacyClick = onPrivacyClick;
    this.onRestoreClick = onRestoreClick;
    this.onRestoreTitleView = onRestoreTitleView;
    this.origPriceView = origPriceView;
    this.overlayFrame = overlayFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached, with the parent used only for layout params. attachToParent
    // true must come with a non-null parent for addView.
    View root = inflater.inflate(R.layout.H2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.n0;
      LinearLayout actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.r0;
      TextView buttonTitleView = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitleView == null) {
        break missingId;
      }

      id = R.id.N5;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // U7 is the one id here not shared with NativeAdBinding2's lookups. The others repeat that
      // class's ids, and each is resolved only within its own root.
      id = R.id.U7;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.N8;
      TextView headlineView = ViewBindings.findChildViewById(rootView, id);
      if (headlineView == null) {
        break missingId;
      }

      id = R.id.O8;
      Button onCloseClick = ViewBindings.findChildViewById(rootView, id);
      if (onCloseClick == null) {
        break missingId;
      }

      // The root is cast between lookups rather than searched for. If the root is not a
      // ConstraintLayout, this throws ClassCastException before the privacy, restore, price and
      // overlay lookups run.
      ConstraintLayout onPlayFullClick = (ConstraintLayout) rootView;

      id = R.id.S8;
      ImageView onPrivacyClick = ViewBindings.findChildViewById(rootView, id);
      if (onPrivacyClick == null) {
        break missingId;
      }

      id = R.id.T8;
      ConstraintLayout onRestoreClick = ViewBindings.findChildViewById(rootView, id);
      if (onRestoreClick == null) {
        break missingId;
      }

      id = R.id.W8;
      TextView onRestoreTitleView = ViewBindings.findChildViewById(rootView, id);
      if (onRestoreTitleView == null) {
        break missingId;
      }

      id = R.id.X8;
      TextView origPriceView = ViewBindings.findChildViewById(rootView, id);
      if (origPriceView == null) {
        break missingId;
      }

      id = R.id.na;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      // onPlayFullClick is passed twice, once as rootView and once as its own field, so no second
      // cast of rootView is needed.
      return new PurchaseScreenBinding(onPlayFullClick, actionButton, buttonTitleView,
          contentLayout, frameContainer, headlineView, onCloseClick, onPlayFullClick, onPrivacyClick,
          onRestoreClick, onRestoreTitleView, origPriceView, overlayFrame);
    }
    // For example, if every view through onRestoreClick exists but the one at R.id.W8 does not, id
    // is left at W8 and its full package:type/entry name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
