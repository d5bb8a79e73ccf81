/*
 * Static helpers for Android chores: pixel conversion, soft-keyboard control, device, package and
 * network queries, WorkManager status lookup, a version-change check kept in Prefs, and slugs for
 * signup tags. Several helpers take no Context and read the current one from Navigator, so they
 * depend on Navigator already holding one, and some act only when that Context is an Activity.
 */
package app.support;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.vallevia.fishbowl.FishbowlApplication;
import com.vallevia.fishbowl.model.RegistrationChannel;

import java.util.Locale;
import java.util.concurrent.ExecutionException;

import app.res.DebugFlags;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.dialogs.ConnectionTimeoutDialog;
import app.prefs.Prefs;
import app.navigation.Navigator;

import org.jetbrains.annotations.NotNull;

public class AndroidUtils {

	/**
	 * Scales by densityDpi over the 160 dpi baseline and truncates toward zero, so 10 dp at 480
	 * dpi gives 10 * 3 = 30 px; a null context yields 0.
	 */
	public static int dpToPx(float dp, Context context){
		if (context == null) return 0;
		float px = dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
		return (int) px;
	}

	public static long unsignedIntToLong(int b) {
		// Masking with a long literal stops sign extension, so -1 becomes 4294967295 rather than
		// -1.
		return b & 0xFFFFFFFFL;
	}

	public static void hideKeyboard(@NotNull EditText EditText) {

		InputMethodManager inputMethodManager = (InputMethodManager) EditText.getContext()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(EditText.getWindowToken(), 0);
	}

	/**
	 * Builds a slug: characters other than word characters and spaces are dropped, space runs
	 * collapse, ends are trimmed, spaces become hyphens and the result is lowercased, so "Arts &
	 * Media" becomes "signup_industry_arts-media". The student flag overrides any industry, and a
	 * null industry without it returns null.
	 */
	public static String getSignupIndustryTag(String industry, boolean isStudent) {
		if (isStudent) {
			industry = "students";
		}
		return industry != null ? "signup_industry_" + industry.replaceAll("[^\\w ]", "")
				.replaceAll("( +)", " ")
				.trim()
				.replaceAll(" ", "-")
				.toLowerCase(Locale.ENGLISH) : null;
	}

	public static String getCountryCode(Context context) {
		// In debug builds the location comes from the stored environment setting instead of the
		// SIM.
		if (DebugFlags.isDebug) {
			return Prefs.getString("environment_location", "US");
		}
		if (context == null) return "US";
		String countryCode =
				((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
		// Falls back to "US" when the SIM reports no country.
		return !android.text.TextUtils.isEmpty(countryCode) ? countryCode
				: "US";

	}

	/**
	 * Returns the state of the first WorkInfo under this unique work name, or CANCELLED when there
	 * is none or the lookup fails. Each get() blocks the calling thread until WorkManager answers,
	 * and the query runs twice.
	 */
	public static WorkInfo.State getSyncStatus(String taskName) {
		try {
			if (WorkManager.getInstance(FishbowlApplication.getInstance())
					.getWorkInfosForUniqueWork(taskName)
					.get()
					.size() > 0) {
				return WorkManager.getInstance(FishbowlApplication.getInstance())
						.getWorkInfosForUniqueWork(taskName)
						.get()
						.get(0)
						.getState();
			} else {
				return WorkInfo.State.CANCELLED;
			}
		} catch (ExecutionException | InterruptedException e) {
			e.printStackTrace();
			return WorkInfo.State.CANCELLED;
		}
	}

	public static int getNavBarInteractionMode(Context context) {
		Resources resources = context.getResources();
		// Looks the platform integer up by name at runtime; when no such resource exists the id is
		// 0 and the method returns 0.
		int resourceId = resources.getIdentifier("config_navBarInteractionMode", "integer", "android");
		if (resourceId > 0) {
			return resources.getInteger(resourceId);
		}
		return 0;
	}

	public static String capitalize(String string) {
		// Uppercases only the first character, in the default locale; an empty string throws
		// StringIndexOutOfBoundsException.
		return string.substring(0, 1).toUpperCase() + string.substring(1);
	}

	/**
	 * Acts only when Navigator's context is an Activity with a focused view; from Android P up it
	 * toggles the keyboard, on older versions it only hides it.
	 */
	public static void toggleKeyboard() {
		Context context = Navigator.getInstance().getContext();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (context instanceof Activity) {
			View view = ((Activity) context).getCurrentFocus();
			if (view == null) return;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			} else {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}

		}

	}

	public static void showSoftKeyboard(@NotNull EditText EditText) {

		InputMethodManager inputMethodManager = (InputMethodManager) EditText.getContext()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		EditText.setFocusable(true);
		EditText.requestFocus();
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

	}

	public static void toggleSoftKeyboard(EditText v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}

	public static void showSoftKeyboardCompat(EditText v) {
		InputMethodManager imm =
				(InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		v.setFocusable(true);
		v.requestFocus();
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		} else {
			imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * Scans this app's tasks and returns true when any task's base activity has the given class
	 * name; activities above the base of a task are not checked.
	 */
	public static boolean isActivityInTasks(Context context, Class<?> cls) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.AppTask task : am.getAppTasks()) {
			if (task != null && task.getTaskInfo() != null && task.getTaskInfo().baseActivity != null) {
				if (cls.getName().equals(task.getTaskInfo().baseActivity.getClassName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Compares the installed versionName with the last stored one and saves the new one only when
	 * it differs, so each change is reported once. The current version is passed as the lookup
	 * default, so an absent entry counts as unchanged if Prefs returns that default; missing
	 * package info gives false.
	 */
	public static boolean hasVersionChanged(Context context) {
		try {
			String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			boolean changed = !(version.equals(Prefs.getString("last_version_code", version)));
			if (changed) Prefs.putString("last_version_code", version);
			return changed;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean isNewcoName(String name) {
		return (name.toLowerCase(Locale.ENGLISH)
				.equals("newco"));
	}

	public static boolean isPowerSaveMode2() {
		Object o = Navigator.getInstance()
				.getContext()
				.getSystemService(Context.POWER_SERVICE);
		if (o == null) return false;
		else {
			PowerManager pm = (PowerManager) o;
			return pm.isPowerSaveMode();
		}
	}

	public static boolean isPackageInstalled(String packagename) {
		Context context = Navigator.getInstance()
				.getContext();

		// Checks only when Navigator's context is an Activity; otherwise, or when the lookup
		// throws for any reason such as an unknown package, it returns false.
		if (context instanceof Activity) {
			PackageManager pm = ((Activity) context).getPackageManager();
			try {
				pm.getPackageInfo(packagename, 0);
				return true;
			} catch (Exception e) {
				return false;
			}
		} else {
			return false;
		}
	}

	public static boolean hasPermission(String permission) {
		return androidx.core.content.ContextCompat.checkSelfPermission(Navigator.getInstance()
				                                   .getContext(), permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static void setPreferenceFlag(boolean enable, boolean flag) {
		// Forwards both flags to the timeout dialog launcher; clearPreferenceFlag is the same call
		// with the second flag fixed to false.
		ConnectionTimeoutDialog.Launcher.updateVisibility(enable, flag);
	}

	public static void clearPreferenceFlag(boolean enable) {
		ConnectionTimeoutDialog.Launcher.updateVisibility(enable, false);
	}

	public static boolean isSocialChannel(RegistrationChannel channel) {
		return (channel == RegistrationChannel.FACEBOOK
				|| channel == RegistrationChannel.GOOGLE
				|| channel == RegistrationChannel.LINKEDIN);
	}

	/**
	 * True only when the active network reports the internet capability; no connectivity service
	 * or no capabilities for the active network give false.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm == null) {
			return false;
		}

		NetworkCapabilities capabilities =
				cm.getNetworkCapabilities(cm.getActiveNetwork());
		if (capabilities != null) {
			return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
		} else {
			return false;
		}
	}
}
