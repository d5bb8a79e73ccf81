/*
 * Shows suggestion items as plain TextView rows built in code. Only User items get a name and a
 * click handler, and the handler forwards to the listener set through setListener. Callers fill
 * the list through getItems, which returns the field's own list.
 */
package com.vallevia.fishbowl.ui.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevia.fishbowl.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The people suggested to write to, one row with the name each; a tap goes to the listener.
 */
public class SuggestedContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {
        void onUserClicked(User user);
    }

    /**
     * Typed as Object, so entries other than User can be stored, but onBindViewHolder sets neither
     * text nor a click handler on their rows.
     */
    private final List<Object> items = new ArrayList<>();
    private Listener listener;

    public List<Object> getItems() {
        return items;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        TextView row = (TextView) holder.itemView;
        if (item instanceof User) {
            User user = (User) item;
            row.setText(user.getFirstName() + " " + user.getLastName());
            row.setOnClickListener(v -> {
                // The listener is read at tap time, so one set after binding still gets the tap;
                // with none set, the tap is dropped.
                if (listener != null) listener.onUserClicked(user);
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
