package com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.viewHolder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a model's rows; each kind of row (its class) is one view type, and a row of that
 * kind makes the holders for all of them.
 */
public class UniversalAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private UniversalRecyclerModel model;

    // View type numbers stay tied to one row class for the adapter's whole life.
    private final List<Class<?>> kinds = new ArrayList<>();
    private final List<RecyclerItem> samples = new ArrayList<>();

    public void setModel(UniversalRecyclerModel model) {
        this.model = model;
    }

    private List<RecyclerItem> items() {
        return model != null ? model.getItems() : new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        RecyclerItem item = items().get(position);
        Class<?> kind = item.getClass();
        int type = kinds.indexOf(kind);
        if (type < 0) {
            kinds.add(kind);
            samples.add(item);
            return kinds.size() - 1;
        }
        samples.set(type, item);
        return type;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return samples.get(viewType).createViewHolder(parent);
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
