/*
 * Connects a ToolTipFragment to its layout. The constructor looks up four required views by id
 * inside the given root view and stores them in the fragment's public fields, and unbind() clears
 * them again.
 */
package com.vallevia.fishbowl.fragments.composeFragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public final class ToolTipFragment_ViewBinding implements Unbinder {
    private ToolTipFragment target;

    public ToolTipFragment_ViewBinding(ToolTipFragment toolTipFragment, View view) {
        this.target = toolTipFragment;
        toolTipFragment.tooltipView = Utils.findRequiredViewAsType(view, R.id.tooltipView, "field 'tooltipView'", LinearLayout.class);
        toolTipFragment.statusBarView = Utils.findRequiredViewAsType(view, R.id.statusBarView, "field 'statusBarView'", LinearLayout.class);
        toolTipFragment.rootView = Utils.findRequiredView(view, R.id.rootView, "field 'rootView'");
        toolTipFragment.captionTextView = Utils.findRequiredViewAsType(view, R.id.captionTextView, "field 'captionTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ToolTipFragment target2 = this.target;
        // Unbinding works only once. The first call drops the target and nulls its four view
        // fields, and any later call finds target null and throws IllegalStateException.
        if (target2 != null) {
            this.target = null;
            target2.tooltipView = null;
            target2.statusBarView = null;
            target2.rootView = null;
            target2.captionTextView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
