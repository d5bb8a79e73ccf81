/*
 * Carries an edit date and a pass flag, both nullable, which Gson maps to the JSON keys date and
 * passed.
 */
package com.vallevia.fishbowl.model.user

import com.google.gson.annotations.SerializedName
import app.json.adapters.AppDate
import java.io.Serializable

data class TutorialTaskState(
    @SerializedName(value = "date") var editDate: AppDate? = null,
    @SerializedName(value = "passed") var isPassed: Boolean? = null
) : Serializable
