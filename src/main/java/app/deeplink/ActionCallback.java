/*
 * Receives the task stack a deeplink action built, or null when that action navigated directly.
 */
package app.deeplink;

import androidx.core.app.TaskStackBuilder;

public interface ActionCallback {
    void onResult(TaskStackBuilder taskStackBuilder);
}
