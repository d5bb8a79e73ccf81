/*
 * Gson request body holding an optional join reason and an optional multiple-choice answer, both
 * defaulting to null.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class JoinReasonBody(
    @SerializedName(value = "joinReason") var joinReason: String? = null,
    @SerializedName(value = "multipleChoiceAnswer") var multipleChoiceAnswer: String? = null
) : Serializable
