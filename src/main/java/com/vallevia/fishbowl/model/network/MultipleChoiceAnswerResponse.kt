package com.vallevia.fishbowl.model.network

import json.JsonKey

/**
 * The flag is nullable with a null default, so an absent key stays null rather than false.
 */
data class MultipleChoiceAnswerResponse(
    @JsonKey("shouldShowNextSteps")
    val shouldShowNextSteps: Boolean? = null,
)
