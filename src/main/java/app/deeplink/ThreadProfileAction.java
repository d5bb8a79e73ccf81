/*
 * Opens a chat thread from a push. create keeps the payload's sub-page id as the thread id, and
 * openDefaultScreen builds a chat intent for it. With useBackStack, the listener gets a task stack
 * that puts the start screen under the chat. Without it, the chat starts straight away and the
 * listener gets null.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.vallevia.fishbowl.model.pushNotifications.NavigationPayload;
import com.vallevia.fishbowl.model.pushNotifications.PushNotificationPayload;

import java.util.ArrayList;

import app.navigation.IntentFactory;
import app.navigation.Navigator;

/**
 * Opens the chat thread the payload's sub-page names, directly or above the start screen.
 */
public class ThreadProfileAction extends DeeplinkAction {
    private String threadId;

    private ThreadProfileAction() {
    }

    public static ThreadProfileAction create(PushNotificationPayload payload, ArrayList<NavigationPayload> navigationPayloads, boolean useBackStack) {
        ThreadProfileAction out = new ThreadProfileAction();
        out.threadId = payload.realmGet$subPageId();
        out.enabled = useBackStack;
        return out;
    }

    @Override
    protected void openDefaultScreen() {
        Context context = Navigator.getInstance().getContext();
        IntentFactory factory = new IntentFactory();
        Intent intent = factory.createChatIntent(context, threadId);
        TaskStackBuilder taskStackBuilder = null;
        // The last intent added to the stack is the one shown, so the chat is on top and back
        // returns to the start screen.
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
