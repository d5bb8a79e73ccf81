/*
 * Binds the contact-invites fragment layout, a RelativeLayout root holding an InviteUsersView and
 * a ContactsPermissionsNotGrantedView. inflate creates the view tree from fragment_contact_invites
 * and delegates to bind. bind resolves both children in turn and constructs the binding only when
 * both exist. Both views are exposed side by side as public fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.views.invitesViews.ContactsPermissionsNotGrantedView;
import com.vallevia.fishbowl.views.invitesViews.InviteUsersView;

public final class ContactInvitesFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final InviteUsersView inviteUsersView;

  @NonNull
  public final ContactsPermissionsNotGrantedView noPermissionsView;

  private ContactInvitesFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull InviteUsersView inviteUsersView,
      @NonNull ContactsPermissionsNotGrantedView noPermissionsView) {
    this.rootView = rootView;
    this.inviteUsersView = inviteUsersView;
    this.noPermissionsView = noPermissionsView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactInvitesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact_invites, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. With
    // false, parent may be null and the returned root stays detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactInvitesFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // Lookups run in field order, and the first absent view breaks out of the block with id still
    // set to its value. For example, if inviteUserView is found but noPermissionsView is not, the
    // message names noPermissionsView.
    missingId: {
      id = R.id.inviteUserView;
      InviteUsersView inviteUsersView = ViewBindings.findChildViewById(rootView, id);
      if (inviteUsersView == null) {
        break missingId;
      }

      id = R.id.noPermissionsView;
      ContactsPermissionsNotGrantedView noPermissionsView = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionsView == null) {
        break missingId;
      }

      // The root cast is unchecked, so a layout whose top element is not a RelativeLayout throws
      // ClassCastException here.
      return new ContactInvitesFragmentBinding((RelativeLayout) rootView, inviteUsersView,
          noPermissionsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
