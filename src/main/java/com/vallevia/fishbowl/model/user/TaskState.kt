package com.vallevia.fishbowl.model.user

import app.json.adapters.AppDate
import java.io.Serializable
import ul.c_2

/**
 * Both fields are nullable and default to null, so an absent key leaves them unset.
 */
data class TaskState(
    @c_2("date") var editDate: AppDate? = null,
    @c_2("passed") var isPassed: Boolean? = null,
) : Serializable
