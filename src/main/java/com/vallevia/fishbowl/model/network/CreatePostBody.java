/*
 * Request body for creating a post, which Gson writes as feedId, signType and text.
 */
package com.vallevia.fishbowl.model.network;

import com.vallevia.fishbowl.model.SignType;

import com.google.gson.annotations.SerializedName;

public class CreatePostBody {
    @SerializedName("feedId")
    private String feedId;
    @SerializedName("signType")
    private SignType signType;
    @SerializedName("text")
    private String text;

    public CreatePostBody() {
    }

    /**
     * Arguments come as feedId, text, signType, unlike the field order, so positional callers must
     * follow this signature.
     */
    public CreatePostBody(String feedId, String text, SignType signType) {
        this.feedId = feedId;
        this.signType = signType;
        this.text = text;
    }

    /**
     * Each setter returns this, allowing chains such as new
     * CreatePostBody().setFeedId(id).setText(t).
     */
    public CreatePostBody setFeedId(String feedId) {
        this.feedId = feedId;
        return this;
    }

    public CreatePostBody setSignType(SignType signType) {
        this.signType = signType;
        return this;
    }

    public CreatePostBody setText(String text) {
        this.text = text;
        return this;
    }
}
