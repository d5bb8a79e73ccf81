/*
 * Pages through bowl image search results for a RecyclerView, 40 per request, and reports state
 * through the three PublishSubjects given by the setters. Each query from the observable passed to
 * setQueryObservable clears the list, resets paging and reports empty, then loads the first page
 * after a pause. Later pages load when the last row is bound and the end has not been reached. Set
 * the callbacks before setQueryObservable, which subscribes at once, and call release to dispose
 * both subscriptions.
 */
package app.bowl.ui3;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiProvider;
import logging.Logger;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.vallevia.fishbowl.viewHolders.BowlImageSelectViewHolder;

import com.vallevia.fishbowl.model.network.bowls.bowlCreation.BowlPossibleImageResponse;

import io.reactivex.subjects.PublishSubject;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public class BowlImageAdapter extends RecyclerView.Adapter<BowlImageSelectViewHolder> {

    private final List<BowlPossibleImageResponse> images;

    /**
     * Set when a page returns fewer than 40 images; resetPaging clears it for a new query.
     */
    private boolean endReached;

    /**
     * Non-null while a page request is in flight; loadNextPage uses it to refuse a second parallel
     * request.
     */
    private Disposable pageDisposable;

    private Disposable queryDisposable;

    /**
     * Number of pages already loaded for the current query, starting at zero.
     */
    private int page;

    private String query = "";

    private Observable<String> queryObservable;

    private PublishSubject<Boolean> emptyCallback;

    private PublishSubject<String> selectedCallback;

    private PublishSubject<Boolean> loadingCallback;

    public BowlImageAdapter() {
        images = new LinkedList<>();
    }

    private void loadNextPage() {
        // A request is already running, so binding the last row again does nothing.
        if (pageDisposable != null) {
            return;
        }
        // The loading indicator is shown only for the first page of a query; later pages load
        // without it.
        if (images.size() == 0) {
            loadingCallback.onNext(true);
        }
        pageDisposable = fetchPage()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onPageLoaded, this::onPageError);
    }

    private Observable<List<BowlPossibleImageResponse>> fetchPage() {
        // Offset is page times 40, so after two loaded pages the request asks for items 80 to 119.
        return ApiProvider.getFishbowlAPI().searchBowlImages(query, page * 40, 40);
    }

    private void onPageLoaded(List<BowlPossibleImageResponse> pageImages) {
        page++;
        // A short page marks the end, e.g. 25 images stop further loads; a full page of 40 allows
        // one more request even if that one comes back empty.
        if (pageImages.size() < 40) {
            endReached = true;
        }
        // Clears pageDisposable before appending so the next bind of the last row may start
        // another request.
        disposePageRequest();
        images.addAll(pageImages);
        updateEmptyState();
        notifyDataSetChanged();
    }

    /**
     * Errors are logged, the loading indicator is hidden and pageDisposable is cleared, so a later
     * bind or query change can start a new page load.
     */
    private void onPageError(Throwable error) {
        Logger.error(error.getMessage());
        disposePageRequest();
        loadingCallback.onNext(false);
    }

    private void onQueryCleared(String newQuery) {
        clearImages();
    }

    private void onQueryReset(String newQuery) {
        resetPaging();
    }

    private void onQueryEmptyCheck(String query) {
        updateEmptyState();
    }

    private void onQueryLoad(String newQuery) {
        loadNextPage();
    }

    private void updateEmptyState() {
        emptyCallback.onNext(images.size() == 0);
        loadingCallback.onNext(false);
    }

    private void setQuery(String query) {
        this.query = query;
    }

    private void clearImages() {
        // Disposing the in-flight request means a page fetched for the previous query is never
        // appended to the new list.
        images.clear();
        notifyDataSetChanged();
        disposePageRequest();
    }

    private void resetPaging() {
        this.endReached = false;
        this.page = 0;
    }

    // Every new query clears the list at once; the first page loads after one second without changes.
    private void subscribeQuery() {
        // The doOnNext steps run for every emission before debounce, so clearing and the empty
        // report happen per keystroke while only the debounced value starts a fetch.
        queryDisposable = queryObservable
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(this::setQuery)
            .doOnNext(this::onQueryCleared)
            .doOnNext(this::onQueryReset)
            .doOnNext(this::onQueryEmptyCheck)
            .debounce(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe(this::onQueryLoad);
    }

    private void disposePageRequest() {
        if (pageDisposable != null) {
            pageDisposable.dispose();
            pageDisposable = null;
        }
    }

    @Override
    public void onBindViewHolder(BowlImageSelectViewHolder holder, int position) {
        // Each holder gets selectedCallback, so selections are published through that subject.
        holder.bindImageUrl(images.get(position).previewUrl);
        holder.setSelectionListener(selectedCallback);
        // Binding the last row is the only trigger for loading the next page.
        if (position == images.size() - 1 && ! endReached) {
            loadNextPage();
        }
    }

    @Override
    public BowlImageSelectViewHolder onCreateViewHolder(ViewGroup root, int i) {
        return BowlImageSelectViewHolder.create(root);
    }

    public void release() {
        if (queryDisposable != null) {
            queryDisposable.dispose();
        }
        disposePageRequest();
    }

    public BowlImageAdapter setEmptyCallback(PublishSubject<Boolean> callback) {
        this.emptyCallback = callback;
        return this;
    }

    public BowlImageAdapter setSelectedCallback(PublishSubject<String> selectedCallback) {
        this.selectedCallback = selectedCallback;
        return this;
    }

    public BowlImageAdapter setLoadingCallback(PublishSubject<Boolean> loadingCallback) {
        this.loadingCallback = loadingCallback;
        return this;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public BowlImageAdapter setQueryObservable(Observable<String> queryObservable) {
        // Subscribes immediately, so the callbacks must already be set.
        this.queryObservable = queryObservable;
        subscribeQuery();
        return this;
    }
}
