/*
 * Turns a lock state into the suspension screen's UI state and exposes it as LiveData, then logs
 * an analytics view event for it. The lock state comes from the constructor argument when present,
 * otherwise from an API request. publishState is the only place that sets state, and it also does
 * the tracking, so each published state is tracked once. The two user actions hand off to the
 * Navigator singleton.
 */
package app.suspension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ApiProvider
import app.dravetra.buildRequest
import app.navigation.Navigator
import app.tracking.events.ViewEvent
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.LockState
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import java.util.Locale

/**
 * lockState is used only during init and is not kept as a property.
 */
class BannedViewModel(lockState: LockState?): ViewModel() {

    private val _state = MutableLiveData<BannedUiState>()

    val state: LiveData<BannedUiState> = _state

    init {
        loadLockState(lockState)
    }

    /**
     * A non-null lock state is published synchronously during construction. With null, state holds
     * no value until onNext runs, and the view shows its default state meanwhile.
     */
    private fun loadLockState(lockState: LockState?) {
        if (lockState != null) {
            publishState(lockState)
        } else {
            // Otherwise, fetch from the API
            buildRequest<LockState> {
                val call = ApiProvider.getFishbowlAPI().getLockState()
                submit(call)
                onNext = { publishState(it) }
            }
        }
    }

    /**
     * Null and any subType other than 1 or 2 fall back to the manual texts, the same as the view's
     * initial state.
     */
    private fun subtitleResId(subType: Int?): Int {
        return when (subType) {
            2 -> {
                R.string.banned_subtitle
            }
            1 -> {
                R.string.banned_subtitle_for
            }
            else -> {
                R.string.banned_subtitle_manual
            }
        }
    }

    private fun notesResId(subType: Int?): Int {
        return when (subType) {
            2 -> {
                R.string.banned_notes_third
            }
            1 -> {
                R.string.banned_notes_second
            }
            else -> {
                R.string.banned_notes_manual
            }
        }
    }

    /**
     * For example, subType 1 gives banned_subtitle_for, banned_notes_second and hides support,
     * while subType 2 gives banned_subtitle, banned_notes_third and shows it.
     */
    private fun publishState(lockState: LockState) {
        _state.value = BannedUiState(
            subtitleResId = subtitleResId(lockState.subType),
            notesResId = notesResId(lockState.subType),
            showSupport = lockState.subType != 1
        )
        trackSuspension(lockState.subType)
    }

    private fun trackSuspension(subType: Int) {
        // Lowercasing with Locale.ENGLISH keeps the event name the same whatever the device
        // locale.
        ViewEvent.createForLock(subType, AnalyticsEvent.SUSPENDED.name.lowercase(Locale.ENGLISH)).track()
    }

    fun sendEmail(subject: String) {
        Navigator.getInstance().sendEmailWithRecipients(subject, "", arrayOf("contact@app.example"))
    }

    fun openGuidelines() {
        Navigator.getInstance().openWebLink("https://www.app.example/community-guidelines")
    }
}
