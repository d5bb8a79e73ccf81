/*
 * Connects a WhatsYourIndustryFragment to its layout by looking up the required RecyclerView.
 * unbind nulls that field and throws if it is called a second time.
 */
package com.vallevia.fishbowl.authorization.fragments.whatsYourIndustry;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class WhatsYourIndustryFragment_ViewBinding implements Unbinder {
    private WhatsYourIndustryFragment target;

    public WhatsYourIndustryFragment_ViewBinding(WhatsYourIndustryFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WhatsYourIndustryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
