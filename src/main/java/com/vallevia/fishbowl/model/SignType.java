/*
 * Enumerates the kinds of signature shown with a user. Gson reads and writes each constant as the
 * number in its SerializedName, and getTypeByString finds a constant by its stored text value.
 * toString gives a separate label that differs from that value for some constants.
 */
package com.vallevia.fishbowl.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public enum SignType {

    /**
     * The numeric strings are the JSON form and do not depend on declaration order; the text
     * passed to each constructor is what getTypeByString compares against.
     */
    @SerializedName("0") Company("company"),
    @SerializedName("1") Location("location"),
    @SerializedName("2") Title("title"),
    @SerializedName("3") CompanyAndTitle("company and title"),
    @SerializedName("4") Username("username"),
    @SerializedName("5") FirstLastName("name"),
    @SerializedName("6") STATE_AND_SCHOOL_TYPE("school"),
    @SerializedName("7") SUBJECT_AND_SCHOOL_TYPE("subject_and_school"),
    @SerializedName("8") DEACTIVATED_USER("deactivated_user"),
    @SerializedName("9") CONTACT_FIRST_LAST_NAME("contact_first_last_name"),
    @SerializedName("10") FROM_THE_COMMUNITY("from_the_community");
    private final String value;

    SignType(String value) {
        this.value = value;
    }

    /**
     * Compares the input against each value, ignoring case, and falls back to Company for null,
     * empty or unmatched input. For example, "School" gives STATE_AND_SCHOOL_TYPE and "unknown"
     * gives Company.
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
     * The label is not always value: SUBJECT_AND_SCHOOL_TYPE gives educationRole,
     * FROM_THE_COMMUNITY uses spaces instead of underscores, and DEACTIVATED_USER and
     * CONTACT_FIRST_LAST_NAME give null, so callers must handle a null label.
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
