/*
 * Marks one checklist task as passed for the current user and tells the backend with
 * markChecklistItemSeen. When the response arrives, the onNext handler calls onSuccess, marks the
 * task again, posts TUTORIAL_TASK_COMPLETED, records the analytics event and stores a Prefs flag
 * under the task name. completeOnce reads that flag and the task's passed state, and skips the
 * request if either shows the task is already done.
 */
package app.feed

import app.tracking.base.AnalyticsEvent as AnalyticsEventBuilder
import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest as receive
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.prefs.Prefs
import app.util.getCurrentUser
import app.util.getTutorialTasks
import app.util.isTaskPassed
import app.util.markTaskPassed
import com.vallevia.fishbowl.model.ChecklistTask
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.network.MarkTutorialOptionRequestBody
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.ChecklistDisplayMode
import java.util.Locale

class ChecklistTaskCompletion(private val task: ChecklistTask) : ApiTask<ServerResponse>() {

    private fun trackTaskCompleted(task: ChecklistTask?, displayMode: ChecklistDisplayMode?) {
        // This runs inside onNext after markTaskPassed, so the count reflects the user's tasks at
        // that point.
        val totalTasksCompleted = getCurrentUser().getTutorialTasks().count { it.state?.isPassed == true }
        val event = AnalyticsEventBuilder()
        event.properties
                .putString(AnalyticsProperty.TASK_NAME, task?.analyticsName)
                .putString(AnalyticsProperty.TASK_TEXT, task?.getSubtitle(getCurrentUser()))
                .putInt(AnalyticsProperty.TOTAL_TASKS_COMPLETED, totalTasksCompleted)
        // CELEBRATED_VIA is added only when a display mode was given, as the enum name in
        // lowercase, so a constant named A_B is sent as a_b.
        displayMode?.let {
            event.properties.putString(AnalyticsProperty.CELEBRATED_VIA, it.name.lowercase(Locale.US))
        }
        event.track(AnalyticsProperty.CHECKLIST_TASK_COMPLETED.name.lowercase(Locale.ENGLISH))
    }

    fun complete(displayMode: ChecklistDisplayMode? = null) {
        // Without a taskName nothing happens, and neither callback runs.
        val name = task.taskName ?: return

        // The local mark comes before the request, so it stays even if the request fails.
        getCurrentUser()?.apply {
            markTaskPassed(task)
        }

        receive<ServerResponse> {
            getFishbowlAPI().markChecklistItemSeen(MarkTutorialOptionRequestBody(name)).apply { submit(this) }
            // The caller's onSuccess runs first. The bookkeeping in also runs after it.
            onNext = { onSuccess(it)
                .also {
                    getCurrentUser()?.apply {
                        markTaskPassed(task)
                    }
                    EventBus.getInstance().post(BusEvent(EventType.TUTORIAL_TASK_COMPLETED, task))
                    trackTaskCompleted(task, displayMode)
                    // This is the flag completeOnce checks, so after one successful response later
                    // completeOnce calls do nothing.
                    Prefs.putBoolean(name, true)
                }
            }
            // Errors go only to the caller. The Prefs flag, event and analytics are skipped.
            onError = { err, fbErr -> this@ChecklistTaskCompletion.onError(err, fbErr) }
        }
    }

    fun completeOnce(displayMode: ChecklistDisplayMode? = null) {
        // Either guard is enough to skip the request. The first is the persisted flag, the second
        // is the task's own passed state.
        if (Prefs.getBoolean(task.taskName, false)) return
        if (task.isTaskPassed()) return

        complete(displayMode)
    }
}
