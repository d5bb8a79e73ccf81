/*
 * Gives typed access to the image-picking fragment layout: a progress frame, a local-image entry,
 * a logo and a RecyclerView. inflate and bind follow the same path as the other bindings here.
 * Four children are looked up in order, and the first missing one ends the lookup with an
 * exception naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class FragmentBowlSelectImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout imageSelectProgress;

  @NonNull
  public final LinearLayout localImageSelect;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private FragmentBowlSelectImageBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout imageSelectProgress, @NonNull LinearLayout localImageSelect,
      @NonNull ImageView logoImageView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageSelectProgress = imageSelectProgress;
    this.localImageSelect = localImageSelect;
    this.logoImageView = logoImageView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBowlSelectImageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand. This way the returned view is the
    // layout root even when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bowl_select_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBowlSelectImageBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single exit. Any null result jumps past the return to the
    // throw, and id still holds the ID that failed.
    missingId: {
      id = R.id.image_select_progress;
      FrameLayout imageSelectProgress = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectProgress == null) {
        break missingId;
      }

      id = R.id.localImageSelect;
      LinearLayout localImageSelect = ViewBindings.findChildViewById(rootView, id);
      if (localImageSelect == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A non-RelativeLayout root fails here with ClassCastException, after the four children were
      // already found.
      return new FragmentBowlSelectImageBinding((RelativeLayout) rootView, imageSelectProgress,
          localImageSelect, logoImageView, recyclerView);
    }
    // The numeric ID is turned back into its resource name, so the message names the view rather
    // than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
