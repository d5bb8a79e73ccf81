/*
 * Holds the tutorial checklist tasks as LiveData for a screen. The tasks are loaded from the given
 * user at construction. They are reloaded from the current user whenever the event bus reports a
 * completed tutorial task whose payload is a ChecklistTask. Construction also sends a screen event
 * for the full checklist, and the bus subscription lasts until onCleared disposes it.
 * trackTaskCompletion builds an analytics event from a task, its subtitle, the passed-task count
 * and whether its call to action was tapped.
 */
package app.tutorial

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tracking.base.AnalyticsEvent as AnalyticsEventBuilder
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.tracking.events.ScreenEvent
import app.util.getCurrentUser
import app.util.getTutorialTasks
import com.vallevia.fishbowl.model.ChecklistTask
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.user.TutorialTask
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.ChecklistDisplayMode
import io.reactivex.disposables.Disposable
import java.util.Locale

class TutorialChecklistViewModel(user: User?) : ViewModel() {

    private var checklistSubscription: Disposable? = null
    private val mutableTasks = MutableLiveData<List<TutorialTask>>()
    val tasks: LiveData<List<TutorialTask>> = mutableTasks

    init {
        // A null user yields an empty list, so tasks holds a non-null list right after
        // construction.
        mutableTasks.value = user?.getTutorialTasks() ?: emptyList()
        observeChecklistEvents()

        ScreenEvent.forScreen(AnalyticsEvent.TUTORIAL_CHECKLIST_FULL).send()
    }

    override fun onCleared() {
        // Disposing here stops the bus from calling back into a cleared view model.
        checklistSubscription?.dispose()
        super.onCleared()
    }

    private fun observeChecklistEvents() {
        checklistSubscription = EventBus.getInstance().observable()
            .filter(TutorialCompletedFilter)
            .subscribe {
                val task = it.payload
                // Reloads every task from the current user instead of patching one entry; payloads
                // of other types are ignored.
                if (task is ChecklistTask) mutableTasks.value = getCurrentUser().getTutorialTasks()
            }
    }

    fun trackTaskCompletion(task: ChecklistTask?, tapped: Boolean = false) {
        val builder = AnalyticsEventBuilder()
        // The passed-task count falls back to 1 only when the list value is null; with 2 of 5
        // tasks passed it reports 2.
        builder.getBuilder()
            .putString(AnalyticsProperty.TASK_NAME, task?.analyticsName)
            .putString(AnalyticsProperty.TASK_TEXT, task?.getSubtitle(getCurrentUser()))
            .putInt(AnalyticsProperty.TOTAL_TASKS_COMPLETED, mutableTasks.value?.count { it.state?.isPassed == true } ?: 1)
            .putBoolean(AnalyticsProperty.CTA_TAPPED, tapped)

        // Only a tapped EXPLORE_ANONYMITY task adds the celebrated-via property, set to the
        // lower-cased name of the checklist wheel display mode.
        if (task == ChecklistTask.EXPLORE_ANONYMITY && tapped) {
            builder.getBuilder().putString(AnalyticsProperty.CELEBRATED_VIA, ChecklistDisplayMode.CHECKLIST_WHEEL.name.toLowerCase(Locale.ENGLISH))
        }

        // The event name is the constant's name in lower case, e.g. checklist_modal_tapped;
        // Locale.ENGLISH keeps it independent of the device locale.
        builder.setEvent(AnalyticsProperty.CHECKLIST_MODAL_TAPPED.name.toLowerCase(Locale.ENGLISH))
    }

    /**
     * Function object that lets only TUTORIAL_TASK_COMPLETED events reach the subscription.
     */
    private object TutorialCompletedFilter : (BusEvent) -> Boolean {
        override fun invoke(event: BusEvent): Boolean {
            return event.type == EventType.TUTORIAL_TASK_COMPLETED
        }
    }
}
