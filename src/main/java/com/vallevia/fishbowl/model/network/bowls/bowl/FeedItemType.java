package com.vallevia.fishbowl.model.network.bowls.bowl;

import ul.c_2;

/**
 * The wire value is the decimal string of the code. Keep each annotation and code in step when
 * adding entries.
 */
public enum FeedItemType {

    @c_2("0")
    TEXT(0),

    @c_2("1")
    PHOTO(1),

    @c_2("2")
    GIF(2),

    @c_2("3")
    SPOTIFY(3),

    @c_2("4")
    GEO(4),

    @c_2("5")
    SYSTEM_MESSAGE(5),

    @c_2("6")
    YOUTUBE(6),

    @c_2("7")
    STICKERS(7),

    @c_2("8")
    TIME(8),

    @c_2("9")
    LOADING(9),

    @c_2("10")
    USER_POLL(10);


    private final int code;

    FeedItemType(int code) {
        this.code = code;
    }

    public int toInt() {
        return code;
    }

    /**
     * Types without a mapping (GEO, SYSTEM_MESSAGE, LOADING, USER_POLL) return an empty string.
     * TIME reports as "news".
     */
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
            case TIME:
                return "news";
            case TEXT:
                return "text";
            default:
                return "";
        }
    }
}
