/*
 * Lists what the direct-message screen must offer its presenter: the thread list and changes to
 * single threads, incoming messages and users leaving, suggested contacts, and the empty state's
 * texts, colours and visibility.
 */
package com.vallevia.fishbowl.ui.activities.views;

import com.vallevia.fishbowl.model.User;
import com.vallevia.fishbowl.model.UserThreadModel;
import com.vallevia.fishbowl.model.chat.ChatPostModel;
import com.vallevia.fishbowl.model.chat.UserLeftModel;

import java.util.ArrayList;

/**
 * The direct-message list as MessagesPresenter drives it. Colours are passed as resources.
 */
public interface MessagesView {

    /**
     * MessagesPresenter.onViewStarted passes only threads that are not archived and have an id.
     */
    void setThreads(ArrayList<UserThreadModel> threads);

    void addOrUpdateThread(UserThreadModel userThreadModel);

    void updateThread(UserThreadModel userThreadModel);

    /**
     * MessagesPresenter calls this with a swiped thread's id once the leave request is done.
     */
    void removeThread(String threadId);

    void onNewMessage(ChatPostModel chatModel);

    void onUserLeft(UserLeftModel userLeftModel);

    void showSuggestedContacts(ArrayList<Object> users);

    void removeSuggestedUser(User user);

    /** True shows the threads list, false the not-enough-score container. */
    void setNotEnoughScoreVisible(boolean shouldShow);

    void setNotEnoughLoveScoreSub(String text, int textColorRes);

    void setDmEmptyStateTitle(String text, int textColorRes);

    void setExploreText(String text);

    void setRemainingDmRequestVisible(boolean shouldShow);

    /**
     * MessagesPresenter passes the configured maximum minus the current thread count, never below
     * 0; for example 5 - 7 gives 0.
     */
    void setRemainingDmRequestCount(int count);

    void setDisabledContactsVisible(boolean shouldShow);
}
