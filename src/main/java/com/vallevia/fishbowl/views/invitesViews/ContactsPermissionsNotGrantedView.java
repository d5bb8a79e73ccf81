/*
 * A LinearLayout shown when contacts access is missing; it inflates its layout in the constructor,
 * so the binding already exists by the time the host calls setOnConnectContactsListener to wire
 * the connect button.
 */
package com.vallevia.fishbowl.views.invitesViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.databinding.ContactsPermissionsNotGrantedBinding;

public class ContactsPermissionsNotGrantedView extends LinearLayout {
    private ContactsPermissionsNotGrantedBinding binding;
    public View connectContactsButton;

    public ContactsPermissionsNotGrantedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // Passing this with attach set to true makes the inflated views children of this layout,
        // so no separate addView is needed.
        binding = ContactsPermissionsNotGrantedBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setOnConnectContactsListener( OnClickListener listener) {
        binding.connectContactsButton.setOnClickListener(listener);
    }
}
