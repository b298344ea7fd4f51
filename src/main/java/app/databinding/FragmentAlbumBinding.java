/*
 * Gives typed access to the four required views of the fragment_album layout, created through
 * inflate or bound to an existing tree through bind; a missing view stops bind with a
 * NullPointerException that names its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.photoartlab.R;

public final class FragmentAlbumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnReselectPhotos;

  @NonNull
  public final RelativeLayout layoutReselectPhotos;

  @NonNull
  public final LinearLayout llNoImage;

  @NonNull
  public final RecyclerView rcAlbum;

  public FragmentAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnReselectPhotos, @NonNull RelativeLayout layoutReselectPhotos,
      @NonNull LinearLayout llNoImage, @NonNull RecyclerView rcAlbum) {
    this.rootView = rootView;
    this.btnReselectPhotos = btnReselectPhotos;
    this.layoutReselectPhotos = layoutReselectPhotos;
    this.llNoImage = llNoImage;
    this.rcAlbum = rcAlbum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // The block is left early on the first null, and id then names that view; the search order is
    // btn_reselect_photos, layout_reselect_photos, llNoImage, rcAlbum.
    missingId: {
      // The id is the snake_case btn_reselect_photos while the field is camelCase
      // btnReselectPhotos, so look for the underscore form when tracing this view in the layout.
      id = R.id.btn_reselect_photos;
      AppCompatButton btnReselectPhotos = ViewBindings.findChildViewById(rootView, id);
      if (btnReselectPhotos == null) {
        break missingId;
      }

      id = R.id.layout_reselect_photos;
      RelativeLayout layoutReselectPhotos = ViewBindings.findChildViewById(rootView, id);
      if (layoutReselectPhotos == null) {
        break missingId;
      }

      id = R.id.llNoImage;
      LinearLayout llNoImage = ViewBindings.findChildViewById(rootView, id);
      if (llNoImage == null) {
        break missingId;
      }

      id = R.id.rcAlbum;
      RecyclerView rcAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rcAlbum == null) {
        break missingId;
      }

      // Returns only after all four lookups found a view; the root cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new FragmentAlbumBinding((ConstraintLayout) rootView, btnReselectPhotos,
          layoutReselectPhotos, llNoImage, rcAlbum);
    }
    // Only the first missing view is named, e.g. "com.lanbenix.photoartlab:id/rcAlbum" when
    // rcAlbum alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
