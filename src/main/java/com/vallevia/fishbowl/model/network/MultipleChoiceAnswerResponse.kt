/*
 * Gson response carrying one optional flag, null when the JSON omits it.
 */
package com.vallevia.fishbowl.model.network

import com.google.gson.annotations.SerializedName

data class MultipleChoiceAnswerResponse(
    @SerializedName("shouldShowNextSteps")
    val shouldShowNextSteps: Boolean? = null,
)
