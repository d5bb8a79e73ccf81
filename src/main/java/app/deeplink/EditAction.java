/*
 * Opens the account details screen in edit mode for a deeplink. With the back stack flag on, it
 * builds a start-then-account-details stack for the listener; otherwise the navigator opens the
 * same mode at once.
 */
package app.deeplink;

import android.content.Context;

import androidx.core.app.TaskStackBuilder;

import app.types.VerifyMode;

import app.navigation.IntentFactory;
import app.navigation.Navigator;

public class EditAction extends DeeplinkAction {
    private EditAction() {
    }

    /**
     * The flag alone picks the path in openEdit.
     */
    public static EditAction create(boolean useBackStack) {
        EditAction out = new EditAction();
        out.enabled = useBackStack;
        return out;
    }

    private void openEdit() {
        TaskStackBuilder taskStackBuilder = null;

        // Both paths pass VerifyMode.EDIT and false, keeping the stacked screen and the directly
        // opened one in the same mode.
        if (enabled) {
            Context context = Navigator.getInstance().getContext();
            IntentFactory factory = new IntentFactory();
            taskStackBuilder = TaskStackBuilder.create(context).addNextIntent(factory.createStartIntent(context))
                    .addNextIntent(factory.createAccountDetailsIntent(context, VerifyMode.EDIT, false));
        } else {
            Navigator.getInstance().openUserList(VerifyMode.EDIT, false);
        }

        // The listener gets null on the direct path.
        if (listener != null) {
            listener.onResult(taskStackBuilder);
        }
    }

    @Override
    protected void openDefaultScreen() {
        openEdit();
    }
}
