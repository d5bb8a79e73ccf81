/*
 * The back stack path builds a one-intent stack of the main screen on the profile tab. The direct
 * path first finishes the current screen unless it is the main screen. It then asks the badge
 * presenter held by the activity manager to select the profile tab; with no presenter, no tab is
 * selected.
 */
package app.deeplink;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.TaskStackBuilder;

import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity;

import managers.ActivityManager;

import app.tabs.HomeTab;

import app.navigation.IntentFactory;
import app.navigation.Navigator;

import navigationbar.NavigationBadgePresenter;

/**
 * Opens the profile tab, either as a back stack handed to the listener or by switching tabs in
 * place.
 */
public class ProfileAction extends DeeplinkAction {
    private ProfileAction() {
    }

    public static ProfileAction create(int tabPosition, boolean useBackStack) {
        ProfileAction out = new ProfileAction();
        out.enabled = useBackStack;
        return out;
    }

    private void openProfile() {
        Context context = Navigator.getInstance().getContext();
        TaskStackBuilder taskStackBuilder = null;

        if (enabled) {
            IntentFactory factory = new IntentFactory();
            taskStackBuilder = TaskStackBuilder.create(context).addNextIntent(factory.createMainScreenTabIntent(
                    context,
                    HomeTab.PROFILE,
                    null
            ));
        } else {
            // Only a context that is not the main screen is finished; the main screen stays open
            // for the tab switch below.
            if (!(context instanceof MainScreenActivity)) {
                ((Activity) context).finish();
            }

            // May be null, in which case the check below skips the selection.
            NavigationBadgePresenter navigationBadgePresenterActivity = ActivityManager.getInstance().getBadgePresenter();

            if (navigationBadgePresenterActivity != null) {
                navigationBadgePresenterActivity.selectTab(HomeTab.PROFILE, 300L);
            }
        }

        // The listener receives null when no back stack was built.
        if (listener != null) {
            listener.onResult(taskStackBuilder);
        }
    }

    @Override
    protected void openDefaultScreen() {
        openProfile();
    }
}
