package com.vallevia.fishbowl.model;

import app.json.adapters.AppDate;

import java.io.Serializable;
import java.util.Locale;

import session.UserSessionManager;

import json.JsonName;

public class UserProfile {

    @JsonName("username")
    private String username;

    @JsonName("crowd")
    private Crowd crowd;

    @JsonName("location")
    private Location location;

    @JsonName("gender")
    private String gender;

    @JsonName("birthday")
    private AppDate birthday;

    /**
     * The JSON key "countOfPoints" lands in the field named likes.
     */
    @JsonName("countOfPoints")
    private int likes;

    @JsonName("firstName")
    private String firstName;

    @JsonName("lastName")
    private String lastName;

    @JsonName("professionalTitle")
    private String professionalTitle;

    @JsonName("professionalTitleState")
    private TitleState professionalTitleState;

    @JsonName("companyName")
    private String companyName;

    /**
     * The server's "_id" key becomes userId, which isCurrentUserProfile compares against the
     * session user.
     */
    @JsonName("_id")
    private String userId;

    @JsonName("profileImageUrl")
    private String profileImageUrl;

    @JsonName("fishIconUrl")
    private String fishImageUrl;

    @JsonName("bio")
    private String userBio;

    /**
     * Per-field counters for how many more edits of username, birthday and gender are allowed.
     */
    @JsonName("countOfRemainingUpdates")
    private NumberOfRemainingUpdates remainingUpdates;

    @JsonName("profileVisibilityRules")
    private ProfileVisibilitySettings visibilitySettings;

    public AppDate getBirthday() {
        return birthday;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Crowd getCrowd() {
        return crowd;
    }

    /**
     * Null parts print as the text "null", so a profile with no last name gives "Ann null".
     * Locale.US keeps the formatting independent of the device locale.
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
     * Calls equals on the session user's id, so a logged-in user is required; a null userId here
     * simply yields false.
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

    public void setCrowd(Crowd crowd) {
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
     * Inner (non-static) classes, so each instance holds a reference to an enclosing UserProfile.
     */
    public class Location implements Serializable {
        @JsonName("name")
        private String location;

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }

    /**
     * Each int is a remaining-update count keyed by the same JSON names as the profile fields it
     * limits.
     */
    public class NumberOfRemainingUpdates implements Serializable {
        @JsonName("username")
        private int username;
        @JsonName("birthday")
        private int birthday;
        @JsonName("gender")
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
     * All three flags default to true, so a field absent from the JSON leaves that item visible.
     */
    public class ProfileVisibilitySettings implements Serializable {
        @JsonName("location")
        private boolean location = true;
        @JsonName("birthday")
        private boolean birthday = true;
        @JsonName("gender")
        private boolean gender = true;

        public boolean isBirthday() {
            return birthday;
        }

        public boolean isGender() {
            return gender;
        }

        public boolean isLocation() {
            return location;
        }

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
