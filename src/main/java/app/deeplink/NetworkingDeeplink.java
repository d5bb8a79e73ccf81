/*
 * Opens networking for one bowl. create copies the page id from the push payload as the bowl id,
 * and openDefaultScreen turns it into a networking intent. That intent is either started now or
 * returned to the listener inside a stack under the start screen.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.vallevia.fishbowl.model.pushNotifications.PushNotificationPayload;

import app.navigation.IntentFactory;
import app.navigation.Navigator;

/**
 * Opens the networking members of the bowl the payload names, directly or above the start screen.
 */
public class NetworkingDeeplink extends DeeplinkAction {
    private String bowlId;

    private NetworkingDeeplink() {
    }

    public static NetworkingDeeplink create(PushNotificationPayload payload, boolean useBackStack) {
        NetworkingDeeplink out = new NetworkingDeeplink();
        // Read once at creation; openDefaultScreen uses this stored id and does not look at the
        // payload again.
        out.bowlId = payload.realmGet$pageId();
        out.enabled = useBackStack;
        return out;
    }

    @Override
    protected void openDefaultScreen() {
        Context context = Navigator.getInstance().getContext();
        IntentFactory factory = new IntentFactory();
        Intent intent = factory.createNetworkingForBowlIdIntent(context, bowlId);
        TaskStackBuilder taskStackBuilder = null;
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
