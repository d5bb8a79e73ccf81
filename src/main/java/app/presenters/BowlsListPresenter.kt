/*
 * Drives a list screen that shows either bowls or followed companies, and handles the actions on
 * its rows. showBowlsType picks a title and builds the items from local data only: a saved company
 * list from Prefs, or the session's bowls split by whether their feed type is QA. Leaving a bowl
 * goes through onLeaveClicked, which for an owner first asks for confirmation and then calls
 * leaveBowl. Unfollowing a company goes through unfollowCompany. Both network actions lock the
 * view's sheet before the request, unlock it on success or error, and remove the row at the given
 * position only after a reply arrives.
 */
package app.presenters

import android.content.Intent
import androidx.annotation.StringRes
import app.adapters.BowlsAdapter
import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest as receive
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.tracking.events.BowlEvent
import app.ui.chat.BowlsView
import app.util.followOrJoinLabel
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BowlsType
import com.vallevia.fishbowl.model.Company
import com.vallevia.fishbowl.model.CompanyFollowState
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import session.UserSessionManager
import app.prefs.Prefs
import app.util.isOwner

class BowlsListPresenter(val view: BowlsView) : BasePresenter(view), BowlsAdapter.BowlActionListener {
    
    override fun onRefresh() {

    }

    override fun onStart2() {

    }

    override fun onRetry() {

    }

    override fun onCreateBowl() {

    }

    override fun onBowlClick(backendBowl: BackendBowl) {
        // Opens the clicked bowl's screen by its id, passing FLAG_ACTIVITY_SINGLE_TOP as the only
        // extra intent flag so that an instance already on top is reused rather than stacked.
        Navigator.getInstance().openScreenWithFlags(backendBowl.id, false, false, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false)
    }

    override fun onJoinBowl(backendBowl: BackendBowl) {

    }

    override fun onLeaveBowl(backendBowl: BackendBowl) {

    }

    fun showBowlsType(bowlsType: BowlsType) {
        view.showTitleRes(titleResFor(bowlsType), 0f, 50f)
        // The list is built synchronously from the session and Prefs, so no request is made and no
        // loading state is shown here.
        view.showItems(loadBowls(bowlsType))
    }

    fun onLeaveClicked(position: Int, bowl: BackendBowl) {
         // Owners have to confirm before leaving their own bowl
         if (bowl.isOwner) {
            val context = view.getContext2()
            MaterialDialog.Builder(context)
                .cancelable(true)
                .title(context.getString(R.string.bowl_admin_leave_dialog_title, bowl.name))
                .content(context.getString(R.string.bowl_admin_leave_dialog_message))
                .positiveText(context.getString(R.string.leave_bowl))
                .negativeText(context.getString(R.string.cancel))
                .onPositive { dialog, action -> this.onLeaveConfirmed(position, bowl, dialog, action) }
                .show()
        } else {
            this.leaveBowl(position, bowl)
        }
    }

    fun unfollowCompany(position: Int, item: Company) {
        this.view.toggleLockedUserSheet(true)
        // The request sends the inverse of the current following flag and keeps jobAlerts as it
        // is, so a followed company (following true) is sent false. The row is removed only when
        // the server reports success. A failed reply or an error leaves the row and only releases
        // the lock.
        receive<ServerResponse> {
            val serverResponseCall = getFishbowlAPI().updateCompanyFollowState(
                item.id, CompanyFollowState(!item.following, item.jobAlerts))
            submit(serverResponseCall)
            onNext { response: ServerResponse ->
                view.toggleLockedUserSheet(false)
                if (response.success) {
                    view.removeItem(position)
                }
            }
            onError { _, _ ->
                view.toggleLockedUserSheet(false)
            }
        }
    }

    @StringRes private fun titleResFor(type: BowlsType): Int {
        return when (type) {
            BowlsType.FOLLOWING_COMPANIES -> R.string.companies_i_am_following
            BowlsType.QAS -> R.string.qa_and_networking
            
            else -> R.string.bowls_i_am_following
        }
    }

    private fun loadBowls(type: BowlsType): ArrayList<Any> {
        val list = ArrayList<Any>()
        when (type) {                    
            BowlsType.FOLLOWING_COMPANIES -> {
                // If Prefs returns null, an empty list is added, so the screen shows no items
                // instead of failing.
                list.addAll(Prefs.getList("followed_companies", Company::class.java) ?: ArrayList<Any>())
            }
                    
            // QAS keeps only QA-type bowls and the else branch keeps every other type, so each
            // session bowl falls into exactly one of the two lists.
            BowlsType.QAS -> list.addAll(session.UserSessionManager.getInstance().bowls.filter { it.type == User.FeedType.QA })
            
            else -> list.addAll(session.UserSessionManager.getInstance().bowls.filter { it.type != User.FeedType.QA })
        }
        return list
    }

    /**
     * The dialog and action arguments are ignored; a tap on the positive button only routes to the
     * same leave path that non-owners use.
     */
    private fun onLeaveConfirmed(position: Int, bowl: BackendBowl, dlg: MaterialDialog, action: DialogAction) {
        leaveBowl(position, bowl)
    }

    private fun leaveBowl(position: Int, bowl: BackendBowl) {
        this.view.toggleLockedUserSheet(true)
        receive<User> {
            submit(getFishbowlAPI().leaveBowl(bowl.id))
            onNext { obj: User ->
                view.toggleLockedUserSheet(false)
                // The label is read before the session and user are updated below, so it reflects
                // the state from before the leave.
                val oldType = followOrJoinLabel(getCurrentUser())
                UserSessionManager.getInstance().removeBowl(bowl)
                getCurrentUser()?.removeAllowedFeed(bowl.id)
                EventBus.getInstance().post(BusEvent(EventType.BOWL_LEAVED, bowl))
                // Example: a label of "join" records BOWL_LEAVE, and any other value, including
                // null, records BOWL_UNFOLLOW.
                val property = if (oldType == "join") AnalyticsProperty.BOWL_LEAVE else AnalyticsProperty.BOWL_UNFOLLOW
                BowlEvent.createWithScreen(property, bowl, AnalyticsEvent.BOWL_POST_DETAILS).send()
                // The row is removed last, after local state, the bus event and analytics have all
                // been updated.
                view.removeItem(position)
            }
            onError { _, _ ->
                view.toggleLockedUserSheet(false)
            }
        }
    }
}
