// Stand-in for expandablerecyclerview's ChildViewHolder (com.thoughtbot:expandablerecyclerview, not
// served by Maven Central): a row inside an expanded group.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
