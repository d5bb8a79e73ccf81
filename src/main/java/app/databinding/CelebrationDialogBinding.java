/*
 * Inflates or wraps the dialog_celebration layout, exposing its FrameLayout root, an icon image
 * and an AppCompatButton. inflate builds the tree unattached, optionally adds it to the parent and
 * delegates to bind. bind resolves both children by id or throws, naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class CelebrationDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView celebrationDialogIconIv;

  @NonNull
  public final AppCompatButton celebrationDialogBtn;

  private CelebrationDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView celebrationDialogIconIv, @NonNull AppCompatButton celebrationDialogBtn) {
    this.rootView = rootView;
    this.celebrationDialogIconIv = celebrationDialogIconIv;
    this.celebrationDialogBtn = celebrationDialogBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CelebrationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so attachToParent set to
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_celebration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CelebrationDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The icon is looked up before the button, so if both are absent the message names
    // d_c_celebration_icon_iv and the button lookup never runs.
    missingId: {
      id = R.id.d_c_celebration_icon_iv;
      ImageView celebrationDialogIconIv = ViewBindings.findChildViewById(rootView, id);
      if (celebrationDialogIconIv == null) {
        break missingId;
      }

      id = R.id.d_c_dismiss_btn;
      AppCompatButton celebrationDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (celebrationDialogBtn == null) {
        break missingId;
      }

      // The root must be a FrameLayout here; any other type fails this cast with
      // ClassCastException.
      return new CelebrationDialogBinding((FrameLayout) rootView, celebrationDialogIconIv,
          celebrationDialogBtn);
    }
    // id still holds the value of the failed lookup, and getResourceName expands it into a full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
