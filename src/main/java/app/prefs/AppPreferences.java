/*
 * Singleton wrapper over one private SharedPreferences file with a single shared Editor. Every
 * write helper stages its change on that editor and then persists it. Typed accessors cover stored
 * JSON objects (the authorization profile and the user), tokens, flags and the post sign type. The
 * default sign type is derived from the current session user.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

import app.navigation.Navigator;
import app.json.adapters.GsonFactory;
import app.profile.UserProfile;
import app.support.StringUtils;
import session.UserSessionManager;

import com.vallevia.fishbowl.model.CompanySubType;
import com.vallevia.fishbowl.model.SignType;
import com.vallevia.fishbowl.model.TitleState;
import com.vallevia.fishbowl.model.User;
import com.google.gson.Gson;

import java.util.Date;

public class AppPreferences {

    private static AppPreferences instance;
    private final SharedPreferences prefs;
    /**
     * One editor is reused by all writes, so changes staged by any method are flushed by whichever
     * persist or commit runs next.
     */
    private final SharedPreferences.Editor editor;

    private AppPreferences(final Context context) {
            prefs = context.getSharedPreferences("fishbowl", Context.MODE_PRIVATE);
            editor = prefs.edit();
    }

    /**
     * On the main thread, apply updates memory at once and writes to disk asynchronously. On other
     * threads, commit writes synchronously; its success result is not checked.
     */
    private void persist() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * Created lazily on the first call, using the context supplied by Navigator; later calls
     * return the same object.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences(Navigator.getInstance().getContext());
        }
        return instance;
    }

    public void clearAuthorization() {
        editor.remove("authorization_data");
        persist();
    }

    /**
     * Removes every key in this file and commits synchronously, whatever thread calls it.
     */
    public void clearAll() {
        editor.clear();
        editor.commit();
    }

    /**
     * A missing key, empty JSON or a parse exception each yield a fresh UserProfile instead of an
     * exception.
     */
    public UserProfile getAuthorization() {
        String autJson = prefs.getString("authorization_data", "");
        UserProfile userProfile;
        if (TextUtils.isEmpty(autJson)) {
            userProfile = new UserProfile();
        } else {
            try {
                userProfile = new Gson().fromJson(autJson, UserProfile.class);
            } catch (Exception ex) {
                userProfile = new UserProfile();
            }
        }
        return userProfile;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * A stored sign_type ordinal takes precedence. Otherwise the default is computed from the
     * session user, checked in order: crowd approval, then school subtype, then student,
     * posting-disabled and teacher. A null user gives Company.
     */
    public SignType getSignType() {
        User user = UserSessionManager.getInstance().getUser();

        CompanySubType companySubType = CompanySubType.COMPANY;

        if (user != null) {
            if (user.getCompanySubType() != null) {
                companySubType = user.getCompanySubType();
            }
        }

        SignType signTypeDefault = SignType.Company;


        // True only with a non-null user who has a crowd-type id or an unverified company, and
        // whose title state is approved or locked.
        boolean isCrowdApproved = user != null
                && (StringUtils.isTitleCrowd(user.getCrowdId()) || StringUtils.isTitleOnlyCrowd(user.getCrowdId()) || StringUtils.isTitleGroupCrowd(user.getCrowdId()) || user.isCompanyUnverified() || StringUtils.isTitleBowlCrowd(user.getCrowdId()))
                && (user.getTitleState() == TitleState.UserTitleStateApproved || user.getTitleState() == TitleState.UserTitleStateLocked);

        if (isCrowdApproved) {
            signTypeDefault = SignType.Title;
        } else if (companySubType == CompanySubType.SCHOOL) {
            signTypeDefault = SignType.STATE_AND_SCHOOL_TYPE;
        } else if (user != null) {
            if (user.isStudent()) {
                signTypeDefault = SignType.Company;
            } else if (user.isCompanyPostingDisabled() && (user.getTitleState() == TitleState.UserTitleStateApproved || user.getTitleState() == TitleState.UserTitleStateLocked)) {
                signTypeDefault = SignType.Title;
            } else if (user.isCompanyPostingDisabled() && user.getTitleState() != TitleState.UserTitleStateApproved && user.getTitleState() != TitleState.UserTitleStateLocked) {
                signTypeDefault = SignType.FirstLastName;
            } else if (user.isTeacher()) {
                signTypeDefault = SignType.STATE_AND_SCHOOL_TYPE;
            } else {
                signTypeDefault = SignType.Company;
            }
        }

        // Indexes by the stored ordinal, so reordering SignType constants changes which type an
        // already-saved int maps to.
        return SignType.values()[prefs.getInt("sign_type", signTypeDefault.ordinal())];
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * Returns null when nothing is stored. Parsing uses the GsonFactory instance, and no exception
     * is caught here.
     */
    public User getUser() {
        User user = null;
        String userString = prefs.getString("fishbowl_user", null);
        if (userString != null) {
            user = GsonFactory.buildGson().fromJson(userString, User.class);
        }
        return user;
    }

    public String getToken() {
        return prefs.getString("fishbowl_token", null);
    }

    public boolean isVersionLocked() {
        return prefs.getBoolean("version_locked", false);
    }

    public void removeKey(String key) {
        editor.remove(key);
        persist();
    }

    public void clearSignType() {
        editor.remove("sign_type");
        persist();
    }

    public void saveAuthorization(UserProfile userProfile) {
        String autJson = new Gson().toJson(userProfile);
        editor.putString("authorization_data", autJson);
        persist();
    }

    public void putBoolean(String key, Boolean bool) {
        editor.putBoolean(key, bool);
        persist();
    }

    public void saveLinkedinToken(String token) {
        editor.putString("linkedin_access_token", token);
        persist();
    }

    public void saveOnPauseTime(Date time) {
        // Stored as epoch milliseconds, so a null time throws before anything is staged.
        editor.putLong("on_pause_time", time.getTime());
        persist();
    }

    public void saveSignType(SignType type) {
        // Saved as the enum ordinal, matching how getSignType reads it back.
        editor.putInt("sign_type", type.ordinal());
        persist();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        persist();
    }

    public void setVersionLocked(boolean locked) {
        editor.putBoolean("version_locked", locked);
        persist();
    }


}
