/*
 * Wires ContactViewHolder's fields to the views in a row layout and routes button clicks to
 * onSendButtonTap; unbind undoes this wiring once.
 */
package com.vallevia.fishbowl.recycleViewUniversal.viewLayer.viewHolders.invites;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class ContactViewHolder_ViewBinding implements Unbinder {
  private ContactViewHolder target;

  /**
   * Kept so unbind can clear the click listener after the holder's own field is nulled.
   */
  private View addContactView;

  public ContactViewHolder_ViewBinding(final ContactViewHolder target, View source) {
    this.target = target;

    Context context = source.getContext();

    // Each findRequired lookup throws if the id is missing from the layout, and the message names
    // the field.
    target.contactAvatarTv = Utils.findRequiredViewAsType(source, R.id.contact_avatar_tv, "field 'contactAvatarTv'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.hardcodedTv = Utils.findRequiredViewAsType(source, R.id.hardcoded_tv, "field 'hardcodedTv'", TextView.class);
    target.companyTextView = Utils.findRequiredViewAsType(source, R.id.companyTextView, "field 'companyTextView'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.add_contact_tv, "field 'addContactTv' and method 'onSendButtonTap'");
    target.addContactTv = Utils.castView(view, R.id.add_contact_tv, "field 'addContactTv'", TextView.class);
    addContactView = view;
    // The debouncing listener drops repeated taps in quick succession before they reach the
    // holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendButtonTap();
      }
    });
    // The drawables come from the source view's context and are resolved when the binding is
    // built.
    target.inviteButtonDrawable = ContextCompat.getDrawable(context, R.drawable.contacts_invite_button);
    target.inviteDoneButtonDrawable = ContextCompat.getDrawable(context, R.drawable.contacts_done_button);
  }

  @Override
  public void unbind() {
    ContactViewHolder target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactAvatarTv = null;
    target.nameTextView = null;
    target.hardcodedTv = null;
    target.companyTextView = null;
    target.addContactTv = null;

    // Removing the listener drops its reference to the holder.
    addContactView.setOnClickListener(null);
    addContactView = null;
  }
}
