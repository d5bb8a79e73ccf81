/*
 * Lists the states of a user's title; Gson maps the numeric strings -1 through 3 to the constants,
 * and toString turns each one into a display word.
 */
package com.vallevia.fishbowl.model;

import com.google.gson.annotations.SerializedName;

public enum TitleState {

    @SerializedName("-1") UserTitleStateNotSet,
    @SerializedName("0") UserTitleStateApproved,
    @SerializedName("1") UserTitleStatePending,
    @SerializedName("2") UserTitleStateRejected,
    @SerializedName("3") UserTitleStateLocked;

    /**
     * NotSet and Rejected share the label unconfirmed, so the label cannot tell them apart; each
     * of the five constants has its own case, so none of them reaches the empty-string default.
     */
    @Override
    public String toString() {
        switch (this) {
            case UserTitleStateApproved:
                return "confirmed";
            case UserTitleStatePending:
                return "pending";
            case UserTitleStateLocked:
                return "locked";
            case UserTitleStateNotSet:
            case UserTitleStateRejected:
                return "unconfirmed";
            default:
                return "";
        }
    }
}
