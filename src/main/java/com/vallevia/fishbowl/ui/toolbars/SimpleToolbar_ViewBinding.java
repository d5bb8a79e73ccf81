/*
 * Binds SimpleToolbar's title TextView through a required lookup of screen_title and nulls it on
 * unbind. A missing id throws while the toolbar is being constructed, and a second unbind throws
 * IllegalStateException.
 */
package com.vallevia.fishbowl.ui.toolbars;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class SimpleToolbar_ViewBinding implements Unbinder {
    private SimpleToolbar target;

    public SimpleToolbar_ViewBinding(SimpleToolbar target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.screen_title, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SimpleToolbar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
    }
}
