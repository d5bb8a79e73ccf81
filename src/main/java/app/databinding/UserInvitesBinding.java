/*
 * Binds the activity layout with a FrameLayout root holding an empty-state TextView and a
 * RecyclerView list. Both inflate overloads end in bind, which finds the two children by id in
 * that order and builds the binding, or throws naming the first id it misses.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class UserInvitesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final RecyclerView invitedUserList;

  private UserInvitesBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyStateText,
      @NonNull RecyclerView invitedUserList) {
    this.rootView = rootView;
    this.emptyStateText = emptyStateText;
    this.invitedUserList = invitedUserList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInvitesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInvitesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView below attaches only on request and needs a non-null parent
    // then.
    View root = inflater.inflate(R.layout.activity_user_invites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInvitesBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing child view.
    int id;
    missingId: {
      id = R.id.a_ui_empty_state_tv;
      TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      // Reached only when a_ui_empty_state_tv was found, so if both are absent the message names
      // a_ui_empty_state_tv.
      id = R.id.a_ui_invited_user_rv;
      RecyclerView invitedUserList = ViewBindings.findChildViewById(rootView, id);
      if (invitedUserList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new UserInvitesBinding((FrameLayout) rootView, emptyStateText, invitedUserList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
