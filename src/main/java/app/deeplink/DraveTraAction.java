/*
 * Fetches one bowl by id from the API and opens its posts, flagging the posts screen when the user
 * has not joined the bowl. The fetch runs on the io scheduler, delivers on the main thread and
 * stores each emitted bowl. On completion a stored bowl is opened, and a missing one or an error
 * falls back to the notification tab. With the back stack flag on, it builds a
 * bowls-tab-then-posts stack for the listener; otherwise it navigates directly.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.vallevia.fishbowl.model.network.bowls.BackendBowl;

import app.util.BowlUtilsKt;

import app.tabs.HomeTab;

import app.api.ApiProvider;

import app.navigation.IntentFactory;
import app.navigation.Navigator;

import session.UserSessionManager;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DraveTraAction extends DeeplinkAction {
    private String bowlId;
    private BackendBowl bowl;
    private boolean join;

    private DraveTraAction() {
    }

    public static DraveTraAction create(String bowlId, boolean useBackStack) {
        DraveTraAction out = new DraveTraAction();
        out.bowlId = bowlId;
        out.enabled = useBackStack;
        return out;
    }

    private void openDraveTra(BackendBowl backendBowl) {
        if (join) {
            UserSessionManager.getInstance().addOrUpdateBowl(backendBowl);
        }

        // Computed once, so both paths pass the same not-joined flag.
        boolean joined = BowlUtilsKt.isJoined(backendBowl);
        TaskStackBuilder taskStackBuilder = null;

        if (enabled) {
            Context context = Navigator.getInstance().getContext();
            IntentFactory factory = new IntentFactory();

            // The base is the bowls tab of the main screen, not the start screen.
            taskStackBuilder = TaskStackBuilder.create(context).addNextIntent(factory.createMainScreenTabIntent(context, HomeTab.BOWLS, ""))
                    .addNextIntent(factory.createBowlPostsByIdIntent(
                            context,
                            backendBowl.getId(),
                            false,
                            !joined,
                            new int[]{Intent.FLAG_ACTIVITY_SINGLE_TOP},
                            false
                    ));
        } else {
            // The direct path launches with the new-task flag, where the stack path uses single
            // top.
            Navigator.getInstance().openScreenWithFlags(backendBowl.getId(), false, !joined, new int[]{Intent.FLAG_ACTIVITY_NEW_TASK}, false);
        }

        if (listener != null) {
            listener.onResult(taskStackBuilder);
        }
    }

    @Override
    protected void openDefaultScreen() {
        DraveTraAction that = this;

        ApiProvider.getFishbowlAPI()
                .getFeed(bowlId, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        backendBowl -> that.setBowl(backendBowl),
                        throwable -> that.onJoinError(throwable),
                        () -> that.onJoinComplete()
                );
    }

    private void setBowl(BackendBowl backendBowl) throws Exception {
        // Keeps the last bowl emitted before completion.
        bowl = backendBowl;
    }

    private void onJoinError(Throwable throwable) throws Exception {
        openScreen(HomeTab.NOTIFICATION);
    }

    private void onJoinComplete() throws Exception {
        // A stream that completes without emitting leaves bowl null and lands here.
        if (bowl == null) {
            openScreen(HomeTab.NOTIFICATION);
        } else {
            openDraveTra(bowl);
        }
    }
}
