/*
 * The kinds of feed item. Each constant carries an int code and a @SerializedName equal to that
 * same number, so Gson maps the values "0" to "10" to these constants. getAnalyticsName gives
 * labels for seven of the eleven kinds and an empty string for the rest.
 */
package com.vallevia.fishbowl.model.network.bowls.bowl;

import com.google.gson.annotations.SerializedName;

public enum FeedItemType {

    @SerializedName("0")
    TEXT(0),

    @SerializedName("1")
    PHOTO(1),

    @SerializedName("2")
    GIF(2),

    @SerializedName("3")
    SPOTIFY(3),

    @SerializedName("4")
    GEO(4),

    @SerializedName("5")
    SYSTEM_MESSAGE(5),

    @SerializedName("6")
    YOUTUBE(6),

    @SerializedName("7")
    STICKERS(7),

    @SerializedName("8")
    TIME(8),

    @SerializedName("9")
    LOADING(9),

    @SerializedName("10")
    USER_POLL(10);


    private final int code;

    FeedItemType(int code) {
        this.code = code;
    }

    public int toInt() {
        return code;
    }

    public String getAnalyticsName() {
        switch (this) {
            case PHOTO:
                return "image";
            case YOUTUBE:
                return "youtube";
            case SPOTIFY:
                return "spotify";
            case GIF:
                return "gif";
            case STICKERS:
                return "sticker";
            // TIME is reported as "news".
            case TIME:
                return "news";
            case TEXT:
                return "text";
            // GEO, SYSTEM_MESSAGE, LOADING and USER_POLL end up here, so callers get "" rather
            // than null.
            default:
                return "";
        }
    }
}
