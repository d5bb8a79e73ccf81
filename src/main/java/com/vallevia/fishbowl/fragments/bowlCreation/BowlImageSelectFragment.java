/*
 * Presents a four-column grid of bowl images, with a search field in the options menu and a button
 * for picking a local image instead. The adapter reports empty, loading and selected states into
 * three PublishSubjects. The fragment maps the first two to the visibility of a logo and a
 * progress indicator on the main thread. It exposes the third to callers as a one-value stream.
 * Text changes in the search field feed the adapter's query, and the local-image button calls the
 * SelectListener.
 */
package com.vallevia.fishbowl.fragments.bowlCreation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallevia.fishbowl.R;
import com.jakewharton.rxbinding3.appcompat.RxSearchView;

import app.bowl.ui3.BowlImageAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public class BowlImageSelectFragment extends Fragment {

	public interface SelectListener {
		void onLocalImageSelected();
	}

	@BindView(R.id.logoImageView) ImageView logoImageView;
	@BindView(R.id.loadingIndicator) View progressBar;
	@BindView(R.id.recyclerView) RecyclerView recyclerView;

	/**
	 * Passed to the adapter as its selected callback, so the values it carries are the adapter's
	 * selections; getSelectedImageStream reads from it.
	 */
	private PublishSubject<String> searchSubject = PublishSubject.create();
	private PublishSubject<Boolean> logoVisibleSubject = PublishSubject.create();
	private PublishSubject<Boolean> loadingSubject = PublishSubject.create();
	private BowlImageAdapter adapter;
	private CompositeDisposable disposables = new CompositeDisposable();

	private SelectListener listener;

	private void bindLoadingState() {
		// setupGrid creates the adapter here, so onCreateOptionsMenu, which needs the adapter,
		// depends on onViewCreated having run first.
		setupGrid();
		final Disposable fadeLogoDisposable = logoVisibleSubject.map(visible -> (visible) ? View.VISIBLE : View.GONE)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(visibility -> logoImageView.setVisibility(visibility));

		// A true loading value also hides the logo, so the logo and indicator are not both shown
		// while loading. A false value only hides the indicator and leaves the logo as it was.
		final Disposable fadeLoaderDisposable = loadingSubject.doOnNext(loading -> {
			if (loading) {
				logoVisibleSubject.onNext(false);
			}
		})
				.map(visible -> (visible) ? View.VISIBLE : View.GONE)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(visibility -> progressBar.setVisibility(visibility));

		// Both subscriptions are kept so onDestroyView can dispose of them.
		disposables.add(fadeLogoDisposable);
		disposables.add(fadeLoaderDisposable);
	}

	private void setupGrid() {
		final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new BowlImageAdapter();
		// The adapter pushes its empty, loading and selected states into these subjects. Because
		// they are PublishSubjects, values sent before a subscriber attaches are not replayed.
		adapter.setEmptyCallback(logoVisibleSubject);
		adapter.setLoadingCallback(loadingSubject);
		adapter.setSelectedCallback(searchSubject);
		recyclerView.setAdapter(adapter);
		recyclerView.setHasFixedSize(true);
	}

	public Observable<String> getSelectedImageStream() {
		// take(1) gives each caller only the first selection after it subscribes, then completes;
		// earlier selections are not replayed.
		return searchSubject.take(1);
	}

	public void setListener(SelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.search_menu, menu);
		final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		final Observable<CharSequence> queryChangeStream = RxSearchView.queryTextChanges(searchView);
		// skip(1) drops the current query that RxSearchView emits on subscribe, so only typed
		// changes reach the adapter. Null text becomes an empty query.
		adapter.setQueryObservable(queryChangeStream.skip(1)
				.map(sequence -> {
					if (sequence == null) {
						return "";
					}
					return sequence.toString();
				}));
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bowl_select_image, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// clear disposes the view's subscriptions but keeps the container usable, because
		// bindLoadingState adds to it again if the view is recreated.
		disposables.clear();
		adapter.release();
		adapter = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unlike clear, dispose makes the container dispose of anything added to it later.
		disposables.dispose();
		// Any adapter still held is released here and searchSubject is then completed, so anyone
		// still subscribed sees completion.
		if (adapter != null) {
			adapter.release();
		}
		searchSubject.onComplete();
	}

	@OnClick(R.id.localImageSelect)
	public void onLocalImageClick() {
		if (listener != null) {
			listener.onLocalImageSelected();
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		searchView.setIconifiedByDefault(true);
		searchView.setFocusable(true);
		// Opens the search field even though it is iconified by default, then requests focus so
		// typing can start at once.
		searchView.setIconified(false);
		searchView.requestFocusFromTouch();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);

		setHasOptionsMenu(true);
		bindLoadingState();
	}
}
