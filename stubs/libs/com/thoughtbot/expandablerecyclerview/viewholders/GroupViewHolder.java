// Stand-in for expandablerecyclerview's GroupViewHolder (com.thoughtbot:expandablerecyclerview, not
// served by Maven Central): the header row of an expandable group, which a tap expands or collapses.
// Only the members the app calls.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupViewHolder extends RecyclerView.ViewHolder {

    private boolean expanded;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            boolean wasExpanded = expanded;
            expanded = !expanded;
            onExpansionToggled(wasExpanded);
        });
    }

    /** Called on a tap, with the state the group had before it. */
    public void onExpansionToggled(boolean wasExpanded) {
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
