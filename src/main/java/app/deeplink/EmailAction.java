/*
 * Opens the contact preferences screen for a deeplink whose page id is "email". The back stack
 * path always starts with the start screen and adds contact preferences only for that page id. The
 * direct path opens contact preferences whatever the page id.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.vallevia.fishbowl.model.pushNotifications.PushNotificationPayload;

import app.navigation.IntentFactory;
import app.navigation.Navigator;

public class EmailAction extends DeeplinkAction {
    /**
     * May be null; buildEmailIntent checks it before reading.
     */
    private final PushNotificationPayload payload;

    private EmailAction(PushNotificationPayload payload) {
        this.payload = payload;
    }

    public static EmailAction create(PushNotificationPayload payload, boolean useBackStack) {
        EmailAction out = new EmailAction(payload);
        out.enabled = useBackStack;
        return out;
    }

    private Intent buildEmailIntent(Context context, IntentFactory factory) {
        // A null payload or page id yields no extra intent rather than throwing.
        if (payload == null || payload.realmGet$pageId() == null) return null;

        // Example: page id "email" returns the contact preferences intent, while page id "sms"
        // returns null and the stack holds only the start screen.
        switch (payload.realmGet$pageId()) {
            case "email":
                return factory.createContactPreferencesIntent(context);
            default:
                return null;
        }
    }

    @Override
    protected void openDefaultScreen() {
        TaskStackBuilder taskStackBuilder = null;

        if (enabled) {
            Context context = Navigator.getInstance().getContext();
            IntentFactory factory = new IntentFactory();
            taskStackBuilder = TaskStackBuilder.create(context).addNextIntent(factory.createStartIntent(context));

            Intent emailIntent = buildEmailIntent(context, factory);

            // Skipping null keeps a missing intent out of addNextIntent.
            if (emailIntent != null) {
                taskStackBuilder.addNextIntent(emailIntent);
            }
        } else {
            Navigator.getInstance().openContactPreferences();
        }

        // The listener gets null on the direct path.
        if (listener != null) {
            listener.onResult(taskStackBuilder);
        }
    }
}
