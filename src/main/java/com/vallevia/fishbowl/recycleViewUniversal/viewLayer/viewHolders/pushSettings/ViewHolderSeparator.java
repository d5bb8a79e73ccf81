/*
 * Draws a plain coloured bar whose colour, height and side margins come from a SeparatorItem; bind
 * stores the item and applies the style.
 */
package com.vallevia.fishbowl.recycleViewUniversal.viewLayer.viewHolders.pushSettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.items.pushSettings.SeparatorItem;
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.RecyclerItem;
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.viewHolder.BaseViewHolder;
import app.support.AndroidUtils;

public class ViewHolderSeparator extends BaseViewHolder {

    @BindView(R.id.root) LinearLayout root;

    private SeparatorItem item;
    public ViewHolderSeparator(View view) {
        super(view);
    }

    public static ViewHolderSeparator create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_separator_row, parent, false);
        return new ViewHolderSeparator(view);
    }

    private void applyStyle() {
        Context context = root.getContext();
        int color = ContextCompat.getColor(context, item.getColorRes());
        // Margins and height go through AndroidUtils.dpToPx with the view's context before use,
        // because layout params take pixels.
        int leftMargin = AndroidUtils.dpToPx(item.getMarginLeft(), context);
        int rightMargin = AndroidUtils.dpToPx(item.getMarginRight(), context);
        int height = AndroidUtils.dpToPx(item.getHeight(), context);
        // Width fills the parent and height is the item's; top and bottom margins are 0, so only
        // the sides are inset.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        params.setMargins(leftMargin, 0, rightMargin, 0);
        // New params replace the old ones on each bind, so a reused holder takes no size from its
        // last item.
        root.setLayoutParams(params);
        root.setBackgroundColor(color);
    }


    @Override
    public void bind(RecyclerItem recyclerItem) {
        this.item = (SeparatorItem)recyclerItem;
        applyStyle();
    }
}
