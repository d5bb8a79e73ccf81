package com.vallevia.fishbowl.data.auth;

import app.prefs.Prefs;

/**
 * The LinkedIn access token of the last LinkedIn sign-in, kept in the preferences.
 */
public class TokenManager {

    private static final String KEY_TOKEN = "linkedin_access_key";
    private static final TokenManager INSTANCE = new TokenManager();

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return Prefs.getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        Prefs.putString(KEY_TOKEN, token);
    }
}
