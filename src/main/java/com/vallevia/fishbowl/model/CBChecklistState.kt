/*
 * Holds one nullable TaskState per checklist goal; every state defaults to null, and the class is
 * Serializable so the whole set travels as one object.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.user.TaskState
import java.io.Serializable

data class CBChecklistState(
    val create5Posts: TaskState? = null,
    val create10Comments: TaskState? = null,
    val useSignTypes: TaskState? = null,
    val invite10Coworkers: TaskState? = null,
    val have50Coworkers: TaskState? = null,
    ) : Serializable
