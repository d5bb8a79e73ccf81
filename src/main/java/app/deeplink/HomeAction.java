/*
 * Opens the direct messages screen for a deeplink. The back stack path puts the main screen
 * (compose intent with false) under the DM screen and hands the stack to the listener. The direct
 * path asks the navigator to open DMs.
 */
package app.deeplink;

import android.content.Context;

import androidx.core.app.TaskStackBuilder;

import app.navigation.IntentFactory;
import app.navigation.Navigator;

public class HomeAction extends DeeplinkAction {
    private HomeAction() {
    }

    public static HomeAction create(boolean useBackStack) {
        HomeAction out = new HomeAction();
        out.enabled = useBackStack;
        return out;
    }

    @Override
    protected void openDefaultScreen() {
        TaskStackBuilder taskStackBuilder = null;

        if (enabled) {
            Context context = Navigator.getInstance().getContext();
            IntentFactory factory = new IntentFactory();
            // DMs sit on top, so backing out returns to the main screen.
            taskStackBuilder = TaskStackBuilder.create(context).addNextIntent(factory.createMainScreenComposeIntent(context, false))
                    .addNextIntent(factory.createDmIntent(context));
        } else {
            Navigator.getInstance().openDm();
        }

        // The listener gets null when DMs were opened directly.
        if (listener != null) {
            listener.onResult(taskStackBuilder);
        }
    }
}
