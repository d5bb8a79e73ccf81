package com.vallevia.fishbowl.authorization.fragments.whatsYourIndustry;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevia.fishbowl.model.CrowdGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The crowd groups, each followed by its divisions while it is expanded. Picking a division, or a
 * group that has none, goes to the listener.
 */
public class CrowdGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_DIVISION = 1;

    private final List<CrowdGroup> crowdGroups;
    private final List<Object> rows = new ArrayList<>();
    private CrowdGroupAdapterListener listener;

    public CrowdGroupAdapter(List<CrowdGroup> crowdGroups) {
        this.crowdGroups = crowdGroups;
        buildRows();
    }

    public void setListener(CrowdGroupAdapterListener listener) {
        this.listener = listener;
    }

    private void buildRows() {
        rows.clear();
        for (CrowdGroup group : crowdGroups) {
            rows.add(group);
            if (group.isExpanded() && group.getDivisions() != null) rows.addAll(group.getDivisions());
        }
    }

    void onItemSelected(String id) {
        if (listener == null) return;
        for (CrowdGroup group : crowdGroups) {
            List<CrowdGroup.Division> divisions = group.getDivisions();
            if ((divisions == null || divisions.isEmpty()) && group.getId().equals(id)) {
                listener.onDivisionClicked(group, null);
                return;
            }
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
        buildRows();
        notifyDataSetChanged();
        if (listener != null) listener.onGroupChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof CrowdGroup ? TYPE_GROUP : TYPE_DIVISION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? DivisionGroupViewHolder.create(parent) : DivisionViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof CrowdGroup) {
            DivisionGroupViewHolder groupHolder = (DivisionGroupViewHolder) holder;
            groupHolder.setExpanded(((CrowdGroup) row).isExpanded());
            groupHolder.bind((CrowdGroup) row, this);
        } else {
            ((DivisionViewHolder) holder).bind((CrowdGroup.Division) row, this);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public interface CrowdGroupAdapterListener {
        void onDivisionClicked(CrowdGroup crowdGroup, CrowdGroup.Division division);

        void onGroupChanged(int position);
    }
}
