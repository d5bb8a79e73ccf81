/*
 * Builds on ExpandableRecyclerAdapter, with CrowdGroup as the parent rows and Division as the
 * children. Each view holder is bound with this adapter. A holder reports a tapped item's id to
 * onItemSelected, which looks the id up in the group list and tells the listener. It reports
 * expansion changes to onGroupExpansionChanged.
 */
package com.vallevia.fishbowl.authorization.fragments.whatsYourIndustry;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.vallevia.fishbowl.model.CrowdGroup;

import java.util.List;

/**
 * The crowd groups, each followed by its divisions while it is expanded. Picking a division, or a
 * group that has none, goes to the listener.
 */
public class CrowdGroupAdapter extends ExpandableRecyclerAdapter<CrowdGroup, CrowdGroup.Division,
        DivisionGroupViewHolder, DivisionViewHolder> {

    /**
     * The same list goes to the superclass, so the ids searched here are those of the rows shown.
     */
    private final List<CrowdGroup> crowdGroups;
    private CrowdGroupAdapterListener listener;

    public CrowdGroupAdapter(List<CrowdGroup> crowdGroups) {
        super(crowdGroups);
        this.crowdGroups = crowdGroups;
    }

    public void setListener(CrowdGroupAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Scans the groups in order, and the first match wins. A group with a null or empty division
     * list matches on its own id and is reported with a null division. Otherwise only that group's
     * divisions are matched. A group's own id therefore reports nothing while the group has
     * divisions. An unknown id, or a missing listener, does nothing.
     */
    void onItemSelected(String id) {
        if (listener == null) return;
        for (CrowdGroup group : crowdGroups) {
            List<CrowdGroup.Division> divisions = group.getDivisions();
            if ((divisions == null || divisions.isEmpty()) && group.getId().equals(id)) {
                listener.onDivisionClicked(group, null);
                return;
            }
            // A null list is skipped here, and an empty one makes the inner loop a no-op.
            if (divisions == null) continue;
            for (CrowdGroup.Division division : divisions) {
                if (division.getId().equals(id)) {
                    listener.onDivisionClicked(group, division);
                    return;
                }
            }
        }
    }

    void onGroupExpansionChanged(int position) {
        if (listener != null) listener.onGroupChanged(position);
    }

    @NonNull
    @Override
    public DivisionGroupViewHolder onCreateParentViewHolder(@NonNull ViewGroup parent, int viewType) {
        return DivisionGroupViewHolder.create(parent);
    }

    @NonNull
    @Override
    public DivisionViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType) {
        return DivisionViewHolder.create(parent);
    }

    @Override
    public void onBindParentViewHolder(@NonNull DivisionGroupViewHolder holder, int parentPosition, @NonNull CrowdGroup group) {
        // The holder gets the adapter so that its clicks can call onItemSelected and
        // onGroupExpansionChanged.
        holder.bind(group, this);
    }

    @Override
    public void onBindChildViewHolder(@NonNull DivisionViewHolder holder, int parentPosition, int childPosition,
                                      @NonNull CrowdGroup.Division division) {
        holder.bind(division, this);
    }

    public interface CrowdGroupAdapterListener {
        void onDivisionClicked(CrowdGroup crowdGroup, CrowdGroup.Division division);

        void onGroupChanged(int position);
    }
}
