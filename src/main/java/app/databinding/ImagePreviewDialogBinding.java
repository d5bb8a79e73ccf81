/*
 * Binds the fragment_image_preview_dialog layout: inflate builds the RelativeLayout tree and
 * passes it to bind. bind finds the back button and the PhotoView by id before constructing the
 * binding. If either one is absent, bind throws a NullPointerException whose message carries the
 * resource name of the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * ImagePreviewDialogBinding class is used to bind the image preview layout.
 */
public final class ImagePreviewDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final PhotoView previewPhoto;

  private ImagePreviewDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull PhotoView previewPhoto) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.previewPhoto = previewPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument inflate exists here, so every caller chooses a parent (or null) and
    // whether to attach.
    View root = inflater.inflate(R.layout.fragment_image_preview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // previewPhotoView is checked only after backButton was found, so with both absent the
      // message names backButton.
      id = R.id.previewPhotoView;
      PhotoView previewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (previewPhoto == null) {
        break missingId;
      }

      return new ImagePreviewDialogBinding((RelativeLayout) rootView, backButton, previewPhoto);
    }
    // getResourceName gives the full name in package:type/entry form, so the message ends in
    // id/backButton when the back button is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
