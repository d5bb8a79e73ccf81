/*
 * Describes a divider row with four ints fixed at construction, and creates its row through
 * ViewHolderSeparator.create.
 */
package com.vallevia.fishbowl.ui.items.pushSettings;

import android.view.ViewGroup;

import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.RecyclerItem;
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.viewHolder.BaseViewHolder;
import com.vallevia.fishbowl.recycleViewUniversal.viewLayer.viewHolders.pushSettings.ViewHolderSeparator;

/**
 * A divider line: its colour resource, height and side margins in dp.
 */
public class SeparatorItem implements RecyclerItem {

    private final int colorRes;
    /**
     * Stored as given, with no dp-to-pixel conversion here.
     */
    private final int height;
    private final int marginLeft;
    private final int marginRight;

    /**
     * The order is colour, height, left margin, right margin; all are ints, so the compiler does
     * not catch a swapped pair.
     */
    public SeparatorItem(int colorRes, int height, int marginLeft, int marginRight) {
        this.colorRes = colorRes;
        this.height = height;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getHeight() {
        return height;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return ViewHolderSeparator.create(parent);
    }
}
