/*
 * Dialog fragment whose close-button tap dismisses it through onCloseTap.
 */
package com.vallevia.fishbowl.dialogs.fragmentBased;

import androidx.fragment.app.DialogFragment;

import butterknife.OnClick;

public final class ProfileWasDeletedDialog extends DialogFragment {

    @OnClick
    public final void onCloseTap() {
        dismiss();
    }
}
