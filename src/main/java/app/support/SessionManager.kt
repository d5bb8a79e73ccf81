/*
 * Fetches a session for the signed-in user on an IO thread and applies it on the main thread. A
 * successful answer is saved and then checked against access, lock, ban and crowd rules that open
 * the low-version screen, finish the current activity or let the app carry on. A failed one may
 * sign the user out or lock the app to an old version. The handlers share wasWithoutAccess, which
 * must be read from the previous user before the new one is saved.
 */
package app.support

import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder

import com.vallevia.fishbowl.FishbowlApplication
import com.vallevia.fishbowl.model.ChecklistTask
import com.vallevia.fishbowl.model.SessionResponse
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.CreateSessionBody
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.ChecklistDisplayMode
import com.vallevia.fishbowl.ui.activities.LowVersionActivity
import com.vallevia.fishbowl.ui.activities.VerifyProfileActivity
import com.vallevia.fishbowl.ui.activities.checklist.TutorialChecklistActivity
import com.vallevia.fishbowl.ui.activities.user_suspension.LockActivity

import app.deeplink.ListDeeplink
import app.feed.ChecklistTaskCompletion
import app.navigation.Navigator
import app.events.EventBus
import app.events.EventType
import app.events.BusEvent
import app.util.getCurrentUser
import app.util.hasVerifiedWorkEmail
import app.util.isCountryAllowed
import app.util.markTaskPassed
import app.api.ApiProvider
import app.prefs.AppPreferences
import app.prefs.FeatureFlag
import app.prefs.StringPreference
import app.prefs.Prefs
import logging.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import session.UserSessionManager
import session.CrowdGroupHolder

/**
 * Manages session lifecycle — requesting, receiving, and applying session data.
 */
object SessionManager {

    /**
     * True when the user held before the latest session lacked app access; set in handleResponse
     * before saveUser and compared in dispatchSession.
     */
    private var wasWithoutAccess = false

    /**
     * Fetches a new session from the backend; [onDone] runs once its answer (or failure) is handled.
     */
    fun requestSession(onDone: () -> Unit = {}) {
        // Without a signed-in user nothing is requested and onDone is never called.
        if (getCurrentUser() == null) return

        // doOnError sits before observeOn, so the error handler runs before the hop to the main
        // thread; doFinally calls onDone after success, error or disposal.
        ApiProvider.getFishbowlAPI().createSession(CreateSessionBody())
            .doOnError { SessionErrorHandler.handleError(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { onDone() }
            .subscribe(
                { response -> SessionSuccessHandler.handleResponse(response) },
                { error -> Logger.e(error) },
                {}
            )
    }

    /**
     * Applies session data after successful API response.
     */
    private fun dispatchSession(response: SessionResponse) {
        val user = response.user
        val isCountryAllowed = user != null && app.util.isCountryAllowed(user, AndroidUtils.getCountryCode(Navigator.getInstance().context))

        // Track push notifications permission
        if (isCountryAllowed) {
            // Completes the task only when the system allows notifications and the checklist does
            // not already mark it passed.
            if (NotificationManagerCompat.from(Navigator.getInstance().context).areNotificationsEnabled() &&
                user?.tutorialChecklist?.enablePushNotifications?.isPassed != true) {
                ChecklistTaskCompletion(ChecklistTask.NOTIFICATIONS)
                    .complete(if (isOnTutorialChecklist()) ChecklistDisplayMode.CHECKLIST_WHEEL else null)
            }

            if (user != null && user.hasVerifiedWorkEmail() &&
                user.tutorialChecklist?.accelerateVerification?.isPassed != true) {
                user.markTaskPassed(ChecklistTask.ACCELERATE_VERIFICATION)
                ChecklistTaskCompletion(ChecklistTask.ACCELERATE_VERIFICATION)
                    .complete(if (isOnTutorialChecklist()) ChecklistDisplayMode.CHECKLIST_WHEEL else null)
            }
        }

        // Read before anything else touches preferences, then kept for the next session. A null
        // user compares unequal to any stored id; the first session after sign-in has none stored.
        val storedCrowdId = StringPreference.USER_CROWD_ID.string
        // A stored "c1" and a new crowdId "c2" give true; a stored null or empty value gives
        // false.
        val crowdIdChanged = !storedCrowdId.isNullOrEmpty() && storedCrowdId != user?.crowdId
        StringPreference.USER_CROWD_ID.string = user?.crowdId

        // Sync company subtype sign type
        user?.let { syncCompanySubType(it) }

        // Store session data
        FeatureFlag.IS_FIRST_SESSION_ON_THIS_DEVICE_FOR_EXISTING_USER.setBoolean(false)
        // Clears the lock that SessionErrorHandler sets on a LOW_VERSION error.
        AppPreferences.getInstance().setVersionLocked(false)
        FeatureFlagSync.applyFeatureFlags(response.featureFlags)
        SweepstakesManager.clearSweepstakesFlags()

        // When the returned flag is true, a user without access or a banned user passes the gates
        // below.
        val isAccessRestrictionDisabled = LockStateHandler.applyLockState(response.lockState, user != null && user.isBanned)

        // A missing user, a crowd-locked user or a user without access sends the app to the
        // low-version screen, and nothing below runs.
        if (user == null || user.isCrowdLocked || (!user.hasAccessToApp() && !isAccessRestrictionDisabled)) {
            Navigator.getInstance().openLowVersion()
            return
        }

        if (CrowdGroupHolder.getInstance().crowdGroup.isBowlModeLocked() &&
            !user.hasAccessToApp() && !isAccessRestrictionDisabled) {
            Navigator.getInstance().openLowVersion()
            return
        }

        // Finishes the activity when access changed since the previous user, e.g. wasWithoutAccess
        // false and a user now without access (let through by a disabled restriction) gives false
        // != true.
        if (wasWithoutAccess != !user.hasAccessToApp()) {
            Navigator.getInstance().finishActivity()
            return
        }

        // A banned user whose restriction is not disabled stops here with no navigation.
        if (user.isBanned && !isAccessRestrictionDisabled) return

        if (crowdIdChanged) {
            Navigator.getInstance().finishActivity()
            return
        }

        if (user.isAskForEmailConfirmation== true) {
            Navigator.getInstance().startActivity(VerifyProfileActivity::class.java)
        }

        if (Navigator.getInstance().context is LockActivity) {
            Navigator.getInstance().finishActivity()
        }

        if (!response.feedWithNewQuestion?.id.isNullOrEmpty()) {
            Prefs.putString("rtj_bowl_id_question", response.feedWithNewQuestion?.id)
        }
    }

    /**
     * Compares the subtype ordinal with the stored one, where -1 means none stored; stored -1 and
     * ordinal 2 clear the sign type, save 2 and post SELECTED_SIGN_TYPE. A null subtype changes
     * nothing.
     */
    private fun syncCompanySubType(user: User) {
        if (user.companySubType == null) return

        val storedSubType = Prefs.getInt("company_subtype", -1)
        if (user.companySubType?.ordinal != storedSubType) {
            Prefs.remove("company_subtype")
            AppPreferences.getInstance().clearSignType()
            Prefs.putInt("company_subtype", user.companySubType?.ordinal ?: -1)
            EventBus.getInstance().post(BusEvent(EventType.SELECTED_SIGN_TYPE))
        }
    }

    // region Inner classes

    internal object SessionSuccessHandler {
        /**
         * Access is read from the user still held, before saveUser replaces it; with no user held
         * the flag keeps its old value. NEW_SESSION_COMPLETE is posted even when dispatchSession
         * returns early.
         */
        fun handleResponse(response: SessionResponse) {
            if (getCurrentUser() != null) {
                wasWithoutAccess = getCurrentUser()?.hasAccessToApp() == false
            }

            // Track ended room badge
            val storedRoom = Prefs.getString("last_historical_room", "")
            val newRoom = response.rooms?.lastHistoricalRoom ?: ""
            // Any change from the stored id, whose default is empty, raises the ended-room badge
            // and stores the new id.
            val hasHistoricalRoom = newRoom != storedRoom
            if (hasHistoricalRoom) {
                Prefs.putBoolean("show_ended_live_room_badge", true)
                Prefs.putString("last_historical_room", response.rooms?.lastHistoricalRoom)
            }

            UserSessionManager.getInstance().saveUser(response.user)
            UserSessionManager.getInstance().setLockState(response.lockState)
            Prefs.putObject("thread_configurations", response.threadsConfiguration)

            dispatchSession(response)

            EventBus.getInstance().post(BusEvent(EventType.NEW_SESSION_COMPLETE))
        }
    }

    internal object SessionErrorHandler {
        fun handleError(error: Throwable?) {
            Logger.logError("Session request failed: %s", error?.message)
            val backendError = FishbowlBackendErrors.fromError(error)

            // An invalid authorization code signs the user out: session and preferences are
            // cleared, the Realm database reopened and the list deeplink started.
            if (backendError == FishbowlBackendErrors.INVALID_AUTHORIZATION_CODE) {
                UserSessionManager.getInstance().clearSession()
                Prefs.putBoolean("reaction_popup_tutorial_need_to_show", true)
                Prefs.remove("profile_tutorial_love_tooltip_need_to_show")
                AppPreferences.getInstance().clearAll()
                RealmManager.close2()
                RealmManager.init(FishbowlApplication.instance)
                ListDeeplink.create(null, null, true).start { justGoList -> dismissIfShowing(justGoList) }
            } else if (backendError == FishbowlBackendErrors.LOW_VERSION) {
                // Locks the version until a later session succeeds, and opens the low-version
                // screen.
                AppPreferences.getInstance().setVersionLocked(true)
                val context = FishbowlApplication.instance
                context.startActivity(LowVersionActivity.createIntent())
            }
        }

        private fun dismissIfShowing(justGoList: TaskStackBuilder?) {
            justGoList?.startActivities()
        }
    }

    // endregion

    private fun isOnTutorialChecklist(): Boolean {
        return Navigator.getInstance().context is TutorialChecklistActivity
    }
}
