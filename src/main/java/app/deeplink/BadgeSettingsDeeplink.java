/*
 * Builds the intent for BadgeSettingsActivity. When create was given useBackStack true, it wraps
 * that intent in a task stack under the start screen and hands the stack to the listener to
 * launch. Otherwise it starts the screen at once through the Navigator and reports null.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.vallevia.fishbowl.model.pushNotifications.PushNotificationPayload;
import com.vallevia.fishbowl.ui.activities.BadgeSettingsActivity;

import app.navigation.IntentFactory;
import app.navigation.Navigator;

/**
 * Opens the bowls' badge settings, directly or above the start screen.
 */
public class BadgeSettingsDeeplink extends DeeplinkAction {
    private BadgeSettingsDeeplink() {
    }

    public static BadgeSettingsDeeplink create(PushNotificationPayload payload, boolean useBackStack) {
        BadgeSettingsDeeplink out = new BadgeSettingsDeeplink();
        out.enabled = useBackStack;
        return out;
    }

    @Override
    protected void openDefaultScreen() {
        Context context = Navigator.getInstance().getContext();
        IntentFactory factory = new IntentFactory();
        Intent intent = factory.createActivityWithExtrasIntent(context, BadgeSettingsActivity.class, null);
        TaskStackBuilder taskStackBuilder = null;
        // enabled holds create's useBackStack. True builds a stack of the start screen and then
        // this screen, so back leads to the start screen. False starts the screen now and leaves
        // the builder null.
        if (enabled) {
            taskStackBuilder = TaskStackBuilder.create(context).addNextIntent(factory.createStartIntent(context))
                    .addNextIntent(intent);
        } else {
            Navigator.getInstance().startIntentFromContext(intent);
        }
        if (listener != null) {
            listener.onResult(taskStackBuilder);
        }
    }
}
