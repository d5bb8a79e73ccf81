/*
 * A LinearLayout that inflates the contacts-permission prompt into itself when constructed, then
 * lets its host attach a click listener to the connect button and set whether the sweepstakes
 * section is visible.
 */
package com.vallevia.fishbowl.views.invitesViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding.InviteContactsPermissionBinding;

public class AskForContactsPermissionView extends LinearLayout {
    private InviteContactsPermissionBinding binding;
    public TextView connectContactsButton;

    public AskForContactsPermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        binding = InviteContactsPermissionBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setOnConnectContactsListener(OnClickListener listener) {
        binding.connectBtn.setOnClickListener(listener);
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE), not a boolean flag, and
     * passes it unchanged to the sweepstakes section.
     */
    public void setVisibilitySweepstake(int isVisibleSweepstake) {
        binding.sweepstakesView.setVisibility(isVisibleSweepstake);
    }

}
