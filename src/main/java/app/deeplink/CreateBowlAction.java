/*
 * Opens the create-bowl screen. With useBackStack, it returns through the listener a task stack of
 * the start screen followed by bowl creation. Without it, it starts bowl creation through the
 * Navigator and gives the listener null.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import app.navigation.IntentFactory;
import app.navigation.Navigator;

/**
 * Opens bowl creation, directly or above the start screen.
 */
public class CreateBowlAction extends DeeplinkAction {
    private CreateBowlAction() {
    }

    public static CreateBowlAction create(boolean useBackStack) {
        CreateBowlAction out = new CreateBowlAction();
        out.enabled = useBackStack;
        return out;
    }

    @Override
    protected void openDefaultScreen() {
        Context context = Navigator.getInstance().getContext();
        IntentFactory factory = new IntentFactory();
        Intent intent = factory.createCreateBowlIntent(context);
        TaskStackBuilder taskStackBuilder = null;
        if (enabled) {
            taskStackBuilder = TaskStackBuilder.create(context).addNextIntent(factory.createStartIntent(context))
                    .addNextIntent(intent);
        } else {
            Navigator.getInstance().startIntentFromContext(intent);
        }
        // Runs on both paths, so a set listener always hears back; null means the screen was
        // already started.
        if (listener != null) {
            listener.onResult(taskStackBuilder);
        }
    }
}
