package com.vallevia.fishbowl.fragments.bowlCreation.bowlTypeFragment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.vallevia.fishbowl.model.network.bowls.bowlCreation.BowlType;

import java.util.List;

/**
 * Spans of the six-column bowl type grid: two types a row, the last type across the whole row.
 */
public class BowlTypeListUpdater extends GridLayoutManager.SpanSizeLookup {

	private final BowlTypeSelectFragment fragment;
	private final List<BowlType> bowlTypes;

	public BowlTypeListUpdater(BowlTypeSelectFragment fragment, List<BowlType> bowlTypes) {
		this.fragment = fragment;
		this.bowlTypes = bowlTypes;
	}

	@Override
	public int getSpanSize(int position) {
		return position == bowlTypes.size() - 1 ? 6 : 3;
	}
}
