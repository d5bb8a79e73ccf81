/*
 * Binds the connect-contacts TextView of AskForContactsPermissionView by id and throws if the view
 * is missing or is not a TextView. unbind drops that reference and throws if called a second time,
 * since the stored target is then null.
 */
package com.vallevia.fishbowl.views.invitesViews;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class AskForContactsPermissionView_ViewBinding implements Unbinder {
  private AskForContactsPermissionView target;

  public AskForContactsPermissionView_ViewBinding(AskForContactsPermissionView target, View source) {
    this.target = target;

    target.connectContactsButton = Utils.findRequiredViewAsType(source, R.id.connect_contacts_tv, "field 'connectContactsButton'", TextView.class);
  }

  @Override
  public void unbind() {
    AskForContactsPermissionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectContactsButton = null;
  }
}
