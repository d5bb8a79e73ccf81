package com.vallevia.fishbowl.model.network;

import com.vallevia.fishbowl.model.SignType;

import e.g.c.x.c_2;

public class CreatePostBody {
    @c_2("feedId")
    private String feedId;
    @c_2("signType")
    private SignType signType;
    @c_2("text")
    private String text;

    public CreatePostBody() {
    }

    /**
     * The parameter order is feedId, text, signType. This is not the order the fields are declared
     * in.
     */
    public CreatePostBody(String feedId, String text, SignType signType) {
        this.feedId = feedId;
        this.signType = signType;
        this.text = text;
    }

    /**
     * Each setter returns this so calls can be chained.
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
