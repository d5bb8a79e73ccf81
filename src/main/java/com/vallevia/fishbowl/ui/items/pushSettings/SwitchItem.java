/*
 * Holds a switch row's label, label colour and checked state; TextWithSwitchViewHolder.create
 * makes the row that shows it.
 */
package com.vallevia.fishbowl.ui.items.pushSettings;

import android.view.ViewGroup;

import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.RecyclerItem;
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.viewHolder.BaseViewHolder;
import com.vallevia.fishbowl.recycleViewUniversal.viewLayer.viewHolders.pushSettings.TextWithSwitchViewHolder;

/**
 * A setting row with a switch; the switch writes its state back here.
 */
public class SwitchItem implements RecyclerItem {

    private final String text;
    private final int textColorRes;
    /**
     * The only mutable field: it starts at the constructor's value and changes only through
     * setChecked, which stores the value without notifying anyone.
     */
    private boolean checked;

    public SwitchItem(String text, int textColorRes, boolean checked) {
        this.text = text;
        this.textColorRes = textColorRes;
        this.checked = checked;
    }

    public String getText() {
        return text;
    }

    public int getTextColorRes() {
        return textColorRes;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return TextWithSwitchViewHolder.create(parent);
    }
}
