/*
 * Holds one destination activity class and its extras in a process-wide singleton; each call to
 * setPendingDestination replaces both.
 */
package app.navigation;

import android.app.Activity;
import android.os.Bundle;

/** Remembers the screen the start sequence chose, with its extras. */
public class NavigationManager {

    private static NavigationManager instance;

    private Class<? extends Activity> pendingDestination;
    private Bundle pendingExtras;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized NavigationManager getInstance() {
        if (instance == null) instance = new NavigationManager();
        return instance;
    }

    public void setPendingDestination(Class<? extends Activity> destination, Bundle extras) {
        this.pendingDestination = destination;
        this.pendingExtras = extras;
    }
}
