/*
 * When enabled, hands the listener a task stack of the start screen followed by the invites
 * screen. When disabled, it opens the invite screen directly and reports null.
 */
package app.deeplink;

import android.content.Context;

import androidx.core.app.TaskStackBuilder;

import app.navigation.IntentFactory;
import app.navigation.Navigator;

public class InviteDeeplink extends DeeplinkAction {
    /**
     * Instances come only from create, which sets the enabled flag before start is called.
     */
    private InviteDeeplink() {
    }

    public static InviteDeeplink create(boolean enabled) {
        InviteDeeplink task = new InviteDeeplink();
        task.enabled = enabled;
        return task;
    }

    private void openDiscover() {
        TaskStackBuilder builder;
        if (this.enabled) {
            Context c = Navigator.getInstance().getContext();
            IntentFactory intentFactory = new IntentFactory();
            builder = TaskStackBuilder.create(c).addNextIntent(intentFactory.createStartIntent(c)).addNextIntent(intentFactory.createInvitesIntent(c));
        } else {
            Navigator.getInstance().openInviteScreen();
            builder = null;
        }
        if (this.listener != null) {
            this.listener.onResult(builder);
        }
    }

    @Override
    protected void openDefaultScreen() {
        openDiscover();
    }
}
