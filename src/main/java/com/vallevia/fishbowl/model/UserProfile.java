/*
 * Holds a user's profile as Gson decodes it from JSON: each field is bound to a wire key by
 * @SerializedName, so several Java names differ from their keys. Callers read and write it through
 * plain accessors, while three inner classes model the nested location, remaining-update counts
 * and visibility objects. Only isCurrentUserProfile reaches outside the object, comparing the
 * profile id with the signed-in user held by UserSessionManager, so a session user must exist
 * before it is called.
 */
package com.vallevia.fishbowl.model;

import app.json.adapters.AppDate;

import java.io.Serializable;
import java.util.Locale;

import session.UserSessionManager;

import com.google.gson.annotations.SerializedName;

public class UserProfile {

    @SerializedName("username")
    private String username;

    /**
     * Nested object; like every reference field here it stays null when the response omits its
     * key.
     */
    @SerializedName("crowd")
    private CrowdGroup crowd;

    @SerializedName("location")
    private Location location;

    @SerializedName("gender")
    private String gender;

    @SerializedName("birthday")
    private AppDate birthday;

    /**
     * Filled from the countOfPoints key but exposed as likes through getLikes and setLikes; a
     * missing key leaves the primitive at 0.
     */
    @SerializedName("countOfPoints")
    private int likes;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("professionalTitle")
    private String professionalTitle;

    /**
     * Has a getter but no setter, so within this class only deserialization assigns it.
     */
    @SerializedName("professionalTitleState")
    private TitleState professionalTitleState;

    @SerializedName("companyName")
    private String companyName;

    /**
     * Comes from the server's _id key; isCurrentUserProfile matches it against the session user's
     * id.
     */
    @SerializedName("_id")
    private String userId;

    @SerializedName("profileImageUrl")
    private String profileImageUrl;

    /**
     * Read from the fishIconUrl key, not fishImageUrl, so JSON written from this class also uses
     * fishIconUrl.
     */
    @SerializedName("fishIconUrl")
    private String fishImageUrl;

    @SerializedName("bio")
    private String userBio;

    @SerializedName("countOfRemainingUpdates")
    private NumberOfRemainingUpdates remainingUpdates;

    /**
     * Visibility flags arrive under profileVisibilityRules; when that key is absent the whole
     * object is null, so its own true defaults do not apply.
     */
    @SerializedName("profileVisibilityRules")
    private ProfileVisibilitySettings visibilitySettings;

    public AppDate getBirthday() {
        return birthday;
    }

    public String getCompanyName() {
        return companyName;
    }

    public CrowdGroup getCrowd() {
        return crowd;
    }

    /**
     * Joins first and last name with one space, e.g. Ana and Diaz give "Ana Diaz"; a null part is
     * printed as the text null, so a null last name gives "Ana null".
     */
    public String getFirstAndLastName() {
        return String.format(Locale.US,"%s %s", getFirstName(),getLastName());
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFishImageUrl() {
        return fishImageUrl;
    }

    public String getGender() {
        return gender;
    }

    public String getLastName() {
        return lastName;
    }

    public int getLikes() {
        return likes;
    }

    public String getProfessionalTitle() {
        return professionalTitle;
    }

    public TitleState getProfessionalTitleState() {
        return professionalTitleState;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public NumberOfRemainingUpdates getRemainingUpdates() {
        return remainingUpdates;
    }

    public String getUserBio() {
        return userBio;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public ProfileVisibilitySettings getVisibilitySettings() {
        return visibilitySettings;
    }

    /**
     * True when the session user's id equals userId; a null userId gives false, but the session
     * user and its id must be non-null or equals cannot be called.
     */
    public boolean isCurrentUserProfile() {
        return UserSessionManager.getInstance().getUser().getUserId().equals(userId);
    }

    public void setBirthday(AppDate birthday) {
        this.birthday = birthday;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCrowd(CrowdGroup crowd) {
        this.crowd = crowd;
    }

    public void setFishImageUrl(String fishImageUrl) {
        this.fishImageUrl = fishImageUrl;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setProfessionalTitle(String professionalTitle) {
        this.professionalTitle = professionalTitle;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public void setUserBio(String userBio) {
        this.userBio = userBio;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The location key holds an object, and the text getLocation returns is read from its name
     * key.
     */
    public class Location implements Serializable {
        @SerializedName("name")
        private String location;

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }

    /**
     * One int per field, under the same keys the profile uses for username, birthday and gender;
     * an absent key leaves that count at 0.
     */
    public class NumberOfRemainingUpdates implements Serializable {
        @SerializedName("username")
        private int username;
        @SerializedName("birthday")
        private int birthday;
        @SerializedName("gender")
        private int gender;

        public int getBirthday() {
            return birthday;
        }

        public int getGender() {
            return gender;
        }

        public int getUsername() {
            return username;
        }

        public void setBirthday(int birthday) {
            this.birthday = birthday;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setUsername(int username) {
            this.username = username;
        }
    }

    /**
     * Each flag starts as true, so a key left out inside this object still reads as visible.
     */
    public class ProfileVisibilitySettings implements Serializable {
        @SerializedName("location")
        private Boolean location = true;
        @SerializedName("birthday")
        private Boolean birthday = true;
        @SerializedName("gender")
        private Boolean gender = true;

        /**
         * Null counts as visible: only a stored false returns false, so a JSON null gives true
         * just like the initializer.
         */
        public boolean isBirthday() {
            return birthday == null || birthday;
        }

        public boolean isGender() {
            return gender == null || gender;
        }

        public boolean isLocation() {
            return location == null || location;
        }

        /**
         * Takes a primitive, so after a setter call the flag can no longer be null.
         */
        public void setBirthday(boolean birthday) {
            this.birthday = birthday;
        }

        public void setGender(boolean gender) {
            this.gender = gender;
        }

        public void setLocation(boolean location) {
            this.location = location;
        }
    }

}
