/*
 * Reports screen size, density, system bar heights and display cutouts. Most methods take their
 * context from the Navigator singleton rather than a parameter, so they reflect whatever context
 * it holds at the time. getDisplayMetrics returns all-zero metrics when that context is null,
 * which makes dpToPx, getDensity and the screen sizes return 0. The navigation bar checks compare
 * the real display size with the size available to the app.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.List;

import app.navigation.Navigator;

public class ScreenUtils {

	/**
	 * Converts dp to px value
	 *
	 * @param dp value in dp
	 * @return converted value
	 */
	public static float dpToPx(float dp) {
		return TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics());
	}

	public static List<Rect> getDisplayCutouts() {
		// Cutouts are read only from Android P on. Older versions, and a window with no root
		// insets yet, give null. The Navigator context must be an Activity here, or the cast
		// throws.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			Activity act = (Activity) Navigator.getInstance().getContext();
			WindowInsets insets = act.getWindow().getDecorView().getRootWindowInsets();
			if (insets != null) {
				DisplayCutout displayCutout = insets.getDisplayCutout();
				if (displayCutout != null) {
					return displayCutout.getBoundingRects();
				}
			}
		}
		return null;
	}

	public static float getDensity() {
		return getDisplayMetrics().density;
	}

	/**
	 * Gets display metrics from current {@link Context} object
	 *
	 * @return current display metrics
	 */
	private static DisplayMetrics getDisplayMetrics() {
		Context context = Navigator.getInstance().getContext();
		DisplayMetrics metrics = new DisplayMetrics();

		if (context != null) {
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
					.getMetrics(metrics);
		}

		return metrics;
	}

	public static int getNavigationBarHeight(Context context) {
		// Try to get height of navigation bar
		if (!hasNavigationBar(context)) {
			return 0;
		}

		Resources resources = context.getResources();
		// The id is 0 when the system has no resource by that name, which also gives 0.
		int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		if (id > 0) {
			return resources.getDimensionPixelSize(id);
		}

		return 0;
	}

	/**
	 * Gets screen height in px
	 *
	 * @return screen height
	 */
	public static int getScreenHeight() {
		return getDisplayMetrics().heightPixels;
	}

	/**
	 * Gets screen width in px
	 *
	 * @return screen width
	 */
	public static int getScreenWidth() {
		return getDisplayMetrics().widthPixels;
	}

	/**
	 * Requires a non-null Navigator context. The height comes from the system dimen resource and
	 * is 0 when that resource is not found.
	 */
	public static int getStatusBarHeight() {
		// Get current context
		Context context = Navigator.getInstance().getContext();

		// Initialize result value
		int result = 0;

		// Try to get actual resource id
		int resourceId = context.getResources().getIdentifier("status_bar_height",
				"dimen", "android");

		// Check if we actually got resource id
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}

		return result;
	}

	/**
	 * returns the height of the bottom inset
	 */
	public static int getBottomInsetHeight(Context context) {
		// For an Activity, the inset is whatever lies below the visible frame. A real height of
		// 2400 with a frame top of 80 and a frame height of 2200 gives 2400 - 2280 = 120.
		if (context instanceof Activity) {
			Rect rectangle = new Rect();
			DisplayMetrics displayMetrics = new DisplayMetrics();

			Activity activity = (Activity) context;
			activity.getWindow()
					.getDecorView()
					.getWindowVisibleDisplayFrame(
							rectangle);

			activity.getWindowManager()
					.getDefaultDisplay()
					.getRealMetrics(displayMetrics);

			return (displayMetrics.heightPixels - (
					rectangle.height() + rectangle.top));
		} else {
			WindowManager windowManager = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE));
			// From Android R on, the navigation bar inset is read directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				WindowInsets windowInsets = windowManager.getCurrentWindowMetrics().getWindowInsets();
				return windowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom;
			} else {
				Display display = windowManager.getDefaultDisplay();
				Point realSize = new Point();
				Point windowSize = new Point();

				display.getSize(windowSize);
				display.getRealSize(realSize);

				// Before R, the gap between the real size and the usable size is taken as the bar.
				// Width is checked first, for a bar at the side. For example, a real size of
				// 1080x2400 with a usable size of 1080x2274 gives 126.
				if (windowSize.x < realSize.x) {
					return realSize.x - windowSize.x;
				}
				else if (windowSize.y < realSize.y) {
					return realSize.y - windowSize.y;
				} else {
					return 0;
				}
			}

		}
	}

	public static boolean hasDisplayCutout() {
		List<Rect> rects = getDisplayCutouts();
		// True only with at least one cutout rectangle; null and an empty list both mean there is
		// none.
		return rects != null && rects.size() > 0;
	}

	public static boolean hasNavigationBar(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		// The real display exceeding the app area in either dimension counts as a navigation bar;
		// without a WindowManager the answer is false.
		if (windowManager != null) {
			Display display = windowManager.getDefaultDisplay();

			DisplayMetrics realDisplayMetrics = new DisplayMetrics();
			display.getRealMetrics(realDisplayMetrics);

			int realHeight = realDisplayMetrics.heightPixels;
			int realWidth = realDisplayMetrics.widthPixels;

			DisplayMetrics displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);

			int displayHeight = displayMetrics.heightPixels;
			int displayWidth = displayMetrics.widthPixels;

			return (realWidth > displayWidth) || (realHeight > displayHeight);
		}
		return false;
	}
}
