/*
 * Fetches people and bowls from the API, pushes the results into a BowlDetailView, and turns taps
 * on users and bowls into invites, chats, profile dialogs or navigation. Each network call goes
 * through the buildRequest block (also imported as receive): submit a request, then handle the
 * result in setOnNext and, for some calls, setOnError. Search keeps the last query and an empty
 * flag that pageListener reads. Paging therefore continues only while a query is set and the
 * previous page returned items. Joining a bowl updates the session store, posts a bus event and
 * then opens the bowl screen.
 */
package app.presenters

import android.content.Intent
import com.vallevia.fishbowl.model.PymkResponse
import app.dravetra.buildRequest as receive
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.UserThreadModel
import ui.dialog.DialogBuilders
import app.api.ApiProvider.getFishbowlAPI
import app.bowl.ui.MutualBowlViewHolder
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BowlHolderModelType
import com.vallevia.fishbowl.model.Invite
import com.vallevia.fishbowl.model.InviteUserBody
import com.vallevia.fishbowl.model.ThreadModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.backendErrors.chatError
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.dialogs.UserProfileDialog
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.navigation.Navigator
import com.afollestad.materialdialogs.GravityEnum
import app.postfeed.BasePresenter
import app.prefs.AppPreferences
import app.dravetra.buildRequest
import session.UserSessionManager
import app.support.AndroidUtils
import app.tracking.events.InterruptEvent
import app.ui.chat.BowlDetailView
import app.util.convoUserToUser
import app.util.showInCurrentActivity
import app.util.trackDmRequest
import java.util.ArrayList
import java.util.Locale

class ConnectPresenter(val view: BowlDetailView): BasePresenter(view), MutualBowlViewHolder.OnMutualBowlListener {


    // Set when the last search page came back empty, which stops further paging.
    private var empty: Boolean = false

    /**
     * Last searchQuery given to searchUsers; pageListener reuses it for later pages.
     */
    var query: String? = null
        private set

    private var companyId: String? = null

    /**
     * Passes the page number straight through as the start argument of searchUsers, with the
     * default count of 20. It does nothing when no query is set or when the previous page came
     * back empty.
     */
    val pageListener = { page: Int ->
        if (query.isNullOrEmpty().not()) {
            if (!empty) {
                searchUsers(query, page)
            }
        }
    }

    /**
     * Users with a null or empty userId open no profile dialog.
     */
    var userClickListener: ((User) -> Unit) = { user ->
        if (user.userId.isNullOrEmpty().not()) {
            val dialog = UserProfileDialog.Factory.newInstance(user, showFollowButton = true)

            dialog.showInCurrentActivity()
        }
    }
        private set

    /**
     * A user without a userId gets an invite, and a user with one gets a direct chat thread.
     */
    val inviteListener = { user: User ->
        if (user.userId.isNullOrEmpty()) {
            sendInvite(user)
        } else {
            startChat(user)
        }
    }

    private fun sendInvite(user: User) {
        val invites: ArrayList<Invite> = ArrayList()
        invites.add(Invite(user.userId, user.firstName, user.lastName, user.email, user.phone, user.type))
        // The body wraps a single Invite, tagged with the device country code and the "global"
        // scope.
        val body = InviteUserBody(AndroidUtils.getCountryCode(Navigator.getInstance().context), "global", invites)
        receive {
            submit(getFishbowlAPI().sendInvites(body))
            setOnNext {
                val message = view.getContext2().getString(R.string.invite_form, user.firstAndLastName)
                showMessageDialog(message)

            }
        }
    }

    /**
     * Pressing OK sends an interrupt analytics event that names the chat-disabled case, then
     * dismisses the dialog.
     */
    private fun showErrorDialog(titleRes: Int?, bodyRes: Int?) {
        DialogBuilders.createBuilder(titleRes, bodyRes, R.string.OK, null,
                {
                    dialog, _ ->
                    InterruptEvent.empty().apply {
                        builder().putBoolean(AnalyticsProperty.INTERRUPT_ACTION, true).putString(AnalyticsProperty.INTERRUPT_NAME,
                                AnalyticsProperty.DIRECT_MESSAGE_CHAT_DISABLED.name.lowercase(Locale.ENGLISH))
                    }.send()
                    dialog.dismiss()
                }).contentGravity(GravityEnum.CENTER).build().show()

    }

    private fun showMessageDialog(message: String) {
        DialogBuilders.createBuilder(null, null, R.string.OK, null, null, null)
                .content(message)
                .contentGravity(GravityEnum.CENTER)
                .build().show()
    }

    private fun startChat(user: User) {

        val model = ThreadModel()

        model.userId = user.userId

        model.sourceContentType = -1

        // The sign type is sent as its enum ordinal, so reordering that enum changes the value the
        // server receives.
        model.signType = AppPreferences.getInstance().getSignType().ordinal

        receive {
            submit(getFishbowlAPI().createThread(model))
            setOnNext { thread ->
                thread.trackDmRequest()
                Navigator.getInstance().openTextScreen(thread.id)
            }
            // Shows a dialog only when an error list exists and chatError maps it to title and
            // body resources; otherwise the failure is silent.
            setOnError { _, errors ->
                if (errors != null) {
                    errors.chatError()?.apply {
                        showErrorDialog(titleRes, bodyRes)
                    }
                }
            }
        }
    }


    override fun onStart2() {
    }

    /**
     * Converts each participant map value to a User. A room with null participants shows an empty
     * list.
     */
    fun loadRoom(roomId: String) {
        receive {
            submit(getFishbowlAPI().getRoom(roomId))
            setOnNext { room ->
                val friends = room.participants?.let {
                    it.mapTo(ArrayList()) {
                        it.value.convoUserToUser()
                    }
                } ?: ArrayList()

                view.showBowlUsers(friends)
            }
        }
    }

    fun loadSuggestions(companyId: String) {
        // Stored but not read anywhere in this class.
        this.companyId = companyId
        // The progress indicator is hidden on success and on failure.
        view.toggleLockedUserSheet(true)
        val request = getFishbowlAPI().getCompanyPeopleYouMayKnow(companyId)
        receive {
            submit(request)
            setOnNext {
                view.showBowlUsers(it.users)
                view.toggleLockedUserSheet(false)
            }
            setOnError { _, _ -> view.toggleLockedUserSheet(false) }
        }
    }

    fun searchUsers(searchQuery: String?, start: Int = 0, count: Int = 20) {
        query = searchQuery
        receive {
            submit(
                    getFishbowlAPI().getMutualContacts(searchQuery, start, count),
            )
            setOnNext {
                // A page with zero items sets empty, which stops pageListener. Only a later direct
                // call to searchUsers that returns items clears the flag.
                empty = it.isEmpty()
                view.showBowlUsers(it as ArrayList<User>)
            }
        }
    }

    /**
     * Joins the bowl, records it in the session, and broadcasts BOWL_JOIN. It then opens the bowl
     * screen and shows the joined bowl at the tapped position.
     */
    override fun onItemAt(backendBowl: BackendBowl, position: Int) {
        buildRequest<BackendBowl> {
            submit(getFishbowlAPI().joinBowl(backendBowl.id))
            setOnNext {
                UserSessionManager.getInstance().addOrUpdateBowl(it)
                EventBus.getInstance().post(BusEvent(EventType.BOWL_JOIN, it))
                // Despite its name, leaveBowl here opens the joined bowl's screen and passes false
                // so the current screen stays open.
                leaveBowl(it, false)
                view.showBowlAt(it, position)
            }
            setRetryTrigger {

            }
        }
    }

    override fun leaveBowl(bowl: BackendBowl, closeScreen: Boolean) {
        // FLAG_ACTIVITY_SINGLE_TOP reuses the target activity when it is already on top instead of
        // stacking a new copy.
        Navigator.getInstance().openScreenWithFlags(bowl.id,false,closeScreen, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                false)

    }

    fun loadMutualBowls(userId: String) {
        receive {
            submit(getFishbowlAPI().getMutualFeeds(userId))
            setOnNext {
                // Every mutual bowl is marked as a suggested item before display, so the list uses
                // that holder type for all of them.
                it.forEach { backendBowl ->
                    backendBowl.holderType = BowlHolderModelType.BOWL_SUGGESTED_ITEM
                }
                view.showBowlsList(it as ArrayList<BackendBowl>)
            }
        }
    }


}
