/*
 * Binds the dialog_request_message layout: a ConstraintLayout root with a close icon and a frame
 * for request options. Only the three-argument inflate exists, so callers must pass a parent or
 * null and say whether to attach. bind looks up the icon and then the frame, throws naming
 * whichever is absent first, and reuses the root itself as the container field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class DialogRequestMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeComposeIcon;

  /**
   * This is the same object that getRoot returns; it is never looked up separately.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout requestOptionsFrame;

  private DialogRequestMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeComposeIcon, @NonNull ConstraintLayout container,
      @NonNull FrameLayout requestOptionsFrame) {
    this.rootView = rootView;
    this.closeComposeIcon = closeComposeIcon;
    this.container = container;
    this.requestOptionsFrame = requestOptionsFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_request_message, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestMessageBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its id.
    int id;
    missingId: {
      id = R.id.dr_close_compose_iv;
      ImageView closeComposeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeComposeIcon == null) {
        break missingId;
      }

      id = R.id.dr_request_options_fl;
      FrameLayout requestOptionsFrame = ViewBindings.findChildViewById(rootView, id);
      if (requestOptionsFrame == null) {
        break missingId;
      }

      // The container is the root itself, so it cannot be missing and needs no id check; the
      // binding ends up with one ConstraintLayout under two fields.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new DialogRequestMessageBinding((ConstraintLayout) rootView, closeComposeIcon,
          container, requestOptionsFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
