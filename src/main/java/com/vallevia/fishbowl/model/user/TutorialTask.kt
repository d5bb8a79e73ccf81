/*
 * Pairs checklist task metadata with a nullable state; toString prints the task name and whether
 * it passed, or false when there is no state.
 */
package com.vallevia.fishbowl.model.user

import com.vallevia.fishbowl.model.ChecklistTask

data class TutorialTask(var taskMeta:ChecklistTask,var state:TaskState?) {

    override fun toString(): String {
        return "${taskMeta.taskName} ${state?.isPassed ?: false}";
    }

}
