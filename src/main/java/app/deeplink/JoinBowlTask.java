/*
 * start requires a signed-in user who is not banned, and otherwise falls back to the notification
 * tab. When the current user's label is "join", a join request is sent on the io scheduler and its
 * reply is handled on the main thread. Success updates local state and hands off to
 * DraveTraAction. Backend errors either continue the same way or surface as a notification or a
 * dialog.
 */
package app.deeplink;

import android.text.TextUtils;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.model.User;
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrorBody;
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors;
import com.vallevia.fishbowl.model.network.bowls.BackendBowl;
import com.vallevia.fishbowl.model.network.bowls.draveTraLink.JoinBowlByLinkBody;
import com.vallevia.fishbowl.model.realm.UserBowls;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty;

import androidx.core.app.TaskStackBuilder;

import app.api.ApiProvider;
import app.events.BusEvent;
import app.events.EventBus;
import app.events.EventType;
import app.realm.RealmExtensions;
import app.tabs.HomeTab;
import app.tracking.events.BowlEvent;
import app.util.UserExtensionsKt;
import app.util.UserRestrictionKt;

import session.UserSessionManager;

import ui.dialog.DialogBuilders;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

/**
 * Joins a bowl, then starts DraveTraAction with the same bowl id and enabled flag. The builder it
 * produces is forwarded to the listener.
 */
public class JoinBowlTask extends DeeplinkAction {
    private String bowlId;
    private String joinLink;

    private JoinBowlTask() {
    }

    /**
     * joinLink may be null or empty, in which case openDefaultScreen joins by id instead.
     */
    public static JoinBowlTask create(String bowlId, String joinLink, boolean enabled) {
        JoinBowlTask task = new JoinBowlTask();
        task.bowlId = bowlId;
        task.enabled = enabled;
        task.joinLink = joinLink;
        return task;
    }

    /**
     * Sends the join link in the request body, together with the bowl id in the call.
     */
    private void joinByLink() {
        ApiProvider.getFishbowlAPI().joinBowlByLink(this.bowlId, JoinBowlByLinkBody.create(this.joinLink))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bowl -> onBowlJoined(bowl), throwable -> onJoinError(throwable));
    }

    private void joinById() {
        ApiProvider.getFishbowlAPI().joinBowl(this.bowlId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bowl -> onBowlJoined(bowl), throwable -> onJoinError(throwable));
    }

    /**
     * The three notify methods call the listener without a null check, so start must have been
     * given a non-null callback before any of them runs.
     */
    private void notifyPendingRequest(TaskStackBuilder builder) {
        this.listener.onResult(builder);
    }

    private void notifyAlreadyJoined(TaskStackBuilder builder) {
        this.listener.onResult(builder);
    }

    private void notifyJoined(TaskStackBuilder builder) {
        this.listener.onResult(builder);
    }

    /**
     * Session state, bus event, analytics and storage are all updated before the follow-up
     * DraveTraAction starts.
     */
    private void onBowlJoined(BackendBowl bowl) {
        UserSessionManager.getInstance().addOrUpdateBowl(bowl);
        EventBus.getInstance().post(new BusEvent(EventType.BOWL_JOIN, bowl));
        BowlEvent.Companion.createJoinWithScreen(AnalyticsProperty.BOWL_JOIN, bowl, AnalyticsEvent.SPLASH, null).track();
        RealmExtensions.saveAsync(new UserBowls(bowl.getId()));
        // The follow-up uses the bowlId that was requested, not the id of the returned bowl.
        DraveTraAction.create(this.bowlId, this.enabled).start(builder -> notifyPendingRequest(builder));
    }

    private void onJoinError(Throwable throwable) {
        // A throwable with no backend error body sends the user to the notification tab through
        // openScreen. The throwable is logged in every branch.
        FishbowlBackendErrorBody error = FishbowlBackendErrors.Companion.getErrorBody(throwable);
        if (error != null) {
            // An already joined bowl or a pending join request is not treated as a failure. Both
            // continue to DraveTraAction.
            if (error.getCode() == FishbowlBackendErrors.HAS_ALREADY_JOINED_THIS_BOWL.getErrorCode().intValue() || error.getCode() == FishbowlBackendErrors.YOU_ALREADY_REQUESTED_TO_JOIN.getErrorCode().intValue()) {
                DraveTraAction.create(this.bowlId, this.enabled).start(builder -> notifyAlreadyJoined(builder));
            } else if (this.enabled) {
                // Enabled shows the error through openNotification with an empty title, and the
                // listener receives that builder.
                openNotification("", error.message);
            } else {
                // Disabled shows the message in a dialog right away. The listener is not called on
                // this path.
                DialogBuilders.Companion.createBuilder(R.string.sorry, null, null, R.string.OK, null, null).content(error.message).show();
            }
        } else {
            openScreen(HomeTab.NOTIFICATION);
        }
        Timber.e(throwable);
    }

    /**
     * Active means a user is signed in and is not banned.
     */
    private boolean isUserActive() {
        User current = UserSessionManager.getInstance().getUser();
        return current != null && !current.isBanned();
    }

    @Override
    public void start(ActionCallback callback) {
        this.listener = callback;
        if (isUserActive()) {
            openDefaultScreen();
        } else {
            openScreen(HomeTab.NOTIFICATION);
        }
    }

    @Override
    protected void openDefaultScreen() {
        // Only a "join" label triggers the join request, preferring the link when it is non-empty.
        // Any other label skips straight to DraveTraAction.
        if (UserExtensionsKt.followOrJoinLabel(UserRestrictionKt.getCurrentUser()).equals("join")) {
            if (TextUtils.isEmpty(this.joinLink)) {
                joinById();
            } else {
                joinByLink();
            }
        } else {
            DraveTraAction.create(this.bowlId, this.enabled).start(builder -> notifyJoined(builder));
        }
    }
}
