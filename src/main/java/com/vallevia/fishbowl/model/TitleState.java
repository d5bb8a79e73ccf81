package com.vallevia.fishbowl.model;

import json.JsonKey;

/**
 * Title verification state, read from JSON by its numeric key, where -1 means not set.
 */
public enum TitleState {

    @JsonKey("-1") UserTitleStateNotSet,
    @JsonKey("0") UserTitleStateApproved,
    @JsonKey("1") UserTitleStatePending,
    @JsonKey("2") UserTitleStateRejected,
    @JsonKey("3") UserTitleStateLocked;

    @Override
    public String toString() {
        switch (this) {
            case UserTitleStateApproved:
                return "confirmed";
            case UserTitleStatePending:
                return "pending";
            case UserTitleStateLocked:
                return "locked";
            // Not set and rejected both show as "unconfirmed", so toString cannot tell them apart.
            case UserTitleStateNotSet:
            case UserTitleStateRejected:
                return "unconfirmed";
            default:
                return "";
        }
    }
}
