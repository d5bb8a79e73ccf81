package com.vallevia.fishbowl.model;

import android.text.TextUtils;

import json.JsonKey;

/**
 * Each constant is read from JSON by its numeric key, while value holds a separate name used for
 * string lookup.
 */
public enum SignType {

    @JsonKey("0") Company("company"),
    @JsonKey("1") Location("location"),
    @JsonKey("2") Title("title"),
    @JsonKey("3") CompanyAndTitle("company and title"),
    @JsonKey("4") Username("username"),
    @JsonKey("5") FirstLastName("name"),
    @JsonKey("6") STATE_AND_SCHOOL_TYPE("school"),
    @JsonKey("7") SUBJECT_AND_SCHOOL_TYPE("subject_and_school"),
    @JsonKey("8") DEACTIVATED_USER("deactivated_user"),
    @JsonKey("9") CONTACT_FIRST_LAST_NAME("contact_first_last_name"),
    @JsonKey("10") FROM_THE_COMMUNITY("from_the_community");
    private final String value;

    SignType(String value) {
        this.value = value;
    }

    /**
     * Case-insensitive match on value; null, empty or unknown input falls back to Company.
     */
    public static SignType getTypeByString(String type) {
        for (SignType to : SignType.values()) {
            if (!TextUtils.isEmpty(type) && to.value.equalsIgnoreCase(type)) {
                return to;
            }
        }
        return Company;
    }

    public String getValue() {
        return value;
    }

    /**
     * Display text can differ from value: SUBJECT_AND_SCHOOL_TYPE gives "educationRole" and
     * FROM_THE_COMMUNITY gives "from the community"; callers must handle null.
     */
    @Override
    public String toString() {
        switch (this) {
            case Company:
                return "company";
            case Location:
                return "location";
            case Title:
                return "title";
            case CompanyAndTitle:
                return "company and title";
            case Username:
                return "username";
            case FirstLastName:
                return "name";
            case SUBJECT_AND_SCHOOL_TYPE:
                return "educationRole";
            case STATE_AND_SCHOOL_TYPE:
                return "school";
            case FROM_THE_COMMUNITY:
                return "from the community";
            case DEACTIVATED_USER:
            case CONTACT_FIRST_LAST_NAME:
            default:
                return null;
        }
    }
}
