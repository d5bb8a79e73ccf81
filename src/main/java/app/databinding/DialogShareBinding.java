/*
 * Binds the dialog_share_post layout, a LinearLayout root, and its one required child, a
 * FrameLayout under contacts_fragment_container_fl. Only the three-argument inflate exists, so
 * callers must pass a parent or null and an attach flag. Both inflate and a direct call reach
 * bind, which throws with the id's name if the child is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout contactsContainer;

  private DialogShareBinding(@NonNull LinearLayout rootLayout,
      @NonNull FrameLayout contactsContainer) {
    this.rootLayout = rootLayout;
    this.contactsContainer = contactsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_post, parent, false);
    // When attachToParent is true, parent must be non-null for addView to succeed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contacts_fragment_container_fl;
      FrameLayout contactsContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactsContainer == null) {
        break missingId;
      }

      // The root is cast only after the child lookup succeeds, so a wrong root type surfaces as
      // ClassCastException.
      return new DialogShareBinding((LinearLayout) rootView, contactsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
