/*
 * Holds the rows a UniversalRecyclerView shows, together with a link back to that view, which is
 * set later through setRecyclerView.
 */
package com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows a UniversalRecyclerView shows, and the view that shows them.
 */
public class UniversalRecyclerModel {

    private final List<RecyclerItem> items;
    private UniversalRecyclerView recyclerView;

    public UniversalRecyclerModel(List<RecyclerItem> items) {
        // Copying means later changes to the caller's list don't reach the rows. Edits through
        // getItems do, because UniversalAdapter reads this same list on every call.
        this.items = new ArrayList<>(items);
    }

    public List<RecyclerItem> getItems() {
        return items;
    }

    public UniversalRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(UniversalRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
