/*
 * Opens the threads tab of the explore screen for a deeplink. With the back stack flag on, it
 * builds a start-then-explore stack for the listener; otherwise the navigator opens the threads
 * tab in place.
 */
package app.deeplink;

import android.content.Context;

import androidx.core.app.TaskStackBuilder;

import app.types.SearchTab;

import app.navigation.IntentFactory;
import app.navigation.Navigator;

public class ThreadsListAction extends DeeplinkAction {
    private ThreadsListAction() {
    }

    /**
     * The flag alone picks the path openThreads takes.
     */
    public static ThreadsListAction create(boolean useBackStack) {
        ThreadsListAction out = new ThreadsListAction();
        out.enabled = useBackStack;
        return out;
    }

    private void openThreads() {
        TaskStackBuilder taskStackBuilder = null;

        if (enabled) {
            Context context = Navigator.getInstance().getContext();
            IntentFactory factory = new IntentFactory();
            // The stack is passed on, not started, by this method.
            taskStackBuilder = TaskStackBuilder.create(context).addNextIntent(factory.createStartIntent(context))
                    .addNextIntent(factory.createExploreIntent(context, SearchTab.THREADS));
        } else {
            Navigator.getInstance().openConversation(SearchTab.THREADS);
        }

        // The listener receives null when navigation happened directly.
        if (listener != null) {
            listener.onResult(taskStackBuilder);
        }
    }

    @Override
    protected void openDefaultScreen() {
        openThreads();
    }
}
