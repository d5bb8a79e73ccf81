/*
 * Adds a draggable bubble to an activity's window; tapping it opens the device id screen for one
 * Amplitude instance. show posts addOverlay to the main thread. addOverlay positions the bubble's
 * window from the display metrics, inflates and adds the view, and hands the same LayoutParams to
 * a DragTouchListener so dragging can move that window. The instance name given at construction
 * travels through the listener into the launched activity.
 */
package app.deviceid;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.vallevia.fishbowl.R;

public class FloatingBubble {
    private String instanceName;
    /**
     * This is set when the overlay is added, and show skips its work once it is non-null.
     */
    private View overlayView;

    public FloatingBubble(String instanceName) {
        this.instanceName = instanceName;
    }

    private void addOverlay(Activity parentActivity) {
        WindowManager windowManager = parentActivity.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // If no default display is available, the metrics stay at zero and the bubble's position
        // is computed from those zeros.
        if (windowManager.getDefaultDisplay() != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }

        WindowManager.LayoutParams layoutParams = createLayoutParams(parentActivity, displayMetrics);
        windowManager.addView(
                overlayView =
                        parentActivity.getLayoutInflater().inflate(R.layout.floating_bubble, null),
                layoutParams);

        /** Setup drag and tap listener **/
        overlayView.setOnTouchListener(
                new DragTouchListener(windowManager, layoutParams, this.instanceName));
    }

    private WindowManager.LayoutParams createLayoutParams(Context context, DisplayMetrics displayMetrics) {
        Resources resources = context.getResources();
        // find navigation bar height in px
        int navigationBarId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // This looks up the platform's own navigation bar dimension; a missing resource gives an
        // id of 0, and then no height is subtracted.
        int navigationBarHeight = (navigationBarId > 0) ? resources.getDimensionPixelSize(navigationBarId) : 0;

        /** Initializing the layout parameter for the floating bubble **/
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        layoutParams.format = PixelFormat.TRANSLUCENT;

        // Not focusable keeps key input with the activity, and not touch-modal lets touches
        // outside the bubble reach the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // Example: a 1080 x 2340 display with a 126 px navigation bar gives y = (2340 - 126) / 2 =
        // 1107 and x = 1080 / 2 = 540.
        layoutParams.y = (displayMetrics.heightPixels - navigationBarHeight) / 2;
        layoutParams.x = displayMetrics.widthPixels / 2;

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

        return layoutParams;
    }

    /**
     * The work is posted to the main looper, so show may be called from any thread; the view is
     * added only when the posted task runs.
     */
    public void show(final Activity activity) {
        if (overlayView == null)
            new Handler(Looper.getMainLooper()).post(() -> addOverlay(activity));
    }

}
