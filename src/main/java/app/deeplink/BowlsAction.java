/*
 * Opens the bowls tab of the explore screen for a deeplink. With the back stack flag on, it builds
 * a start-then-explore stack and hands it to the listener; otherwise it asks the navigator to open
 * that tab in place.
 */
package app.deeplink;

import android.content.Context;

import androidx.core.app.TaskStackBuilder;

import app.types.SearchTab;

import app.navigation.IntentFactory;
import app.navigation.Navigator;

public class BowlsAction extends DeeplinkAction {
    private BowlsAction() {

    }

    /**
     * The flag alone decides which path openBowls takes.
     */
    public static BowlsAction create(boolean useBackStack) {
        BowlsAction out = new BowlsAction();
        out.enabled = useBackStack;
        return out;
    }

    private void openBowls() {
        TaskStackBuilder taskStackBuilder = null;

        if (enabled) {
            Context context = Navigator.getInstance().getContext();
            IntentFactory factory = new IntentFactory();
            // This method does not start the stack; it only passes it on.
            taskStackBuilder = TaskStackBuilder.create(context).addNextIntent(factory.createStartIntent(context))
                    .addNextIntent(factory.createExploreIntent(context, SearchTab.BOWLS));
        } else {
            Navigator.getInstance().openConversation(SearchTab.BOWLS);
        }

        // The listener receives null when navigation happened directly.
        if (listener != null) {
            listener.onResult(taskStackBuilder);
        }
    }

    @Override
    protected void openDefaultScreen() {
        openBowls();
    }
}
