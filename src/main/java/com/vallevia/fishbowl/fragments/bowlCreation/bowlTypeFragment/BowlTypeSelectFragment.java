/*
 * Shows the available bowl types in a six-column grid and reports either the chosen type or an
 * invite tap to a BowlTypeSelectListener. onCreateView binds the view, attaches the presenter, and
 * creates the adapter with the presenter and the preselected type id. It then subscribes to
 * loadBowlTypes; each emitted list installs a span-size lookup built from that list and hands the
 * list to the adapter. The subscription is disposed in onDestroy. setListener returns the fragment
 * so it can be chained at creation, and it needs to be set before either callback fires.
 */
package com.vallevia.fishbowl.fragments.bowlCreation.bowlTypeFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.model.network.bowls.bowlCreation.BowlType;
import com.vallevia.fishbowl.ui.fragments.base.MvpFragment;

import io.reactivex.disposables.Disposable;

public class BowlTypeSelectFragment
		extends MvpFragment<BowlTypePresenter> {

	private Disposable disposable;
	private BowlTypeAdapter adapter;
	private GridLayoutManager layoutManager;
	private BowlTypeSelectFragment.BowlTypeSelectListener
			listener;
	private int selectedTypeId;
	private int layoutRes = R.layout.fragment_bowls_type;
	@BindView(R.id.bowlRecyclerView)
	RecyclerView recycleView;

	@OnClick(R.id.alreadyInvitedToABowl)
	public void inviteButtonTapped() {
		listener.onInviteTapped();
	}

	@Override
	public BowlTypePresenter createPresenter() {
		return new BowlTypePresenter();
	}

	@Override
	public void updateView() {

	}

	public void notifyTypeSelected(BowlType bowlType) {
		listener.onTypeSelected(bowlType);
	}

	public BowlTypeSelectFragment
	setListener(BowlTypeSelectFragment.BowlTypeSelectListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(layoutRes, container, false);
		ButterKnife.bind(this, view);
		getPresenter().attachView(this);
		getActivity().setTitle("Choose Type");
		setHasOptionsMenu(true);

		// Each row has six spans. How many spans each item takes comes from the
		// BowlTypeListUpdater lookup installed once the types arrive.
		layoutManager = new GridLayoutManager(getContext(), 6);
		recycleView.setLayoutManager(layoutManager);

		adapter = new BowlTypeAdapter(getPresenter());
		adapter.setSelectedTypeId(selectedTypeId);
		recycleView.setAdapter(adapter);

		disposable = new BowlTypePresenter().loadBowlTypes().subscribe(response -> {
			// The lookup is replaced before the adapter gets the list, so the new items are
			// measured with span sizes that match this same list.
			layoutManager.setSpanSizeLookup(new BowlTypeListUpdater(BowlTypeSelectFragment.this,
														 response));
			adapter.setBowlTypes(response);
		});

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// disposable is only assigned in onCreateView, so it is still null if the view was never
		// created.
		if(disposable != null) disposable.dispose();
	}

	public interface BowlTypeSelectListener {
		void onTypeSelected(BowlType bowlType);

		void onInviteTapped();
	}
}
