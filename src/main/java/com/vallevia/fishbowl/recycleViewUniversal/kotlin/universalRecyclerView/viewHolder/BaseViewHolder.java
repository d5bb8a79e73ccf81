/*
 * Every holder that UniversalAdapter creates extends this class. The constructor binds the
 * subclass's ButterKnife fields to the row view, and bind later fills them from a row.
 */
package com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.RecyclerItem;

import butterknife.ButterKnife;

/**
 * A row holder of UniversalAdapter; its ButterKnife fields are bound on creation.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // This runs inside the super constructor, before the subclass's field initializers. An
        // initializer on a bound field would therefore overwrite the bound view.
        ButterKnife.bind(this, itemView);
    }

    public View getItemView() {
        return itemView;
    }

    public abstract void bind(RecyclerItem item);
}
