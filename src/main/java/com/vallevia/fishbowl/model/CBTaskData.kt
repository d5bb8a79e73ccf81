/*
 * Pairs a checklist task's fixed metadata with its mutable, possibly null progress state.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.user.TaskState

data class CBTaskData(
    var taskMeta: CBChecklistTask,
    var state: TaskState?
){
    override fun toString(): String {
        // A null state prints as false.
        return "${taskMeta.taskName} ${state?.isPassed ?: false}"
    }
}
