/*
 * Connects a DivisionGroupViewHolder to its row layout. It finds the image, text, arrow and root
 * views, and resolves the purple colour resource into an int using the source view's context.
 * unbind nulls the four view fields but leaves the int. A second unbind throws.
 */
package com.vallevia.fishbowl.authorization.fragments.whatsYourIndustry;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class DivisionGroupViewHolder_ViewBinding implements Unbinder {
    private DivisionGroupViewHolder target;

    public DivisionGroupViewHolder_ViewBinding(DivisionGroupViewHolder target, View source) {
        this.target = target;

        target.divisionGroupImageView = Utils.findRequiredViewAsType(source, R.id.divisionGroupImageView, "field 'divisionGroupImageView'", ImageView.class);
        target.divisionNameTextView = Utils.findRequiredViewAsType(source, R.id.divisionNameTextView, "field 'divisionNameTextView'", TextView.class);
        target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrowImageView, "field 'arrowImageView'", ImageView.class);
        target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
        // The colour is resolved once per binding through the row's context, so the current theme
        // applies.
        Context context = source.getContext();
        target.purpleColor = ContextCompat.getColor(context, R.color.purple);
    }

    @Override
    public void unbind() {
        DivisionGroupViewHolder target = this.target;
        // A repeat call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.divisionGroupImageView = null;
        target.divisionNameTextView = null;
        target.arrowImageView = null;
        target.rootLayout = null;
    }
}
