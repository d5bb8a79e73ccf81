package app.bowl.ui3;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiProvider;
import logging.Logger;
import app.rx.IoScheduler;

import com.vallevia.fishbowl.model.network.bowls.bowlCreation.BowlPossibleImageResponse;

import ho.b_2;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mn.i_2;

public class BowlImageAdapter extends RecyclerView.Adapter<BowlImageViewHolder> {

    private final List<BowlPossibleImageResponse> images;

    private boolean endReached;

    private qn.b_2 pageDisposable;

    private qn.b_2 queryDisposable;

    private int page;

    private String query = "";

    private i_2<String> queryObservable;

    private b_2<Boolean> emptyCallback;

    private b_2<String> selectedCallback;

    private b_2<Boolean> loadingCallback;

    public BowlImageAdapter() {
        images = new LinkedList<>();
    }

    private void loadNextPage() {
        // Only one page request runs at a time; repeat binds of the last row while a load is
        // pending do nothing.
        if (pageDisposable != null) {
            return;
        }
        // The loading indicator shows only for the first page; later pages load while items are
        // already visible.
        if (images.size() == 0) {
            loadingCallback.c(true);
        }
        pageDisposable = fetchPage()
            .o0(IoScheduler.io())
            .W(pn.a_2.c())
            .k0(this::onPageLoaded, BowlImageAdapter::onPageError);
    }

    private i_2<List<BowlPossibleImageResponse>> fetchPage() {
        // Pages are 40 items wide and zero-based, so page 2 asks for offset 80 and up to 40 items.
        return ApiProvider.getFishbowlAPI().searchBowlImages(query, page * 40, 40);
    }

    private void onPageLoaded(List<BowlPossibleImageResponse> pageImages) {
        page++;
        // A short page means the server has nothing more; fewer than 40 items stops further loads
        // from onBindViewHolder.
        if (pageImages.size() < 40) {
            endReached = true;
        }
        // Clearing the disposable here is what lets the next loadNextPage go ahead, since a
        // non-null pageDisposable blocks new requests.
        disposePageRequest();
        images.addAll(pageImages);
        updateEmptyState();
        notifyDataSetChanged();
    }

    /**
     * Errors are only logged, and pageDisposable stays set, so no further page loads start for
     * this query until the next query change clears it.
     */
    private static void onPageError(Throwable error) {
        Logger.e(error.getMessage());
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
        emptyCallback.c(images.size() == 0);
        loadingCallback.c(false);
    }

    private void setQuery(String query) {
        this.query = query;
    }

    /**
     * Disposing the pending request keeps a page for the old query from being appended after the
     * list is cleared.
     */
    private void clearImages() {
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
        queryDisposable = queryObservable
            .W(pn.a_2.c())
            .B(this::setQuery)
            .B(this::onQueryCleared)
            .B(this::onQueryReset)
            .B(this::onQueryEmptyCheck)
            .r(1, TimeUnit.SECONDS)
            .j0(this::onQueryLoad);
    }

    private void disposePageRequest() {
        if (pageDisposable != null) {
            pageDisposable.dispose();
            pageDisposable = null;
        }
    }

    @Override
    public void onBindViewHolder(BowlImageViewHolder holder, int position) {
        holder.bind(images.get(position).previewUrl);
        holder.setSelectedCallback(selectedCallback);
        // Binding the last row is the trigger for the next page, so paging depends on the list
        // being scrolled to its end.
        if (position == images.size() - 1 && ! endReached) {
            loadNextPage();
        }
    }

    @Override
    public BowlImageViewHolder onCreateViewHolder(ViewGroup root, int i) {
        return BowlImageViewHolder.create(root);
    }

    /**
     * Call when the adapter is no longer used, so query and page subscriptions stop delivering
     * into it.
     */
    public void release() {
        if (queryDisposable != null) {
            queryDisposable.dispose();
        }
        disposePageRequest();
    }

    public BowlImageAdapter setEmptyCallback(b_2<Boolean> callback) {
        this.emptyCallback = callback;
        return this;
    }

    public BowlImageAdapter setSelectedCallback(b_2<String> selectedCallback) {
        this.selectedCallback = selectedCallback;
        return this;
    }

    public BowlImageAdapter setLoadingCallback(b_2<Boolean> loadingCallback) {
        this.loadingCallback = loadingCallback;
        return this;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Subscribes immediately, so the callbacks must be set before this is called or the first
     * query will hit null callbacks.
     */
    public BowlImageAdapter setQueryObservable(i_2<String> queryObservable) {
        this.queryObservable = queryObservable;
        subscribeQuery();
        return this;
    }
}
