/*
 * Holds the invite-users layout, whose root is a LinearLayout, together with its contacts
 * FrameLayout. inflate builds the view tree without attaching it, adds it to the parent only on
 * request, then hands the root to bind, which looks up the child by id and fails with that id's
 * resource name if it is absent.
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

public final class CreateBowlInviteUsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contactsFrameLayout;

  private CreateBowlInviteUsersBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contactsFrameLayout) {
    this.rootView = rootView;
    this.contactsFrameLayout = contactsFrameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateBowlInviteUsersBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the new root rather than the parent, so bind
    // always receives the layout's own root view.
    View root = inflater.inflate(R.layout.fragment_create_bowl_invite_users, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateBowlInviteUsersBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.contactsFrameLayout;
      FrameLayout contactsFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsFrameLayout == null) {
        break missingId;
      }

      return new CreateBowlInviteUsersBinding((LinearLayout) rootView, contactsFrameLayout);
    }
    // getResourceName turns the last attempted id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
