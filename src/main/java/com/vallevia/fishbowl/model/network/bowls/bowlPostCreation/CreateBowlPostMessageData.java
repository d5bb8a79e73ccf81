/*
 * Message payload shapes for post and comment bodies. Each nested subclass adds the JSON fields
 * for one kind of content, and callers store an instance in a field typed as the empty base class.
 */
package com.vallevia.fishbowl.model.network.bowls.bowlPostCreation;

import com.google.gson.annotations.SerializedName;

public class CreateBowlPostMessageData {
    public static class Text extends CreateBowlPostMessageData {
        @SerializedName("url")
        public String url;
        @SerializedName("text")
        public String text;
    }

    /**
     * width and height are Strings here, unlike the int fields of FeedItemPayload.
     */
    public static class GiFOrSticker extends CreateBowlPostMessageData {
        @SerializedName("url")
        public String url;
        @SerializedName("width")
        public String width;
        @SerializedName("height")
        public String height;
    }

    public static class ImageText extends CreateBowlPostMessageData {
        @SerializedName("url")
        public String url;
        @SerializedName("width")
        public String width;
        @SerializedName("height")
        public String height;
        @SerializedName("text")
        public String text;
    }

    /**
     * youtubeUrl is written under the plain "url" key, the same key the other subclasses use.
     */
    public static class Youtube extends CreateBowlPostMessageData {
        @SerializedName("url")
        public String youtubeUrl;
        @SerializedName("text")
        public String text;
        @SerializedName("thumbnailUrl")
        public String thumbnailUrl;
        @SerializedName("duration")
        public String duration;
    }
}
