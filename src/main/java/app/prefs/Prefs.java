/*
 * Every accessor goes through the one SharedPreferences handle that init opens, so init must run
 * before any other call. Reads are synchronous, and each write opens its own editor and applies
 * it, so later reads in this process see the new value at once. Objects and lists pass through one
 * shared Gson instance as JSON strings.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's key-value settings, in the "fishbowl" shared preferences that AppPreferences also
 * reads. Objects and lists are stored as JSON. FishbowlApplication calls init at start.
 */
public final class Prefs {

    /**
     * Stays null until init, so any earlier call throws NullPointerException.
     */
    private static SharedPreferences prefs;
    private static final Gson gson = new Gson();

    private Prefs() {
    }

    public static void init(Context context) {
        prefs = context.getSharedPreferences("fishbowl", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static <T> T getObject(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        // A missing key yields null, not a default or empty object.
        return json == null ? null : gson.fromJson(json, type);
    }

    public static void putObject(String key, Object value) {
        // A null value writes a null string, which SharedPreferences treats as removing the key,
        // so getObject then returns null.
        putString(key, value == null ? null : gson.toJson(value));
    }

    public static <T> ArrayList<T> getList(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        // The runtime ArrayList<T> type keeps element types, which erasure would otherwise lose,
        // so Gson builds T elements rather than generic maps.
        return json == null ? null : gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    public static void putList(String key, List<?> list) {
        // The list is stored like any object, so a null list removes the key.
        putObject(key, list);
    }

    public static void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /** A copy of every entry, so the store may change while the caller walks it. */
    public static Map<String, ?> getAll() {
        return new HashMap<>(prefs.getAll());
    }

    public static void clear() {
        prefs.edit().clear().apply();
    }
}
