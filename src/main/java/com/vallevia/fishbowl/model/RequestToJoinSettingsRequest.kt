/*
 * Holds the settings for joining by request as a serializable value. Every field is nullable and
 * defaults to null, so an instance can be built with any subset of fields set.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import java.util.ArrayList

data class RequestToJoinSettingsRequest(var isJoinReasonRequired: Boolean? = null,
                                        var shouldRequestPhoto: Boolean? = null,
                                        var isMultipleChoiceEnabled: Boolean? = null,
                                        var multipleChoiceQuestion: String? = null,
                                        var multipleChoiceOptions: ArrayList<MultipleChoiceOptions>? = null) :
    Serializable
