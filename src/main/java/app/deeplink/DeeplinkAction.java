/*
 * Base for deep link actions. start stores the callback and runs openDefaultScreen, which by
 * default opens the feed tab. The enabled flag chooses the path. In the subclasses, when enabled,
 * a TaskStackBuilder is built and handed to the callback. When disabled, they navigate in place
 * and the callback gets null.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import notifications.BadgeRepository;
import managers.ActivityManager;
import app.navigation.IntentFactory;
import app.navigation.Navigator;
import app.tabs.HomeTab;

import navigationbar.NavigationBadgePresenter;
import ui.dialog.ErrorDialog;

public class DeeplinkAction {
    /**
     * May be null. The methods in this class check it before reporting.
     */
    ActionCallback listener;
    protected boolean enabled = true;

    public void start(ActionCallback actionCallback) {
        this.listener = actionCallback;
        openDefaultScreen();
    }

    protected void openDefaultScreen() {
        openScreen(HomeTab.FEED);
    }

    /**
     * When disabled, selects a navigation bar tab directly, preferring the badge repository's
     * selected tab over the argument. When enabled, nothing is opened here. In both cases the
     * listener gets a null builder.
     */
    void openScreen(HomeTab tab) {
        if (!this.enabled) {
            NavigationBadgePresenter navBarPresenter = ActivityManager.getInstance().getBadgePresenter();
            HomeTab selectedTab = tab;
            BadgeRepository badgeRepository = ActivityManager.getInstance().getBadgeRepository();
            if (badgeRepository != null) {
                selectedTab = badgeRepository.getSelectedTab();
            }
            if (navBarPresenter != null) {
                navBarPresenter.selectTab(selectedTab, 0L);
            }
        }
        if (this.listener != null) {
            this.listener.onResult(null);
        }
    }

    void openNotification(String title, String body) {
        Context c = Navigator.getInstance().getContext();
        Intent intent = new IntentFactory().createMainScreenErrorIntent(c, title, body);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.mainScreen.open_tab", HomeTab.NOTIFICATION);
        // The error intent is always built, but only the enabled path wraps it in a builder. When
        // disabled, the listener receives null.
        TaskStackBuilder builder = this.enabled ? TaskStackBuilder.create(c).addNextIntent(intent) : null;
        if (this.listener != null) {
            this.listener.onResult(builder);
        }
    }

    /** A dialog with the message and an OK button over the current screen; a blank title shows none. */
    void showMessage(String title, String message) {
        ErrorDialog dialog = ErrorDialog.Companion.createFromStrings(title, message, true);
        if (dialog != null) {
            dialog.showWithOkButton(d -> { });
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
