/*
 * When enabled, hands the listener a task stack of the start screen followed by the global push
 * settings screen. When disabled, it opens the profile editor directly and reports null.
 */
package app.deeplink;

import android.content.Context;

import androidx.core.app.TaskStackBuilder;

import app.navigation.IntentFactory;
import app.navigation.Navigator;

public class NotificationSettingsDeeplink extends DeeplinkAction {
    /**
     * Instances come only from create, which sets the enabled flag before start is called.
     */
    private NotificationSettingsDeeplink() {
    }

    public static NotificationSettingsDeeplink create(boolean enabled) {
        NotificationSettingsDeeplink task = new NotificationSettingsDeeplink();
        task.enabled = enabled;
        return task;
    }

    private void openMessages() {
        TaskStackBuilder builder;
        if (this.enabled) {
            Context c = Navigator.getInstance().getContext();
            IntentFactory intentFactory = new IntentFactory();
            builder = TaskStackBuilder.create(c).addNextIntent(intentFactory.createStartIntent(c)).addNextIntent(intentFactory.createGlobalPushSettingsIntent(c));
        } else {
            Navigator.getInstance().openProfileEditor();
            builder = null;
        }
        if (this.listener != null) {
            this.listener.onResult(builder);
        }
    }

    @Override
    protected void openDefaultScreen() {
        openMessages();
    }
}
