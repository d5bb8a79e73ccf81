/*
 * Opens a chat for the payload's page id. The back stack path stacks the main screen, the DM list
 * and the chat, so going back leads through the DM list. The direct path opens the text screen for
 * that id.
 */
package app.deeplink;

import android.content.Context;

import androidx.core.app.TaskStackBuilder;

import com.vallevia.fishbowl.model.pushNotifications.PushNotificationPayload;

import app.navigation.IntentFactory;
import app.navigation.Navigator;

public class PageAction extends DeeplinkAction {
    private String pageId;

    private PageAction() {
    }

    public static PageAction create(PushNotificationPayload payload, boolean useBackStack) {
        PageAction out = new PageAction();
        // Only the page id is kept; the payload is read at once, so it must not be null.
        out.pageId = payload.realmGet$pageId();
        out.enabled = useBackStack;
        return out;
    }

    @Override
    protected void openDefaultScreen() {
        TaskStackBuilder taskStackBuilder = null;

        if (enabled) {
            Context context = Navigator.getInstance().getContext();
            IntentFactory factory = new IntentFactory();
            // The order is main, DMs, chat, which leaves the chat on top.
            taskStackBuilder = TaskStackBuilder.create(context).addNextIntent(factory.createMainScreenComposeIntent(context, false))
                    .addNextIntent(factory.createDmIntent(context))
                    .addNextIntent(factory.createChatIntent(context, pageId));
        } else {
            Navigator.getInstance().openTextScreen(pageId);
        }

        // The listener gets null on the direct path.
        if (listener != null) {
            listener.onResult(taskStackBuilder);
        }
    }
}
