/*
 * Describes one header or section row. Every value is fixed at construction and only read back,
 * and SectionViewHolder.create builds the row that shows it.
 */
package com.vallevia.fishbowl.ui.items.pushSettings;

import android.view.ViewGroup;

import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.RecyclerItem;
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.viewHolder.BaseViewHolder;
import com.vallevia.fishbowl.recycleViewUniversal.viewLayer.viewHolders.pushSettings.SectionViewHolder;

/**
 * A header or section row: its text and how it is drawn (size in sp, colours as resources, a
 * background drawable or 0 for none).
 */
public class SectionItem implements RecyclerItem {

    private final String text;
    private final int gravity;
    private final float textSize;
    private final int textColorRes;
    private final int backgroundColorRes;
    private final int backgroundRes;
    private final boolean bold;

    /**
     * textColorRes, backgroundColorRes and backgroundRes are all ints, so swapping two of them
     * compiles without error and only shows up as wrong colours or backgrounds.
     */
    public SectionItem(String text, int gravity, float textSize, int textColorRes, int backgroundColorRes,
                       int backgroundRes, boolean bold) {
        this.text = text;
        this.gravity = gravity;
        this.textSize = textSize;
        this.textColorRes = textColorRes;
        this.backgroundColorRes = backgroundColorRes;
        this.backgroundRes = backgroundRes;
        this.bold = bold;
    }

    public String getText() {
        return text;
    }

    public int getGravity() {
        return gravity;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColorRes() {
        return textColorRes;
    }

    public int getBackgroundColorRes() {
        return backgroundColorRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public boolean isBold() {
        return bold;
    }

    /**
     * This item only carries values; the holder it creates decides how gravity, size, colours,
     * background and bold are applied.
     */
    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return SectionViewHolder.create(parent);
    }
}
