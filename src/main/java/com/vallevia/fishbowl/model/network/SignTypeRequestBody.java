package com.vallevia.fishbowl.model.network;

import com.vallevia.fishbowl.model.ReactionType;
import com.vallevia.fishbowl.model.SignType;

import ul.c_2;

/**
 * Request body pairing a sign type with a reaction type. Both are fixed at construction and may be
 * null.
 */
@SuppressWarnings("unused")
public class SignTypeRequestBody {
    @c_2("signType")
    private final SignType signType;

    @c_2("reactionType")
    private final ReactionType reactionType;

    public SignTypeRequestBody(SignType signType, ReactionType reactionType) {
        this.signType = signType;
        this.reactionType = reactionType;
    }
}
