package com.vallevia.fishbowl.ui.fragments.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Fragment with a presenter, made by createPresenter when the fragment is created.
 *
 * @param <P> the fragment's presenter
 */
public abstract class MvpFragment<P> extends Fragment {

    private P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    /** Shows the presenter's current state again. */
    public void updateView() {
    }

    /** True while the fragment is added and its view exists. */
    public boolean isViewActive() {
        return isAdded() && getView() != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }
}
