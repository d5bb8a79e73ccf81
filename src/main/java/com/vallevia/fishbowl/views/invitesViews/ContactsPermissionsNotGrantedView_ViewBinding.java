/*
 * Binds ContactsPermissionsNotGrantedView's connectContactsButton by id as a plain View with no
 * type check, so the lookup fails only if the id is absent. unbind clears the field and rejects a
 * repeat call.
 */
package com.vallevia.fishbowl.views.invitesViews;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class ContactsPermissionsNotGrantedView_ViewBinding implements Unbinder {
  private ContactsPermissionsNotGrantedView target;

  public ContactsPermissionsNotGrantedView_ViewBinding(ContactsPermissionsNotGrantedView target,
      View source) {
    this.target = target;

    target.connectContactsButton = Utils.findRequiredView(source, R.id.connectContactsButton, "field 'connectContactsButton'");
  }

  @Override
  public void unbind() {
    ContactsPermissionsNotGrantedView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectContactsButton = null;
  }
}
