package com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView;

import android.view.ViewGroup;

import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.viewHolder.BaseViewHolder;

/**
 * One row of a UniversalRecyclerView; it makes the holder that shows it.
 */
public interface RecyclerItem {

    BaseViewHolder createViewHolder(ViewGroup parent);
}
