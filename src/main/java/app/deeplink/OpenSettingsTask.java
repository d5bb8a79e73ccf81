/*
 * When enabled, hands the listener a task stack of the start screen followed by the settings
 * screen. When disabled, it opens the help screen directly and reports null.
 */
package app.deeplink;

import android.content.Context;

import androidx.core.app.TaskStackBuilder;

import app.navigation.IntentFactory;
import app.navigation.Navigator;

public class OpenSettingsTask extends DeeplinkAction {
    /**
     * Instances come only from create, which sets the enabled flag before start is called.
     */
    private OpenSettingsTask() {
    }

    public static OpenSettingsTask create(boolean enabled) {
        OpenSettingsTask task = new OpenSettingsTask();
        task.enabled = enabled;
        return task;
    }

    private void openSettings() {
        TaskStackBuilder builder;
        if (this.enabled) {
            Context c = Navigator.getInstance().getContext();
            IntentFactory intentFactory = new IntentFactory();
            builder = TaskStackBuilder.create(c).addNextIntent(intentFactory.createStartIntent(c)).addNextIntent(intentFactory.createSettingsIntent(c));
        } else {
            Navigator.getInstance().openHelpScreen();
            builder = null;
        }
        if (this.listener != null) {
            this.listener.onResult(builder);
        }
    }

    @Override
    protected void openDefaultScreen() {
        openSettings();
    }
}
