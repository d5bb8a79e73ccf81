package com.vallevia.fishbowl.ui.activities.presenters;

import android.content.Context;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.model.ServerResponse;
import com.vallevia.fishbowl.model.User;
import com.vallevia.fishbowl.model.UserThreadModel;
import com.vallevia.fishbowl.model.realm.ThreadConfiguration;
import com.vallevia.fishbowl.ui.activities.base.ActivityPresenter;
import com.vallevia.fishbowl.ui.activities.views.MessagesView;
import com.vallevia.fishbowl.ui.adapters.SuggestedContactsAdapter;

import java.util.ArrayList;

import app.api.ApiProvider;
import app.dravetra.RetryableRequest;
import app.navigation.Navigator;
import app.prefs.Prefs;
import app.util.UserRestrictionKt;
import app.support.UserThreadCache;

/**
 * The direct messages of MessagesActivity: the threads kept in UserThreadCache, the empty state
 * (locked until the user's love score reaches the configured minimum, else the requests left),
 * opening a thread and leaving one.
 */
public class MessagesPresenter extends ActivityPresenter {

    private final MessagesView view;
    private final ThreadConfiguration config = Prefs.getObject("thread_configurations", ThreadConfiguration.class);
    private boolean loveMode;

    public MessagesPresenter(MessagesView view) {
        this.view = view;
    }

    /**
     * A user without data counts as 10 points; with no configuration the minimum is 0.
     */
    public void initialize() {
        Context context = Navigator.getInstance().getContext();
        User user = UserRestrictionKt.getCurrentUser();
        int points = user != null ? user.getPoints() : 10;
        int minLoveScore = config != null ? config.getMinLoveScore() : 0;
        loveMode = points < minLoveScore;
        if (loveMode) {
            view.setNotEnoughLoveScoreSub(context.getString(R.string.unlock_fishbowl_chats_subtext, minLoveScore), R.color.emptyScreenTitle);
            view.setDmEmptyStateTitle(context.getString(R.string.unlock_fishbowl_chats), R.color.emptyScreenTitle);
            view.setExploreText(context.getString(R.string.learn_about_love));
            view.setRemainingDmRequestVisible(false);
        } else {
            view.setNotEnoughLoveScoreSub(context.getString(R.string.get_started_by_tapping_some_one_profile), R.color.emptyScreenTitle);
            view.setDmEmptyStateTitle(context.getString(R.string.your_chats_will_show_up_here), R.color.emptyScreenTitle);
            view.setExploreText(context.getString(R.string.go_to_explore));
            // Requests left, never below 0; none without a configuration.
            int remaining = config != null ? config.getMaxCountOfThreads() - config.getCurrentThreadNumbers() : 0;
            view.setRemainingDmRequestCount(Math.max(remaining, 0));
            view.setRemainingDmRequestVisible(true);
        }
    }

    /** Shows the threads that are not archived; threads without an id are left out. */
    public void onViewStarted() {
        ArrayList<UserThreadModel> threads = new ArrayList<>();
        for (UserThreadModel thread : UserThreadCache.getInstance().getArchivedThreads(false)) {
            if (thread != null && thread.getId() != null) threads.add(thread);
        }
        view.setNotEnoughScoreVisible(!threads.isEmpty());
        view.setThreads(threads);
    }

    public void onThreadClicked(UserThreadModel thread) {
        Navigator.getInstance().openTextScreen(thread.getId());
    }

    /** A swiped thread is left (or, while it waits for the user's answer, ignored). */
    public void onThreadSwiped(UserThreadModel thread) {
        RetryableRequest<ServerResponse> request = new RetryableRequest<>();
        request.setOnDone(() -> {
            UserThreadCache.getInstance().removeThread(thread.getId(), true);
            view.removeThread(thread.getId());
            return null;
        });
        request.submit(ApiProvider.getFishbowlAPI().leaveThread(thread.getId()));
    }

    public boolean isLoveMode() {
        return loveMode;
    }

    public SuggestedContactsAdapter.Listener getSuggestedContactsListener() {
        return user -> Navigator.getInstance().openProfile(user.getUserId());
    }
}
