/*
 * When enabled, hands the listener a task stack of the start screen followed by the
 * createGarbeFenIntent screen. When disabled, it opens the terms screen directly and reports null.
 */
package app.deeplink;

import android.content.Context;

import androidx.core.app.TaskStackBuilder;

import app.navigation.IntentFactory;
import app.navigation.Navigator;

public class DraveTraDeeplink extends DeeplinkAction {
    /**
     * Instances come only from create, which sets the enabled flag before start is called.
     */
    private DraveTraDeeplink() {
    }

    public static DraveTraDeeplink create(boolean enabled) {
        DraveTraDeeplink action = new DraveTraDeeplink();
        action.enabled = enabled;
        return action;
    }

    private void openBowls() {
        TaskStackBuilder builder;
        if (this.enabled) {
            Context c = Navigator.getInstance().getContext();
            IntentFactory intentFactory = new IntentFactory();
            builder = TaskStackBuilder.create(c).addNextIntent(intentFactory.createStartIntent(c)).addNextIntent(intentFactory.createGarbeFenIntent(c));
        } else {
            Navigator.getInstance().openTermsScreen();
            builder = null;
        }
        if (this.listener != null) {
            this.listener.onResult(builder);
        }
    }

    @Override
    protected void openDefaultScreen() {
        openBowls();
    }
}
