/*
 * Opens the fishbowl action screen for a deeplink and, once that screen reports it is ready, runs
 * a rate action and closes the screen. With the back stack flag on, it only builds a
 * start-then-action task stack for the listener; otherwise it starts the activity at once. The
 * ready hook is a static field on the activity, so the action that set it last is the one that
 * runs.
 */
package app.deeplink;

import android.content.Context;

import androidx.core.app.TaskStackBuilder;

import com.vallevia.fishbowl.activities.FishbowlActionActivity;

import app.action.RateAction;

import app.navigation.IntentFactory;
import app.navigation.Navigator;

public class ActivityAction extends DeeplinkAction {
    private ActivityAction() {
    }

    /**
     * The flag alone decides whether openActivity builds a task stack or starts the activity
     * itself.
     */
    public static ActivityAction create(boolean useBackStack) {
        ActivityAction out = new ActivityAction();
        out.enabled = useBackStack;
        return out;
    }

    private static void closeActivity(FishbowlActionActivity activity) {
        new RateAction().execute();
        activity.finish();
    }

    private void openActivity() {
        Context context = Navigator.getInstance().getContext();
        IntentFactory factory = new IntentFactory();
        // Installed before either launch path runs, so the hook is already set when this call's
        // activity is created.
        FishbowlActionActivity.readyListener = activity -> closeActivity(activity);
        TaskStackBuilder taskStackBuilder = null;

        // The stack is handed to the listener and not started here; the start screen sits beneath
        // the action screen.
        if (enabled) {
            taskStackBuilder = TaskStackBuilder.create(context).addNextIntent(factory.createStartIntent(context))
                    .addNextIntent(factory.createFishbowlActionIntent(context));
        } else {
            context.startActivity(factory.createFishbowlActionIntent(context));
        }

        // The listener gets null when the activity was started directly.
        if (listener != null) {
            listener.onResult(taskStackBuilder);
        }
    }

    @Override
    protected void openDefaultScreen() {
        openActivity();
    }
}
