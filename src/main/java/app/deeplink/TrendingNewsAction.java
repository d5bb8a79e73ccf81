/*
 * Routes a deeplink id by whether SearchTab.fromName maps it to an explore tab. A tab name opens
 * that explore tab either directly or as a start-then-explore stack. Any other id is fetched as
 * news from the API on the io scheduler and delivered on the main thread. The news then opens as
 * comments in place or as a start-then-news stack; a failed fetch falls back to the notification
 * tab.
 */
package app.deeplink;

import android.content.Context;

import androidx.core.app.TaskStackBuilder;

import com.vallevia.fishbowl.model.TrendingNews;

import app.types.SearchTab;

import app.tabs.HomeTab;

import app.api.ApiProvider;

import app.navigation.IntentFactory;
import app.navigation.Navigator;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TrendingNewsAction extends DeeplinkAction {
    private String postId;

    private TrendingNewsAction() {
    }

    public static TrendingNewsAction create(String postId, boolean useBackStack) {
        TrendingNewsAction out = new TrendingNewsAction();
        out.postId = postId;
        out.enabled = useBackStack;
        return out;
    }

    private void onTrendingError(Throwable throwable) throws Exception {
        // The throwable is dropped and the notification tab opens.
        openScreen(HomeTab.NOTIFICATION);
    }

    /**
     * The same stack-or-direct shape as the other explore actions, with the tab taken from the id.
     */
    private void openThreads(SearchTab tab) {
        TaskStackBuilder taskStackBuilder = null;

        if (enabled) {
            Context context = Navigator.getInstance().getContext();
            IntentFactory factory = new IntentFactory();
            taskStackBuilder = TaskStackBuilder.create(context).addNextIntent(factory.createStartIntent(context))
                    .addNextIntent(factory.createExploreIntent(context, tab));
        } else {
            Navigator.getInstance().openConversation(tab);
        }

        if (listener != null) {
            listener.onResult(taskStackBuilder);
        }
    }

    /**
     * Only the back stack path reports to the listener; the direct path never calls it.
     */
    private void openTrendingNews(TrendingNews trendingNews) {
        Context context = Navigator.getInstance().getContext();
        IntentFactory factory = new IntentFactory();

        if (!enabled) {
            // The post and its canonical url go to the comments screen here, and to the news
            // intent on the stack path.
            Navigator.getInstance().openCommentsScreen(trendingNews.getPost(), trendingNews.getCanonicalUrl());
        } else {
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context).addNextIntent(factory.createStartIntent(context))
                    .addNextIntent(factory.createNewsIntent(context, trendingNews.getPost(), trendingNews.getCanonicalUrl()));

            if (listener != null) {
                listener.onResult(taskStackBuilder);
            }
        }
    }

    @Override
    protected void openDefaultScreen() {
        // The id is either the name of an explore tab or the id of a trending post
        SearchTab tab = SearchTab.Companion.fromName(postId);

        // Example: an id that fromName maps to THREADS opens the threads tab with no network call,
        // while an id with no matching tab gives null and is fetched as news.
        if (tab != null) {
            openThreads(tab);
        } else {
            TrendingNewsAction that = this;

            ApiProvider.getFishbowlAPI()
                    .getNews(postId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            trendingNews -> that.openTrendingNews(trendingNews),
                            throwable -> that.onTrendingError(throwable)
                    );
        }
    }
}
