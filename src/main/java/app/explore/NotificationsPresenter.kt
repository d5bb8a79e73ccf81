/*
 * Drives the notifications screen. It fetches notifications from the API, stores them in Realm,
 * reloads them sorted newest first and hands that list to the view, sometimes with a locally built
 * onboarding prompt entry at the top. The presenter also listens to its own event-bus traffic:
 * reloadNotifications posts UPDATE_NOTIFICATIONS, which sets the refresh state and the main-screen
 * badge; MARKS_AS_READ events can open a confirmation dialog; NEW_NOTIFICATION_EVENT starts
 * another fetch. The shared notifications list is changed by fetch, reload and
 * refreshOnboardingPrompt. Two subscriptions start in initDisposables, the third after the first
 * reload, and destroy disposes all three fields.
 */
package app.explore

import androidx.core.app.TaskStackBuilder
import app.api.ApiProvider
import app.deeplink.DeeplinkRouter
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import managers.ActivityManager
import app.navigation.Navigator
import app.dravetra.buildRequest
import app.postfeed.BasePresenter
import app.prefs.Prefs
import io.reactivex.disposables.Disposable
import app.support.RealmManager
import app.tabs.HomeTab
import app.ui.callback.NotificationsView
import app.util.getCurrentUser
import app.util.toLowerEnglish
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.Notification
import com.vallevia.fishbowl.model.defmodels.UserInformationType
import com.vallevia.fishbowl.model.pushNotifications.NavigationPayload
import com.vallevia.fishbowl.model.user.NotificationCountModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity
import io.realm.Realm
import io.realm.Sort

class NotificationsPresenter(val view: NotificationsView): BasePresenter(view) {

    /**
     * Holds the UPDATE_NOTIFICATIONS subscription created in subscribeToUpdateNotifications.
     */
    private var newNotificationSubscription: Disposable? = null
    private var markAsReadSubscription: Disposable? = null
    /**
     * Holds the NEW_NOTIFICATION_EVENT subscription; while it is non-null,
     * subscribeToNewNotificationEvents does nothing, so later reloads add no second subscription.
     */
    private var updateNotificationsSubscription: Disposable? = null
    /**
     * Per the comment on getOnboardingPromptType, 1 is the school prompt, 0 the work-path prompt
     * and null means no prompt. Only refreshOnboardingPrompt sets it, and reloadNotifications
     * reads it when rebuilding the list.
     */
    private var onboardingPromptType: Int? = null

    /**
     * Backing list given to the view. Index 0 may hold the onboarding entry, which is built in
     * memory and never inserted into Realm here.
     */
    private val notifications: ArrayList<Notification> = ArrayList()

    /**
     * The view calls this on an item tap. It marks the item opened in Realm, starts navigation,
     * passes the tapped position to setBadgeCount and logs a click event.
     */
    val notificationClickCallback: (position: Int, notification: Notification) -> Unit = { position, notification ->
        markAsRead(notification)
        navigateFromNotification(notification)
        this.view.setBadgeCount(position)
        trackNotificationClick()
    }

    override fun onStart2() {}

    /**
     * The success handler calls this before reloadNotifications, so fresh API items are in Realm
     * when the list is re-queried. updateDateForSorting runs on each item before the insert so
     * that dateForSorting, the sort key, is filled.
     */
    internal fun saveNotifications(notifications: List<Notification>) {
        val r: Realm = RealmManager.realm
        r.beginTransaction()
        for (notification in notifications) {
            notification.updateDateForSorting()
        }
        r.insertOrUpdate(notifications)
        r.commitTransaction()
    }

    /**
     * Keeps a per-type counter in Prefs under a key such as "UserInformationType-1". The first
     * four calls (counter 0 to 3) return true and store counter + 1; after that it returns false
     * and writes nothing. For example, a stored 3 becomes 4 and returns true, and the next call
     * then returns false. Each call uses up one showing, whether or not the prompt is displayed.
     */
    private fun shouldShowOnboardingPrompt(type: Int) : Boolean {
        val key = "${UserInformationType::class.java.simpleName}-${type}"

        val promptDismissedCounter = Prefs.getInt(key, 0)
        if (promptDismissedCounter < 4) {
            Prefs.putInt(key, promptDismissedCounter + 1)
        }

        return promptDismissedCounter < 4
    }

    internal fun reloadNotifications() {
        notifications.clear()
        val r: Realm = RealmManager.realm
        r.beginTransaction()
        // Reads every stored Notification, sorted by dateForSorting with the newest first, and
        // copies the results into the list.
        val ns = r.where(Notification::class.java).findAll().sort("dateForSorting", Sort.DESCENDING)
        notifications.addAll(ns)

        // The unopened count goes into the UPDATE_NOTIFICATIONS event, which this presenter
        // handles in onUpdateNotificationsEvent. For example, 10 stored items with 3 unopened post
        // NotificationCountModel(false, 3).
        val newNotifications = notifications.filter { n -> !n.wasOpened() }

        // when the notifications' badge is created, we need to tell how many notifications
        // are new so we know how much to show
        val currentNewNotifications = newNotifications.size
        EventBus.getInstance().post(BusEvent(EventType.UPDATE_NOTIFICATIONS,
            NotificationCountModel(notifications.isEmpty(), currentNewNotifications)))
        // The queried objects are written back inside the same transaction that was opened before
        // the query, and then committed.
        r.insertOrUpdate(ns)
        r.commitTransaction()

        // The prompt is added after the event is posted, so it counts toward neither the empty
        // flag nor the new-item count.
        val onboardingNotification = createOnboardingNotification(onboardingPromptType)
        onboardingNotification?.let {
            this.notifications.add(0, onboardingNotification)
        }

        this.view.setNotifications(notifications)

        // Subscribing here means new-notification events trigger fetches only after the first
        // reload.
        subscribeToNewNotificationEvents()
    }

    /**
     * Recomputes the prompt type, which also advances the Prefs counter through
     * shouldShowOnboardingPrompt, and then makes index 0 match it. An empty list gets the prompt
     * as its only item. A list whose top item is not type 0 or 1 gets the prompt in front. A top
     * item of the other prompt type is replaced. With no prompt wanted, a type 0 or 1 top item is
     * removed. If the top item already has the wanted type, nothing changes.
     */
    fun refreshOnboardingPrompt() {
        // Reset the onboarding prompt type and refresh the view if necessary
        onboardingPromptType = getOnboardingPromptType()

        // onboardingPromptType is not null and there are no notifications at the moment
        if (onboardingPromptType != null && notifications.size == 0) {
            val onboardingNotification = createOnboardingNotification(onboardingPromptType)
            onboardingNotification?.let {
                this.notifications.add(onboardingNotification)
            }
            this.view.setNotifications(notifications)
            // onboardingPromptType is not null and the top notification is not of type 0 or 1
        } else if (onboardingPromptType != null && notifications.size > 0 &&
                notifications[0].inAppType != 0 && notifications[0].inAppType != 1) {
            val onboardingNotification = createOnboardingNotification(onboardingPromptType)
            onboardingNotification?.let {
                this.notifications.add(0, onboardingNotification)
            }
            this.view.setNotifications(notifications)
            // onboardingPromptType is different from the type the top notification has
        } else if (onboardingPromptType != null && notifications.size > 0 &&
                onboardingPromptType != notifications[0].inAppType) {
            // replace the top notification with a new type
            notifications.removeAt(0)
            // For example, a wanted type of 1 with a type-0 entry on top swaps the entry; this
            // branch sets the refresh state itself and returns.
            val onboardingNotification = createOnboardingNotification(onboardingPromptType)
            onboardingNotification?.let {
                this.notifications.add(0, onboardingNotification)
            }
            this.view.setNotifications(notifications)
            view.setRefreshing(notifications.isEmpty())
            return
            // There's no onboardingPromptType and the top notification is of type 0 or 1
        } else if (onboardingPromptType == null && notifications.size > 0 &&
                (notifications[0].inAppType == 0 || notifications[0].inAppType == 1)) {
            notifications.removeAt(0)
            this.view.setNotifications(notifications)
        }
        // The refresh indicator stays on exactly when the list ends up empty.
        view.setRefreshing(notifications.isEmpty())

    }

    // 1 asks for the school, 0 asks for the work path
    private fun getOnboardingPromptType() : Int? {
        // Returns null when there is no current user. A graduate student always gets 1. Otherwise
        // 1 needs no educations plus the counter check, and 0 needs no organizations plus the
        // counter check. Because of short-circuiting, a counter is read and bumped only when its
        // list is empty. Example: a user who has schools but no organization skips the first check
        // and gets 0 while counter 0 is below 4.
        return getCurrentUser()?.let { user ->
            if (user.userEducations?.size ?: 0 == 0 && this.shouldShowOnboardingPrompt(1) ||
                    user.isGraduateStudent) {
                1
            } else if (user.userOrganization?.size ?: 0 == 0 && this.shouldShowOnboardingPrompt(0)) {
                0
            } else {
                null
            }
        }
    }

    /**
     * Returns null for a null type. Otherwise it returns an unsaved Notification whose inAppType
     * is the prompt type. Text is filled only when the view has a context. Type 0 formats the
     * company display name into the text, with a fixed fallback name; type 1 also sets
     * notificationText.
     */
    private fun createOnboardingNotification(onboardingPromptType: Int?): Notification? {
        onboardingPromptType?.let {
            val n = Notification()
            n.inAppType = onboardingPromptType
            view.getContext()?.let {
                if (onboardingPromptType == 0) {
                    n.dataText = it.getString(R.string.what_was_your_path, getCurrentUser()?.companyDisplayName ?: "Brightwave")
                } else {
                    n.dataText = it.getString(R.string.where_did_your_path_start)
                    n.notificationText = it.getString(R.string.tap_to_update_your_school_and_explore_alumni_on_fishbwol)
                }
            }
            return n
        } ?: run {
            return null
        }
    }

    /**
     * Only unopened items with inAppType 3 make the mark-as-read dialog worth showing.
     */
    private fun hasUnreadTypeThree(): Boolean {
        return notifications.any {!it.wasOpened() && it.inAppType == 3}
    }

    /**
     * In one transaction, sets wasOpened on every stored unopened Notification and clears the
     * notification tab badge. It then reloads, which posts a new count of zero, and shows the
     * empty state.
     */
    private fun markAllAsRead() {
        // mark all as read
        val realm: Realm = RealmManager.realm
        realm.beginTransaction()
        val notif = realm.where(Notification::class.java).findAll()
        for (n in notif) {
            if(!n.wasOpened()) n.setWasOpened(true)
        }
        ActivityManager.getInstance().badgePresenter?.clearBadge(HomeTab.NOTIFICATION.name)
        realm.commitTransaction()
        reloadNotifications()
        view.showNotificationsEmpty()
    }

    /**
     * Setting the flag happens between beginTransaction and commitTransaction, as Realm requires
     * for changes to managed objects.
     */
    private fun markAsRead(notification: Notification) {
        val r: Realm = RealmManager.realm
        r.beginTransaction()
        notification.setWasOpened(true)
        r.commitTransaction()
    }

    /**
     * notificationType 23 opens the new-feature screen directly. Every other type, including null,
     * is resolved through DeeplinkRouter. The user sheet is locked while resolving, and
     * onDeeplinkResolved unlocks it on every outcome: a deeplink, no deeplink, or an error.
     */
    private fun navigateFromNotification(notification: Notification) {
        val type = notification.notificationType
        if (type == null || type != 23) {
            view.toggleLockedUserSheet(true)
            val navigations = notification.navigations
            DeeplinkRouter.build(
                notification.pushNotificationPayload,
                navigations?.let { ArrayList<NavigationPayload>(it) },
                false
            ).subscribe({
                val deeplink = it.deeplink
                // The deeplink reports the TaskStackBuilder to start through the callback; with no
                // deeplink, it only unlocks.
                if (deeplink != null) deeplink.start { stack -> onDeeplinkResolved(stack) } else onDeeplinkResolved(null)
            }, { onDeeplinkResolved(null) })
        } else {
            Navigator.getInstance().openNewFeature()
        }
    }

    /**
     * Starts the activity stack if one was resolved, then always unlocks the sheet.
     */
    private fun onDeeplinkResolved(it: TaskStackBuilder?) {
        it?.startActivities()
        view.toggleLockedUserSheet(false)
    }

    /**
     * The dialog appears only when there is an unread type-3 item and the view has a context;
     * confirming runs markAllAsRead.
     */
    private fun showMarkAsReadDialog() {
        if (hasUnreadTypeThree()) {
            view.getContext()?.let {
                MaterialDialog.Builder(it)
                    .title(R.string.mark_as_read)
                    .content(R.string.clean_up_notifications)
                    .positiveText(R.string.OK)
                    .onPositive(::onMarkAsReadConfirmed)
                    .negativeText(R.string.cancel)
                    .show()
            }
        }
    }

    private fun onMarkAsReadConfirmed(dialog: MaterialDialog, which: DialogAction) {
        markAllAsRead()
    }

    private fun subscribeToNewNotificationEvents() {
        if (updateNotificationsSubscription != null) return
        updateNotificationsSubscription = EventBus.getInstance().events()
            .filter(NewNotificationFilter)
            .subscribe(::onNewNotificationEvent)
    }

    /**
     * A new notification triggers a full fetch; its success handler saves and reloads the list.
     */
    private fun onNewNotificationEvent(e: BusEvent) {
        fetchNotifications()
    }

    private fun subscribeToMarkAsReadEvents() {
        markAsReadSubscription = EventBus.getInstance().events()
            .filter(MarkAsReadFilter)
            .subscribe(::onMarkAsReadEvent)
    }

    private fun onMarkAsReadEvent(e: BusEvent) {
        showMarkAsReadDialog()
    }

    private fun subscribeToUpdateNotifications() {
        newNotificationSubscription = EventBus.getInstance().events()
            .filter(UpdateNotificationsFilter)
            .subscribe(::onUpdateNotificationsEvent)
    }

    private fun onUpdateNotificationsEvent(e: BusEvent) {
        // Events whose data is not a NotificationCountModel are ignored.
        val payload: NotificationCountModel = e.data as? NotificationCountModel ?: return
        view.setRefreshing(payload.isEmptyList)
        updateMainScreenBadge(payload.newNotifications)
    }

    private fun trackNotificationClick() {
        val event = app.tracking.base.AnalyticsEvent()
        event.builder().putString(AnalyticsProperty.CLICK_TYPE, AnalyticsProperty.IN_APP_NOTIFICATION.name.toLowerEnglish())
        event.builder().setScreen(AnalyticsEvent.NOTIFICATIONS)
        event.track(AnalyticsProperty.CLICK.name.toLowerEnglish())
    }

    /**
     * The tab badge is updated with the new count, and the count read back with
     * getBadgeCount(false, ...) is shown. The view's context is cast to MainScreenActivity to set
     * that counter. Without a badge presenter, nothing is updated.
     */
    private fun updateMainScreenBadge(newNotificationsQuantity: Int) {
        val navigationBadgesRepository = ActivityManager.getInstance().badgePresenter

        val notifications = navigationBadgesRepository?.updateBadge(HomeTab.NOTIFICATION.name, newNotificationsQuantity)?.getBadgeCount(false, HomeTab.NOTIFICATION.name) ?: 0
        if (navigationBadgesRepository != null) {
            view.getContext()?.let {(it as MainScreenActivity).setNotificationCounter(notifications)}
        }
    }

    /**
     * The list is cleared at once and the request runs asynchronously. Success saves the items and
     * reloads them; an error reloads whatever Realm already holds.
     */
    fun fetchNotifications() {
        notifications.clear()
        buildRequest<List<Notification>> {
            val call = ApiProvider.getFishbowlAPI().getNotifications()
            submit(call)
            onNext = ReceiveSuccessHandler(this@NotificationsPresenter)
            onError = ReceiveErrorHandler(this@NotificationsPresenter)
        }
    }

    /**
     * The update and mark-as-read subscriptions start here; the new-notification one starts on the
     * first reload.
     */
    override fun initDisposables() {
        super.initDisposables()
        subscribeToUpdateNotifications()
        subscribeToMarkAsReadEvents()
    }

    override fun destroy() {
        super.destroy()
        newNotificationSubscription?.dispose()
        markAsReadSubscription?.dispose()
        updateNotificationsSubscription?.dispose()
    }
}
