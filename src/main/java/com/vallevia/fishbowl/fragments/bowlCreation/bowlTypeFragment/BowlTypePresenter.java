/*
 * Fetches the bowl type list from the API and forwards a tapped type to the fragment set by
 * attachView. The request runs on an IO thread and its result is delivered on the main thread.
 */
package com.vallevia.fishbowl.fragments.bowlCreation.bowlTypeFragment;

import com.vallevia.fishbowl.model.network.bowls.bowlCreation.BowlType;

import java.util.List;

import app.api.ApiProvider;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the bowl types for BowlTypeSelectFragment and hands a tapped type back to it.
 */
public class BowlTypePresenter {

	private BowlTypeSelectFragment view;

	public void attachView(BowlTypeSelectFragment view) {
		this.view = view;
	}

	public Observable<List<BowlType>> loadBowlTypes() {
		return ApiProvider.getFishbowlAPI().getBowlTypes()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	public void onTypeSelected(BowlType bowlType) {
		// A selection made before attachView, or after a null view was attached, is dropped.
		if (view != null) view.notifyTypeSelected(bowlType);
	}
}
