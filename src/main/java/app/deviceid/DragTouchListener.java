/*
 * Moves the floating bubble with the finger and opens DeviceIdActivity when a touch ends close to
 * where it began. A down event stores the window's offset and the raw touch point. A move event
 * shifts the offset by how far the finger has travelled and pushes it to the WindowManager. An up
 * event compares the start and end points to tell a tap from a drag. The LayoutParams object is
 * the one FloatingBubble added the view with, so edits here move that window.
 */
package app.deviceid;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class DragTouchListener implements View.OnTouchListener {
    private WindowManager windowManager;
    private String instanceName;
    /**
     * This object is shared with the window that holds the bubble and is mutated on every move.
     */
    private WindowManager.LayoutParams layoutParams;
    private float startTouchX, startTouchY;
    private int startParamY, startParamX;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down, move and up return true, so the later events of the gesture keep arriving here;
        // any other action, such as a cancel, returns false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Remember the initial position.
                startParamY = layoutParams.y;
                startParamX = layoutParams.x;

                // Get the touch location
                startTouchX = event.getRawX();

                // Raw screen coordinates stay fixed while the window moves under the finger;
                // view-relative ones would shift with each layout update.
                startTouchY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:

                // When the user finish the dragging
                float endTouchX = event.getRawX();

                float endTouchY = event.getRawY();

                // Only the start and end points are compared, so a drag that returns to within 5
                // pixels of its start still counts as a tap. Example: start (100, 200) and end
                // (103, 206) give differences of 3 and 6; 6 exceeds 5, so this is a drag.
                boolean isClick = isTap(startTouchX, endTouchX, startTouchY, endTouchY);

                if (isClick) {
                    v.performClick();
                    Intent intent = new Intent(v .getContext(), DeviceIdActivity.class);
                    intent.putExtra("instanceName",instanceName);
                    v.getContext().startActivity(intent);
                }
                return true;

            case MotionEvent.ACTION_MOVE:

                // Calculate the X and Y coordinates of the view.
                layoutParams.y = startParamY + (int) (event.getRawY() - startTouchY);
                // The offset is rebuilt from the stored start values each time instead of being
                // added to, so rounding from the int casts does not build up. Example: start y 400
                // and a touch moving from 900 to 950.7 give y = 400 + 50 = 450.
                layoutParams.x = startParamX + (int) (event.getRawX() - startTouchX);

                // Update the layout with new X & Y coordinates
                windowManager.updateViewLayout(v, layoutParams);

                return true;

        }
        return false;
    }

    DragTouchListener(WindowManager windowManager, WindowManager.LayoutParams layoutParams, String instanceName) {
        this.layoutParams = layoutParams;
        this.windowManager = windowManager;
        this.instanceName = instanceName;
    }

    /**
     * A tap needs both axes to differ by at most 5 pixels; a difference of exactly 5 still counts
     * as a tap.
     */
    private boolean isTap(float startTouchX, float endTouchX, float startTouchY, float endTouchY) {
        float differenceX = Math.abs(startTouchX - endTouchX);
        float differenceY = Math.abs(startTouchY - endTouchY);

        int interval = 5;

        // check if the user's touch
        // hasn't changed by 5 pixels
        if (differenceX > interval || differenceY > interval) {
            return false;
        } else {
            return true;
        }
    }

}
