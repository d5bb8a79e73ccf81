/*
 * Binds the blocked-user layout. It exposes a text view and an inner LinearLayout under a
 * LinearLayout root. inflate builds the layout and passes its root to bind. bind looks up both
 * children by id and throws, naming the first one it cannot find, instead of returning an
 * incomplete binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallevia.fishbowl.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewComposeViewBlockedUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountBannedText;

  /**
   * Although its id is welcomeToBowlRoot, this is found by lookup among the root's descendants. It
   * is therefore a different view from the one getRoot returns.
   */
  @NonNull
  public final LinearLayout welcomeToBowlContainer;

  private ViewComposeViewBlockedUserBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountBannedText, @NonNull LinearLayout welcomeToBowlContainer) {
    this.rootView = rootView;
    this.accountBannedText = accountBannedText;
    this.welcomeToBowlContainer = welcomeToBowlContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComposeViewBlockedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root comes back for bind. Attaching to
    // parent, if requested, is done right after.
    View root = inflater.inflate(R.layout.view_compose_view_blocked_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewComposeViewBlockedUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup fails, id keeps accountBannedTextView and the error message names that
      // resource. The second lookup is not attempted.
      id = R.id.accountBannedTextView;
      TextView accountBannedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountBannedText == null) {
        break missingId;
      }

      id = R.id.welcomeToBowlRoot;
      // findChildViewById does not match the root itself. A layout whose root carried this id,
      // with no matching descendant, would fail here.
      LinearLayout welcomeToBowlContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (welcomeToBowlContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ViewComposeViewBlockedUserBinding((LinearLayout) rootView, accountBannedText,
          welcomeToBowlContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
