/*
 * Each constant reads and writes one string in AppPreferences under its own name, returning its
 * default when the key is unset.
 */
package app.prefs;

/**
 * Class for wrapping all string preference
 */
public enum StringPreference {
    USER_CROWD_NAME(""),
    USER_CROWD_ID(""),
    LAST_CROWD_NON_PUBLISHED_POST(""),
    LAST_CROWD_NON_PUBLISHED_POST_IMAGE_PATH(""),
    UNIQUE_STRING_PER_DEVICE(""),
    /**
     * Its default is null, so getString returns null when unset, unlike the empty string of the
     * others.
     */
    SELECTED_LINKEDIN_ACCOUNT(null);

    private String defaultValue;
    private final String sharedPreferencesKey;

    StringPreference() {
        defaultValue = "";
        sharedPreferencesKey = this.toString();
    }

    StringPreference(String s) {
        defaultValue = s;
        sharedPreferencesKey = this.toString();
    }

    public String getString() {
        return AppPreferences.getInstance().getString(sharedPreferencesKey, defaultValue);
    }

    public void setString(String value) {
        AppPreferences.getInstance().putString(sharedPreferencesKey, value);
    }


}
