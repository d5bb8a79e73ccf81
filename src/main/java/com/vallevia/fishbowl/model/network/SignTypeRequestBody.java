/*
 * Request body pairing a SignType with a ReactionType. Both are fixed at construction and
 * serialized under "signType" and "reactionType".
 */
package com.vallevia.fishbowl.model.network;

import com.vallevia.fishbowl.model.ReactionType;
import com.vallevia.fishbowl.model.SignType;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class SignTypeRequestBody {
    @SerializedName("signType")
    private final SignType signType;

    @SerializedName("reactionType")
    private final ReactionType reactionType;

    public SignTypeRequestBody(SignType signType, ReactionType reactionType) {
        this.signType = signType;
        this.reactionType = reactionType;
    }
}
