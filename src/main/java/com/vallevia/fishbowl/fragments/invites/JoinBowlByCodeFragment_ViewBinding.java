/*
 * Connects a JoinBowlByCodeFragment to its layout, storing the invite code input view and the
 * dynamic root found by id, and clears both on unbind.
 */
package com.vallevia.fishbowl.fragments.invites;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.bowlExplore.bowlInvites.InviteCodeInputView;

public class JoinBowlByCodeFragment_ViewBinding implements Unbinder {
    private JoinBowlByCodeFragment target;

    public JoinBowlByCodeFragment_ViewBinding(JoinBowlByCodeFragment joinBowlByCodeFragment, View view) {
        this.target = joinBowlByCodeFragment;
        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted field name appears in that error.
        joinBowlByCodeFragment.inviteCodeInputView = Utils.findRequiredViewAsType(view, R.id.inviteCodeInputView, "field 'inviteCodeInputView'", InviteCodeInputView.class);
        joinBowlByCodeFragment.dynamicRoot = Utils.findRequiredViewAsType(view, R.id.dynamicRoot, "field 'dynamicRoot'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        JoinBowlByCodeFragment target2 = this.target;
        // Only the first unbind() clears the fields. Once target is null, a later call throws
        // IllegalStateException.
        if (target2 != null) {
            this.target = null;
            target2.inviteCodeInputView = null;
            target2.dynamicRoot = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
