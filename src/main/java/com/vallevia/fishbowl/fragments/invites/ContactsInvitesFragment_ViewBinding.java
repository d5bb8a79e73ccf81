/*
 * Connects a ContactsInvitesFragment to its layout. The constructor finds the no-permission prompt
 * and the invite list by id and stores them in the fragment, and unbind() sets both back to null.
 */
package com.vallevia.fishbowl.fragments.invites;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.views.invitesViews.ContactsPermissionsNotGrantedView;
import com.vallevia.fishbowl.views.invitesViews.InviteUsersView;

public class ContactsInvitesFragment_ViewBinding implements Unbinder {
    private ContactsInvitesFragment target;

    public ContactsInvitesFragment_ViewBinding(ContactsInvitesFragment contactsInvitesFragment, View view) {
        this.target = contactsInvitesFragment;
        contactsInvitesFragment.noPermissionsView = Utils.findRequiredViewAsType(view, R.id.noPermissionsView, "field 'noPermissionsView'", ContactsPermissionsNotGrantedView.class);
        contactsInvitesFragment.inviteUsersView = Utils.findRequiredViewAsType(view, R.id.inviteUserView, "field 'inviteUsersView'", InviteUsersView.class);
    }

    @Override
    public void unbind() {
        ContactsInvitesFragment target2 = this.target;
        // The fragment's onDestroyView calls this once and then drops its Unbinder. A second call
        // here would throw, because target is already null.
        if (target2 != null) {
            this.target = null;
            target2.noPermissionsView = null;
            target2.inviteUsersView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
