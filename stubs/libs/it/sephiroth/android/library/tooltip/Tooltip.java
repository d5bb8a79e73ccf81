// Stand-in for the target-tooltip library (it.sephiroth.android.library.targettooltip:target-tooltip-library),
// which Maven Central does not serve. It keeps the tooltips that are open, by id, and takes them down when the
// app asks; only the members that the app calls are here.
package it.sephiroth.android.library.tooltip;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Tooltip {

    private static final Map<Integer, Context> shown = new HashMap<>();

    private Tooltip() {
    }

    /** Takes down every open tooltip. */
    public static void removeAll(Context context) {
        shown.clear();
    }

    /** Takes down the open tooltip with this id; false when none was open. */
    public static boolean remove(Context context, int id) {
        return shown.remove(id) != null;
    }
}
