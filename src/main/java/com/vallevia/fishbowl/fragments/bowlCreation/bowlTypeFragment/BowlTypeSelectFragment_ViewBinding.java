/*
 * Binds BowlTypeSelectFragment's grid by view id and routes clicks on the invite view to
 * inviteButtonTapped. unbind clears both.
 */
package com.vallevia.fishbowl.fragments.bowlCreation.bowlTypeFragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class BowlTypeSelectFragment_ViewBinding implements Unbinder {

	private BowlTypeSelectFragment target;

	private View inviteButton;

	public BowlTypeSelectFragment_ViewBinding(final BowlTypeSelectFragment target, View source) {
		this.target = target;

		View view;
		// This throws if bowlRecyclerView is missing or is not a RecyclerView, so the layout needs
		// to provide it.
		target.recycleView = Utils.findRequiredViewAsType(source, R.id.bowlRecyclerView, "field 'recycleView'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.alreadyInvitedToABowl, "method 'inviteButtonTapped'");
		inviteButton = view;
		// The debouncing listener ignores rapid repeat taps, so one quick double tap reaches
		// inviteButtonTapped once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.inviteButtonTapped();
			}
		});
	}

	@Override
	public void unbind() {
		BowlTypeSelectFragment target = this.target;
		// target is nulled on the first call, so calling unbind a second time throws.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recycleView = null;

		// Detaching the listener releases the captured fragment reference held by the invite view.
		inviteButton.setOnClickListener(null);
		inviteButton = null;
	}
}
