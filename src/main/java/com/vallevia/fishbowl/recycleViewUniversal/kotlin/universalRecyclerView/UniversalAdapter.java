package com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.viewHolder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a model's rows; each kind of row (its class) is one view type, and the first row of that
 * kind makes the holders for all of them.
 */
public class UniversalAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private UniversalRecyclerModel model;

    public void setModel(UniversalRecyclerModel model) {
        this.model = model;
    }

    private List<RecyclerItem> items() {
        return model != null ? model.getItems() : new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        List<RecyclerItem> items = items();
        Class<?> kind = items.get(position).getClass();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getClass() == kind) return i;
        }
        return position;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return items().get(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(items().get(position));
    }

    @Override
    public int getItemCount() {
        return items().size();
    }
}
