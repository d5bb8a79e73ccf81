/*
 * Connects a DivisionViewHolder to its row by looking up the required text view and root view.
 * unbind nulls both fields and throws if it is called again.
 */
package com.vallevia.fishbowl.authorization.fragments.whatsYourIndustry;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class DivisionViewHolder_ViewBinding implements Unbinder {
    private DivisionViewHolder target;

    public DivisionViewHolder_ViewBinding(DivisionViewHolder target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    }

    @Override
    public void unbind() {
        DivisionViewHolder target = this.target;
        // A repeat call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.rootLayout = null;
    }
}
