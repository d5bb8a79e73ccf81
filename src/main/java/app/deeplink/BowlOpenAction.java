/*
 * Resolves a deeplink's bowl id against the current feeds fetched from the API, then opens that
 * bowl's posts followed by its share or invite screen. The fetch runs on the io scheduler and
 * delivers on the main thread. Each matching bowl is saved into the user session and remembered in
 * the bowl field. On completion a found bowl is opened, while no match or an error falls back to
 * the notification tab. The back stack flag picks between building a start, posts, invite stack
 * for the listener and navigating directly.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.vallevia.fishbowl.model.network.bowls.BackendBowl;

import app.tabs.HomeTab;

import app.api.ApiProvider;

import app.navigation.IntentFactory;
import app.navigation.Navigator;

import session.UserSessionManager;

import java.util.ArrayList;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BowlOpenAction extends DeeplinkAction {
    /**
     * Compared with each fetched bowl's id.
     */
    private String bowlId;
    /**
     * Set by setBowl during the fetch; stays null when no bowl matched.
     */
    private BackendBowl bowl;

    private BowlOpenAction() {
    }

    public static BowlOpenAction create(String bowlId, boolean useBackStack) {
        BowlOpenAction out = new BowlOpenAction();
        out.bowlId = bowlId;
        out.enabled = useBackStack;
        return out;
    }

    private void openBowl(BackendBowl bowl) {
        TaskStackBuilder taskStackBuilder = null;

        // Both paths pass the single-top flag for the posts screen.
        if (enabled) {
            Context context = Navigator.getInstance().getContext();
            IntentFactory factory = new IntentFactory();

            taskStackBuilder = TaskStackBuilder.create(context).addNextIntent(factory.createStartIntent(context))
                    .addNextIntent(factory.createBowlPostsByIdIntent(
                            context,
                            bowl.getId(),
                            false,
                            false,
                            new int[]{Intent.FLAG_ACTIVITY_SINGLE_TOP},
                            false
                    ))
                    .addNextIntent(factory.createInviteUsersToBowlIntent(context, bowl));
        } else {
            // Posts are opened by the deeplink's id, then the share screen for the fetched bowl.
            Navigator.getInstance().openScreenWithFlags(bowlId, false, false, new int[]{Intent.FLAG_ACTIVITY_SINGLE_TOP}, false);
            Navigator.getInstance().openBowlShare(bowl);
        }

        if (listener != null) {
            listener.onResult(taskStackBuilder);
        }
    }

    @Override
    protected void openDefaultScreen() {
        // Captured for the lambdas below. Each fetched list is flattened into single bowls, so the
        // filter compares one bowl at a time, and only matches reach the session and setBowl.
        BowlOpenAction that = this;

        // Looks the bowl up by id among the loaded bowls
        ApiProvider.getFishbowlAPI()
                .getCurrentFeeds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .<BackendBowl>flatMapIterable(backendBowls -> (Iterable<BackendBowl>) toIterable(backendBowls))
                .filter(backendBowl -> that.matchesBowlId(backendBowl))
                .doOnNext(backendBowl -> subscribe(backendBowl))
                .subscribe(
                        backendBowl -> that.setBowl(backendBowl),
                        throwable -> that.onBowlError(throwable),
                        () -> that.onBowlComplete()
                );
    }

    private static Iterable toIterable(ArrayList backendBowls) throws Exception {
        return backendBowls;
    }

    private boolean matchesBowlId(BackendBowl backendBowl) throws Exception {
        // Calls equals on bowlId, so a null id throws inside the filter and the stream ends
        // through onBowlError.
        return bowlId.equals(backendBowl.getId());
    }

    private static void subscribe(BackendBowl backendBowl) throws Exception {
        // Runs for each matching bowl before setBowl, so the session is updated with every match
        // before one is opened.
        UserSessionManager.getInstance().addOrUpdateBowl(backendBowl);
    }

    private void setBowl(BackendBowl backendBowl) throws Exception {
        // If several bowls match, the last one emitted is the one opened.
        bowl = backendBowl;
    }

    private void onBowlError(Throwable throwable) throws Exception {
        openScreen(HomeTab.NOTIFICATION);
    }

    private void onBowlComplete() throws Exception {
        // An empty feed list and an unmatched id both end here with bowl still null.
        if (bowl == null) {
            openScreen(HomeTab.NOTIFICATION);
        } else {
            openBowl(bowl);
        }
    }
}
