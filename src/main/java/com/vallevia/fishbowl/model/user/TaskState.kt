/*
 * Holds one task's edit date and pass result, both nullable; their JSON keys are "date" and
 * "passed", not the property names.
 */
package com.vallevia.fishbowl.model.user

import app.json.adapters.AppDate
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TaskState(
    @SerializedName("date") var editDate: AppDate? = null,
    @SerializedName("passed") var isPassed: Boolean? = null,
) : Serializable
