package com.vallevia.fishbowl.model.user

import em.c_2
import w6.i_2
import java.io.Serializable

/**
 * Fields are nullable with null defaults, so an absent "date" or "passed" key stays null.
 */
data class TutorialTaskState(
    @c_2(value = "date") var editDate: i_2? = null,
    @c_2(value = "passed") var isPassed: Boolean? = null
) : Serializable
