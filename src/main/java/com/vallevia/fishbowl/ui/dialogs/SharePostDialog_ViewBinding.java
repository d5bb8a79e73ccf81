/*
 * Binds the share post dialog's single FrameLayout, found by a required lookup of
 * contacts_fragment_container_fl, into fragmentContainerFl, and nulls it on unbind. A missing id
 * throws at bind time, and a second unbind throws as well.
 */
package com.vallevia.fishbowl.ui.dialogs;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public final class SharePostDialog_ViewBinding implements Unbinder {
    private SharePostDialog target;

    public SharePostDialog_ViewBinding(SharePostDialog target, View source) {
        this.target = target;

        target.fragmentContainerFl = Utils.findRequiredViewAsType(source, R.id.contacts_fragment_container_fl, "field 'fragmentContainerFl'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SharePostDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentContainerFl = null;
    }
}
