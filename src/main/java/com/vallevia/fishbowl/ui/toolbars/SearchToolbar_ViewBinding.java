/*
 * Binds the search toolbar's container layout, title text and message icon into its fields and
 * clears them again. All three lookups are required, so the layout must contain each id with a
 * matching type or construction throws. unbind may run once; it drops the toolbar reference before
 * nulling the fields.
 */
package com.vallevia.fishbowl.ui.toolbars;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.CustomMenuMessageIcon;

public class SearchToolbar_ViewBinding implements Unbinder {
    private SearchToolbar target;

    public SearchToolbar_ViewBinding(SearchToolbar target, View source) {
        this.target = target;

        target.searchRl = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchRl'", RelativeLayout.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.screen_title, "field 'toolbarTitle'", TextView.class);
        target.customMenuMessageIcon = Utils.findRequiredViewAsType(source, R.id.message_cmi, "field 'customMenuMessageIcon'", CustomMenuMessageIcon.class);
    }

    @Override
    public void unbind() {
        SearchToolbar target = this.target;
        // A repeat call throws because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchRl = null;
        target.toolbarTitle = null;
        target.customMenuMessageIcon = null;
    }
}
