/*
 * Each constant maps to one boolean in AppPreferences, read with that constant's default when
 * unset. Each write persists immediately through the shared preferences editor.
 */
package app.prefs;

/**
 * Boolean flags stored in shared preferences, keyed by the constant's name.
 */

public enum FeatureFlag {
    NEED_TO_ASK_FOR_CONTACTS_PERMISSIONS(true),
    SHOW_OVERLAY_TUTORIAL_ON_MAIN_SCREEN(false),
    SHOW_TUTORIAL_FOR_EXISTING_USER(true),
    ON_BOARDING_TUTORIAL_HAS_BEEN_SHOWN(false),
    GLOBAL_SIGN_TYPE_TOOLTIP_HAS_BEEN_SHOWN(false),
    LOVE_TOOLTIP_HAS_BEEN_SHOWN(false),
    HAS_SELECTED_LINKEDIN_ACCOUNT(false),
    SHOW_WYWA_FOR_THIS_SESSION(true),
    SHOULD_UPDATE_SUGGESTED_BOWLS(true),
    SHOULD_TRACK_FEED_ANALYTICS_EVENT_NEW(true),
    SHOULD_TRACK_FEED_ANALYTICS_EVENT_TOP(true),
    NEED_TO_UPLOADED_CONTACTS(false),
    IS_FIRST_SESSION_ON_THIS_DEVICE_FOR_EXISTING_USER(false);

    /**
     * Non-final. The no-argument constructor never sets it, so it would read as false.
     */
    private boolean defaultValue;
    private final String sharedPreferencesKey;

    FeatureFlag() {
        // For these enum constants toString yields the constant name, so renaming a constant
        // orphans its stored value.
        sharedPreferencesKey = this.toString();
    }

    FeatureFlag(boolean s) {
        defaultValue = s;
        sharedPreferencesKey = this.toString();
    }

    public boolean getBoolean() {
        return AppPreferences.getInstance().getBoolean(sharedPreferencesKey, defaultValue);
    }

    public void setBoolean(boolean value) {
        AppPreferences.getInstance().putBoolean(sharedPreferencesKey, value);
    }

    /**
     * Resets the four per-session flags to true, each in its own separate persisted write.
     */
    public static void clearSessionFlags() {
        SHOW_WYWA_FOR_THIS_SESSION.setBoolean(true);
        SHOULD_UPDATE_SUGGESTED_BOWLS.setBoolean(true);
        SHOULD_TRACK_FEED_ANALYTICS_EVENT_NEW.setBoolean(true);
        SHOULD_TRACK_FEED_ANALYTICS_EVENT_TOP.setBoolean(true);
    }


}
