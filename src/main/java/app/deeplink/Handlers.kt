/*
 * Turns a push-notification payload and its list of navigation segments into a DefaultDeeplink
 * that wraps the action for the target screen. Both public entry points do the same steps. They
 * log the raw payload and rebuild it from the segments. Then they start a delayed request that
 * later shows the privacy policy dialog for a signed-in user. Last, they pick the action by
 * switching on page and then subPage. resolve builds the result at once, while createObservable
 * builds it only on subscription, and any unmatched page or subPage gets a plain DeeplinkAction.
 */
package app.deeplink

import app.dravetra.RetryableRequest
import app.dravetra.buildRequest
import app.navigation.Navigator
import support.PrivacyPolicyHelper
import app.tabs.HomeTab
import app.util.getCurrentUser
import com.vallevia.fishbowl.model.DefaultDeeplink
import com.vallevia.fishbowl.model.pushNotifications.NavigationPayload
import com.vallevia.fishbowl.model.pushNotifications.PushNotificationPayload
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class Handlers {

    // Emits after a delay, then shows the support dialog on the current activity.
    private class DelayedSignal(private val longDelay: Boolean) : (RetryableRequest<Boolean>) -> Unit {

        override fun invoke(emitter: RetryableRequest<Boolean>) {
            emitAfterDelay(emitter)
        }

        /**
         * longDelay is the isFromBackground flag passed by scheduleUpdateCheck, so a link opened
         * from the background waits 5000 ms and one opened in the foreground waits 2000 ms before
         * true is emitted.
         */
        private fun emitAfterDelay(emitter: RetryableRequest<Boolean>) {
            Observable.just(true)
                .delay(if (longDelay) 5000L else 2000L,
                    TimeUnit.MILLISECONDS)
                .also(emitter::submit)
            // The dialog is tied to the request's onDone callback, not to the emitted value.
            emitter.onDone = ShowDialog
        }

        private object ShowDialog : () -> Unit {
            override fun invoke() = showDialog()

            private fun showDialog() {
                (Navigator.getInstance().context as? androidx.appcompat.app.AppCompatActivity)?.let {
                    PrivacyPolicyHelper.show(it)
                }
            }
        }
    }

    /**
     * Most factories receive isFromBackground, and the shown ones use it as their back-stack flag.
     * Several feed branches and notifications check the current user: a user without app access
     * gets a no-op DeeplinkAction or the feed tab, while a null user passes straight through to
     * the real screen.
     */
    private fun buildDeeplink(payload: PushNotificationPayload, navigationPayloads: ArrayList<NavigationPayload>, isFromBackground: Boolean): DefaultDeeplink {
        return DefaultDeeplink(when (payload.page) {
            "feed" -> {
                when (payload.subPage) {
                    "new" -> DeeplinkAction()
                    "top" -> getCurrentUser()?.takeIf { !it.hasAccessToApp() }?.let { DeeplinkAction() } ?: ThreadsListAction.create(isFromBackground)
                    "topics" -> getCurrentUser()?.takeIf { !it.hasAccessToApp() }?.let { DeeplinkAction() } ?: ThreadsTabAction.create(isFromBackground)
                    "post" -> when {
                        // A post link with exactly four segments whose fourth is reply opens
                        // through BowlPostNavigation. Four segments skip normalization, so payload
                        // here is the caller's original one.
                        navigationPayloads.size == 4 && navigationPayloads[3].page == "reply" -> {
                            BowlPostNavigation.create(navigationPayloads, isFromBackground)
                        }
                        else -> PostPushAction.create(payload, payload.toString(), navigationPayloads, isFromBackground)
                    }
                    "compose" ->
                        if (getCurrentUser()?.hasAccessToApp() == false || getCurrentUser()?.isStudent() == true)
                            // This branch is taken for students as well as for users without app
                            // access. With no current user both comparisons are false, since null
                            // equals neither false nor true, so the compose action is built.
                            DeeplinkAction()
                        else
                            ComposeFeedAction.create(payload.pageId, isFromBackground)
                    else -> getCurrentUser()?.takeIf { !it.hasAccessToApp() }?.let { DeeplinkAction() } ?: ThreadsListAction.create(isFromBackground)
                }
            }
            "bowl" -> {
                // Any bowl subPage not listed, including a missing one, opens the bowl given by
                // pageId through DraveTraAction, the same as posts.
                when (payload.subPage) {
                    "bowlexplore" -> BowlsAction.create(isFromBackground)
                    "post" -> when {
                        navigationPayloads.size == 4 && navigationPayloads[3].page == "reply" -> {
                            BowlPostNavigation.create(navigationPayloads, isFromBackground)
                        }
                        else -> PostPushAction.create(payload, payload.toString(), navigationPayloads, isFromBackground)
                    }
                    "posts" -> DraveTraAction.create(payload.pageId, isFromBackground)
                    "join" -> JoinBowlTask.create(payload.pageId, payload.subPageId, isFromBackground)
                    "room" -> SelroVioNavigation.create(payload, navigationPayloads, isFromBackground)
                    "invite" -> BowlOpenAction.create(payload.pageId, isFromBackground)
                    "networking" -> NetworkingDeeplink.create(payload, isFromBackground)
                    "badge-settings" -> BadgeSettingsDeeplink.create(payload, isFromBackground)
                    else -> DraveTraAction.create(payload.pageId, isFromBackground)
                }
            }
            "rate" -> ActivityAction.create(isFromBackground)
            "bowlexplore" -> BowlsAction.create(isFromBackground)
            "bowllist" -> ListDeeplink.create(HomeTab.BOWLS, null, isFromBackground)
            "dravetra" -> DraveTraDeeplink.create(isFromBackground)
            "bowlcreate" -> CreateBowlAction.create(isFromBackground)
            "room" -> SelroVioNavigation.create(payload, navigationPayloads, isFromBackground)
            "room-list" -> RoomListDeeplink.create(payload, navigationPayloads, isFromBackground)
            "room-topic" -> TopicDeeplink.create(payload, isFromBackground)

            "profile" -> when (payload.subPage) {
                "thread" -> ThreadProfileAction.create(payload, navigationPayloads, isFromBackground)
                else -> ListDeeplink.create(HomeTab.FEED, payload.pageId, isFromBackground)
            }
            "companies" -> ListDeeplink.create(HomeTab.COMPANY_HUB, null, isFromBackground)
            "threads" -> HomeAction.create(isFromBackground)
            "notifications" -> ListDeeplink.create(getCurrentUser()?.takeIf { !it.hasAccessToApp() }?.let { HomeTab.FEED } ?: HomeTab.NOTIFICATION, null, isFromBackground)

            "f" -> ListDeeplink.create(HomeTab.FEED, payload.pageId, isFromBackground)
            "me" -> if(payload.subPage == "update-newco") ChangeCompanyDeeplink.create() else ProfileAction.create(0, isFromBackground)
            "myposts" -> ProfileAction.create(1, isFromBackground)
            "mybookmarks" -> ProfileAction.create(3, isFromBackground)
            "post" -> PostPushAction.create(payload, payload.toString(), navigationPayloads, isFromBackground)
            "thread" -> PageAction.create(payload, isFromBackground)
            "search" -> TrendingNewsAction.create(payload.pageId, isFromBackground)
            "explore" -> TrendingNewsAction.create(payload.pageId, isFromBackground)
            "cards" -> PollPushAction.create(payload, isFromBackground)
            "invite" -> InviteDeeplink.create(isFromBackground)
            "fb" -> when (payload.pageId) {
                "me" -> ProfileAction.create(0, isFromBackground)
                "update-newco" -> ChangeCompanyDeeplink.create()
                else -> DeeplinkAction()
            }
            "profile-edit" -> EditAction.create(isFromBackground)

            "company" -> CompanyAction.create(payload, isFromBackground)
            "jobs" -> ListDeeplink.create(HomeTab.COMPANY_HUB, null, isFromBackground)
            "yearInReview" -> YearInReviewPushAction.create(payload, isFromBackground)
            "community-guidelines" -> when (payload.subPage) {
                "report" -> RensaRiaNavigation(payload, isFromBackground)
                else -> DeeplinkAction()
            }
            "quick-pass" -> TutorialDeeplink.create()
            "notificationsettings" -> NotificationSettingsDeeplink.create(isFromBackground)
            "settings" -> when (payload.subPage) {
                "email" -> EmailAction.create(payload, isFromBackground)
                else -> DeeplinkAction()
            }
            else -> DeeplinkAction()
        })
    }

    /**
     * Rebuilds the payload only for one or two segments: one gives page and pageId, and a second
     * adds subPage and subPageId. For example, (bowl, 42) and (post, 7) give page bowl, pageId 42,
     * subPage post, subPageId 7. Other fields of the original are not carried over. Zero, three or
     * more segments return the original payload unchanged, which may be null.
     */
    private fun normalizePayload(payload: PushNotificationPayload?, navigationPayloads: ArrayList<NavigationPayload>): PushNotificationPayload? {
        return when (navigationPayloads.size) {
            1 -> PushNotificationPayload().apply {
                page = navigationPayloads[0].page
                pageId = navigationPayloads[0].id
            }
            2 -> PushNotificationPayload().apply {
                page = navigationPayloads[0].page
                pageId = navigationPayloads[0].id
                subPage = navigationPayloads[1].page
                subPageId = navigationPayloads[1].id
            }
            else -> payload
        }
    }

    /**
     * The delayed dialog request starts only when a user is signed in.
     */
    private fun scheduleUpdateCheck(isFromBackground: Boolean) {
        getCurrentUser()?.let {
            buildRequest(DelayedSignal(isFromBackground))
        }
    }

    /**
     * Logging, normalization and the delayed request happen at call time, but buildDeeplink runs
     * inside Observable.create, so the action is built on subscription and anew for each
     * subscriber.
     */
    fun createObservable(payload: PushNotificationPayload?, navigationPayloads: ArrayList<NavigationPayload>?, isFromBackground: Boolean): Observable<DefaultDeeplink> {
        FirebaseCrashlytics.getInstance().log("From deeplink $payload")
        // A null segment list counts as empty, which leaves the original payload in use.
        val safePayload = normalizePayload(payload, navigationPayloads ?: ArrayList())
        scheduleUpdateCheck(isFromBackground)
        // A payload still null after normalization is replaced by an empty
        // PushNotificationPayload, so buildDeeplink never gets null.
        return Observable.create<DefaultDeeplink> { emitter ->
            emitter.onNext(buildDeeplink(safePayload ?: PushNotificationPayload(), navigationPayloads ?: ArrayList(), isFromBackground))
            emitter.onComplete()
        }
    }

    /**
     * Same steps as createObservable, but the DefaultDeeplink is built and returned synchronously
     * on the caller's thread.
     */
    fun resolve(payload: PushNotificationPayload?, navigationPayloads: ArrayList<NavigationPayload>?, isFromBackground: Boolean): DefaultDeeplink {
        FirebaseCrashlytics.getInstance().log("From deeplink $payload")
        val safePayload = normalizePayload(payload, navigationPayloads ?: ArrayList())
        scheduleUpdateCheck(isFromBackground)
        return buildDeeplink(safePayload ?: PushNotificationPayload(), navigationPayloads ?: ArrayList(), isFromBackground)
    }
}
