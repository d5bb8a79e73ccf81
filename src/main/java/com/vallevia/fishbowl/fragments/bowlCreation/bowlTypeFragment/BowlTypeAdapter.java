/*
 * Each holder is bound with its bow type, the total count and the presenter's onTypeSelected as
 * its listener. A tap therefore goes straight to the presenter, and setBowlTypes redraws the whole
 * grid.
 */
package com.vallevia.fishbowl.fragments.bowlCreation.bowlTypeFragment;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevia.fishbowl.model.network.bowls.bowlCreation.BowlType;

import java.util.ArrayList;
import java.util.List;

import bowl.type.viewholder.BowlTypeViewHolder;

/**
 * The bowl types as a grid of BowlTypeViewHolder rows; a tap goes to the presenter.
 */
public class BowlTypeAdapter extends RecyclerView.Adapter<BowlTypeViewHolder> {

	private final BowlTypePresenter presenter;
	private List<BowlType> bowlTypes = new ArrayList<>();
	private int selectedTypeId;

	public BowlTypeAdapter(BowlTypePresenter presenter) {
		this.presenter = presenter;
	}

	public void setSelectedTypeId(int selectedTypeId) {
		this.selectedTypeId = selectedTypeId;
	}

	/**
	 * The list is kept by reference and the whole grid is redrawn.
	 */
	public void setBowlTypes(List<BowlType> bowlTypes) {
		this.bowlTypes = bowlTypes;
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public BowlTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return BowlTypeViewHolder.Companion.create(parent);
	}

	@Override
	public void onBindViewHolder(@NonNull BowlTypeViewHolder holder, int position) {
		// The setters are chained and bind() is called last, after the type, the item count and
		// the listener are set.
		holder.setBowlType(bowlTypes.get(position))
				.setItemCount(bowlTypes.size())
				.setListener(presenter::onTypeSelected)
				.bind();
	}

	@Override
	public int getItemCount() {
		return bowlTypes.size();
	}
}
