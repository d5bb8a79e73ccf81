/*
 * Shows one division as a child row under its crowd group. bind sets the name and installs a click
 * listener. The click reports the division's id to the adapter through a weak reference, and
 * nothing is reported once the adapter has been collected.
 */
package com.vallevia.fishbowl.authorization.fragments.whatsYourIndustry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.model.CrowdGroup;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

import java.lang.ref.WeakReference;

public class DivisionViewHolder extends ChildViewHolder<CrowdGroup.Division> {

    @BindView(R.id.rootLayout)
    View rootLayout;
    @BindView(R.id.textView)
    TextView textView;

    /**
     * Weak, so the row does not keep the adapter alive; bind replaces it on every call.
     */
    private WeakReference<CrowdGroupAdapter> listenerRef;
    private String groupId;

    /**
     * Private, so instances come only from create, which inflates the row layout.
     */
    private DivisionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static DivisionViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_division, parent, false);

        return new DivisionViewHolder(view);
    }

    public void bind(CrowdGroup.Division division, CrowdGroupAdapter adapter) {
        this.groupId = division.getId();
        textView.setText(division.getName());
        this.listenerRef = new WeakReference<>(adapter);
        // groupId holds the division's id, so a click reports the division and not its parent
        // group.
        rootLayout.setOnClickListener(v -> {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onItemSelected(groupId);
            }
        });
    }
}
