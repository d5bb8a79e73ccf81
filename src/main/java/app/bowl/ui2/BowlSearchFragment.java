/*
 * Search screen that shows bowl images in a three-column grid and wires the adapter to three
 * PublishSubjects for emptiness, loading and selection. Search view text changes become the
 * adapter's query stream, the empty and loading subjects toggle the logo and the progress bar on
 * the main thread, and a selected item goes into searchQuerySubject, which callers read through
 * observeQuery. The adapter must exist before onCreateOptionsMenu runs, so onViewCreated builds it
 * first. onDestroy tears down subscriptions, releases the adapter and completes the selection
 * subject.
 */
package app.bowl.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.vallevia.fishbowl.R;

import org.jetbrains.annotations.NotNull;

import app.bowl.ui3.BowlImageAdapter;
import app.databinding.FragmentBowlSelectImageBinding;
import app.ui.base.BaseFragment;

import com.jakewharton.rxbinding3.appcompat.RxSearchView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import app.base.ConfirmEmailViewModel;

public class BowlSearchFragment extends BaseFragment<ConfirmEmailViewModel, FragmentBowlSelectImageBinding> {

    private final PublishSubject<String> searchQuerySubject = PublishSubject.create();
    private BowlImageAdapter adapter;
    private final PublishSubject<Boolean> placeholderVisible = PublishSubject.create();
    private final PublishSubject<Boolean> progressVisible = PublishSubject.create();
    private OnCloseListener closeListener;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BowlSearchFragment() {
        super();
    }

    @Override
    public ConfirmEmailViewModel createViewModel() {
        return null;
    }

    @Override
    public FragmentBowlSelectImageBinding createBinding(@NotNull LayoutInflater inflater,
                                                        ViewGroup container,
                                                        Bundle savedInstanceState) {
        return FragmentBowlSelectImageBinding.inflate(inflater, container, false);
    }

    public Observable<String> observeQuery() {
        // Each subscriber receives only the first selection made after it subscribes and then
        // completes; a PublishSubject replays nothing, so selections made before subscribing are
        // lost.
        return searchQuerySubject.take(1L);
    }

    public void notifyClose() {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onViewReady() {
        // This button does not clear anything itself; its click only forwards to the close
        // listener through notifyClose.
        getBinding().localImageSelect.setOnClickListener(this::onClearClicked);
    }

    @Override
    public void showLoading(boolean show) {
        // Skips the update when there is no binding, so late loading signals are dropped instead
        // of touching a missing view.
        if (getBinding() != null)
            getBinding().imageSelectProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search_menu, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        Observable<CharSequence> queryChanges = RxSearchView.queryTextChanges(searchView);
        // queryTextChanges emits the current text as soon as it is subscribed, so skip(1) drops
        // that initial value and the adapter sees only user edits; adapter is dereferenced here
        // and must already have been set by onViewCreated.
        adapter.setQueryObservable(queryChanges.skip(1L)
                .map(BowlSearchFragment::charSequenceToString));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscriptions are disposed first so no emission reaches views during teardown, then the
        // adapter is released, and completing the subject ends any observeQuery subscriber still
        // waiting without a value.
        disposables.dispose();
        adapter.release();
        searchQuerySubject.onComplete();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // Forces the search view open and focused whenever the menu is prepared, so it never
        // collapses back to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turning on the options menu leads to onCreateOptionsMenu, which needs the adapter that
        // subscribeToStreams creates in the next call.
        setHasOptionsMenu(true);
        subscribeToStreams();
    }

    private void setupRecyclerView() {
        if (getBinding() != null) {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            getBinding().recyclerView.setLayoutManager(layoutManager);

            // The field outlives the view, so when the view is recreated the previous adapter is
            // released before a new one replaces it.
            if (adapter != null)
                adapter.release();
            (adapter = new BowlImageAdapter()).setEmptyCallback(placeholderVisible)
                    .setLoadingCallback(progressVisible)
                    .setSelectedCallback(searchQuerySubject);
            getBinding().recyclerView.setAdapter(adapter);
            getBinding().recyclerView.setHasFixedSize(true);
        }
    }

    private void subscribeToStreams() {
        setupRecyclerView();
        // clear() disposes the earlier subscriptions but keeps the container usable, unlike
        // dispose() in onDestroy, so recreating the view does not stack duplicate subscribers.
        disposables.clear();

        // Maps each emptiness flag to a view constant, true to VISIBLE and false to GONE, and
        // moves to the main thread before touching the logo.
        Disposable disposable = placeholderVisible.map(BowlSearchFragment::toVisibility)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setPlaceholderVisibility);

        Disposable disposable2 = progressVisible.observeOn(AndroidSchedulers.mainThread()).subscribe(this::showLoading);
        disposables.add(disposable);
        disposables.add(disposable2);
    }

    private static Integer toVisibility(Boolean visible) throws Exception {
        return visible ? View.VISIBLE : View.GONE;
    }

    private void setPlaceholderVisibility(Integer visibility) throws Exception {
        if (getBinding() != null)
            getBinding().logoImageView.setVisibility(visibility);
    }

    private void onClearClicked(View view) {
        notifyClose();
    }

    /**
     * RxJava 2 forbids null values from map, so a null query becomes an empty string instead of
     * failing the stream.
     */
    private static String charSequenceToString(CharSequence charSequence) throws Exception {
        if (charSequence == null)
            return "";
        else
            return charSequence.toString();
    }

    public interface OnCloseListener {
        void onClose();
    }
}
