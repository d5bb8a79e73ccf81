/*
 * Opens the compose view for a given feed from a deeplink. With the back stack flag on, it builds
 * a single-intent stack of the main screen in compose-for-bowl mode for that feed. Otherwise it
 * posts an event carrying the feed id on the app's event bus instead of starting a screen.
 */
package app.deeplink;

import android.content.Context;

import androidx.core.app.TaskStackBuilder;

import app.events.BusEvent;
import app.events.EventBus;
import app.events.EventType;

import app.navigation.IntentFactory;
import app.navigation.Navigator;

public class ComposeFeedAction extends DeeplinkAction {
    /**
     * Passed unchanged into the intent or the bus event; nothing here checks it for null.
     */
    private String feedId;

    private ComposeFeedAction() {
    }

    public static ComposeFeedAction create(String feedId, boolean useBackStack) {
        ComposeFeedAction out = new ComposeFeedAction();
        out.enabled = useBackStack;
        out.feedId = feedId;
        return out;
    }

    private void openComposeFeed() {
        TaskStackBuilder taskStackBuilder = null;

        if (enabled) {
            Context context = Navigator.getInstance().getContext();
            IntentFactory factory = new IntentFactory();
            // No start screen is stacked beneath; the main screen itself is the base.
            taskStackBuilder = TaskStackBuilder.create(context).addNextIntent(factory.createMainScreenComposeForBowlIntent(context, true, feedId));
        } else {
            EventBus.getInstance().post(new BusEvent(EventType.OPEN_MAIN_FEED_COMPOSE_VIEW, feedId));
        }

        // The listener gets null on the event path.
        if (listener != null) {
            listener.onResult(taskStackBuilder);
        }
    }

    @Override
    protected void openDefaultScreen() {
        openComposeFeed();
    }
}
