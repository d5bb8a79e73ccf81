/*
 * Lists the device's contacts for a search query and turns a chosen contact into a direct chat
 * thread, or into an emailed or texted invite when creating the thread fails. Contact pages come
 * from ContactsLoader and go to the view with an optional header label, and an exhausted loader
 * shows a "no results" label instead. Event-bus streams for chat events, thread updates,
 * unarchived chats and start-chat requests feed the view on the UI thread. These streams are
 * opened in initDisposables and must be disposed in destroy, which releases the same four handles.
 */
package app.explore

import android.Manifest
import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest
import app.contacts.ContactsLoader
import app.events.EventBus
import app.events.EventType
import app.list.SerializableBase
import logging.Logger
import app.navigation.Navigator
import app.prefs.AppPreferences
import app.support.AndroidUtils
import app.support.UserThreadCache
import app.tracking.events.ActionEvent
import app.tracking.events.ScreenEvent
import com.afollestad.materialdialogs.GravityEnum
import app.ui.callback.ThreadChatView
import ui.dialog.DialogBuilders
import app.ui.holders.ItemCallback
import app.util.trackDmRequest
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.Invite
import com.vallevia.fishbowl.model.InviteUserBody
import com.vallevia.fishbowl.model.LabelModel
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.ThreadModel
import com.vallevia.fishbowl.model.UserState
import com.vallevia.fishbowl.model.UserThreadModel
import com.vallevia.fishbowl.model.chat.ChatPostModel
import com.vallevia.fishbowl.model.chat.ThreadCanceled
import com.vallevia.fishbowl.model.chat.UserAcceptedModel
import com.vallevia.fishbowl.model.chat.UserLeftModel
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.backendErrors.chatError
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import io.reactivex.disposables.Disposable
import app.ui.base.context

class InviteContactsPresenter(private val screenView: ThreadChatView) : ThreadListPresenter<ThreadChatView>(screenView) {

    /**
     * Each of these four handles is assigned when initDisposables subscribes and is disposed in
     * destroy; the null-safe dispose covers a destroy that comes before any subscription.
     */
    private var chatEventSubscription: Disposable? = null
    private var unarchivedSubscription: Disposable? = null
    private var threadUpdatedSubscription: Disposable? = null
    private var startChatSubscription: Disposable? = null
    /**
     * Default query for loadContacts and search; only search replaces it.
     */
    private var currentQuery = ""

    private val contactLoader = ContactsLoader(arrayOf(0, 2))

    /**
     * Tapping a contact creates a thread on the backend, caches it and opens its text screen.
     */
    private val contactClickListener : ItemCallback<BackendContactForInvites> =
        object :
                ItemCallback<BackendContactForInvites> {
            override fun onItemAt(contact: BackendContactForInvites, position: Int) {
                // A contactType of 0 picks the CONTACT_FIRST_LAST_NAME sign; any other value picks
                // FirstLastName. Only the ordinal is sent.
                val signTypeOrdinal = if (contact.contactType == 0) SignType.CONTACT_FIRST_LAST_NAME.ordinal else SignType.FirstLastName.ordinal
                val thread = ThreadModel(null, null, ActionEvent.ActionSource.DEFAULT.value, signTypeOrdinal, contact.id)
                buildRequest {
                    submit(getFishbowlAPI().createThread(thread))
                    setOnNext { threadModel ->
                        threadModel.threadState?.firstMessageSent = true
                        threadModel.users?.forEach {
                            // Copies each user's sign type value into signTypeValue, using "" when
                            // the sign or its type is null.
                            it.sign?.signTypeValue = it.sign?.signType?.value ?: ""
                        }
                        UserThreadCache.getInstance().addThread(threadModel)
                        threadModel.trackDmRequest()
                        Navigator.getInstance().openTextScreen(threadModel.id)
                    }
                    // Every error is logged; only mapped chat errors open a dialog.
                    setOnError { error: Throwable, errors: FishbowlBackendErrors? ->
                        Logger.d(error)
                        if (errors != null) {
                            errors.chatError()?.let { showChatError(it.titleRes, it.bodyRes) }
                        }
                    }
                }
            }
        }

    init {
        // When the loader reports no more contacts, the list falls back to the "no results" label.
        contactLoader.onExhausted = {
            handleNoResults()
        }
    }

    /**
     * Handles START_CHAT_EVENT payloads. It uses the user's stored sign type instead of the
     * contact's type, and it does not cache the returned thread.
     */
    private fun createDirectThread(contact: BackendContactForInvites) {
        val thread = ThreadModel()
        thread.userId = contact.id
        thread.sourceContentType = -1
        thread.signType = AppPreferences.getInstance().getSignType().ordinal
        buildRequest {
            submit(getFishbowlAPI().createThread(thread))
            setOnNext { threadModel ->
                threadModel.trackDmRequest()
                // Refreshes the contact's row through the adapter position stored on the contact.
                screenView.updateContactAt(contact.adapterPosition)
                Navigator.getInstance().openTextScreen(threadModel.id)
            }
            // Creating the thread failed, so invite the contact instead
            setOnError { _: Throwable, _: FishbowlBackendErrors? ->
                sendInvite(contact)
            }
        }
    }

    /**
     * Sends a one-person invite using the device country code and the fixed "global" value, then
     * shows a confirmation dialog.
     */
    private fun sendInvite(contact: BackendContactForInvites) {
        val invites = ArrayList<Invite>()
        invites.add(Invite(contact.id, contact.firstName, contact.lastName, contact.email, contact.phone, contact.type))
        val inviteBody = InviteUserBody(AndroidUtils.getCountryCode(Navigator.getInstance().getContext()), "global", invites)
        buildRequest {
            submit(getFishbowlAPI().sendInvites(inviteBody))
            setOnDone {
                val name: String? = screenView.context?.getString(R.string.first_last_name, contact.firstName, contact.lastName)
                // If the view has no context, the dialog still opens, but with empty text.
                val text = screenView.context?.getString(R.string.invite_form, name) ?: ""
                showInviteDialogWithText(text)
            }
        }
    }

    private fun handleNoResults() {
        // Acts only when the view reports an unread count of 0.
        if (screenView.getUnreadCount() == 0) {
            val models = ArrayList<SerializableBase>()
            models.add(buildLabel(R.string.no_results_please_try_another_search, backgroundResId = android.R.color.transparent))
            // The list is empty here, so adding the label is the same as replacing the items.
            screenView.setChatList(models, false)
            // A second call with an empty list and a true flag follows the label.
            screenView.setChatList(ArrayList<SerializableBase>(), true)
        }
    }

    /**
     * Either resource may be null, so the dialog can have no title or no body. It always has an OK
     * button.
     */
    private fun showChatError(resTitle: Int?, resBody: Int?) {
        DialogBuilders.createBuilder(resTitle, resBody, R.string.OK, null, null, null).build().show()
    }

    private fun showInviteDialogWithText(text: String) {
        DialogBuilders.createBuilder(null, null, R.string.OK, null, null, null).content(text).contentGravity(GravityEnum.CENTER).build().show()
    }

    /**
     * Subscribes to START_CHAT_EVENT and starts a direct thread only when the payload is a
     * BackendContactForInvites. Other payloads are ignored.
     */
    private fun isScreenAdded() {
        startChatSubscription = EventBus.getInstance().observe().filter {
            it.type === EventType.START_CHAT_EVENT
        }.subscribe {
            val data = it.data
            if (data is BackendContactForInvites) {
                createDirectThread(data)
            }
        }
    }

    private fun subscribeChatEvents() {
        chatEventSubscription = EventBus.getInstance().observe().filter { event -> event.type === EventType.CHAT_EVENT }
                .subscribe({ event ->
                    val data = event.data
                    // View updates run on the host activity's UI thread. If there is no host
                    // activity, the event is dropped.
                    screenView.getHostActivity()?.runOnUiThread {
                        when (data) {
                            is ChatPostModel -> {
                                screenView.showChatPost(data)
                            }
                            is UserThreadModel -> {
                                // Fills in sign values the same way as a tapped contact before
                                // caching, so threads from the bus match threads created locally.
                                data.users?.forEach {
                                    it.sign?.signTypeValue = it.sign?.signType?.value ?: ""
                                }
                                UserThreadCache.getInstance().addThread(data)
                                screenView.showThread(data)
                            }
                            is UserLeftModel -> {
                                screenView.showUserLeft(data)
                            }
                            is ThreadCanceled -> {
                                // A canceled thread only refreshes the title for its id.
                                screenView.showTitle(data.threadId)
                            }
                            is UserAcceptedModel -> {
                                // Marks the cached thread AVAILABLE and redraws it. If the id is
                                // not cached, nothing happens.
                                val thread = UserThreadCache.getInstance().findThread(data.threadId)
                                thread?.stateValue = UserState.AVAILABLE.value
                                thread?.let { screenView.updateThread(it) }
                            }
                        }
                    }
                }, { error -> Logger.d(error) })
    }

    private fun subscribeThreadUpdated() {
        threadUpdatedSubscription = EventBus.getInstance().observe().filter { event -> event.type === EventType.THREAD_UPDATED }
                .subscribe({ event ->
                    val data = event.data
                    screenView.getHostActivity()?.runOnUiThread {
                        if (data is UserThreadModel) {
                            screenView.updateThread(data)
                        }
                    }
                }, { error -> Logger.d(error) })
    }

    private fun subscribeUnarchived() {
        // Checks the payload type before moving to the UI thread, and has no error handler, unlike
        // the two streams above.
        unarchivedSubscription = EventBus.getInstance().observe().filter { it.type == EventType.CHAT_UNARCHIVED }
                .subscribe { event ->
                    val data = event.data
                    if (data is UserThreadModel) {
                        screenView.getHostActivity()?.runOnUiThread { screenView.showThread(data) }
                    }
                }
    }

    /**
     * The same listener instance is returned on every call.
     */
    fun getContactClickListener(): ItemCallback<BackendContactForInvites> {
        return contactClickListener
    }

    /**
     * The default argument reads currentQuery at call time, so a call with no argument reruns the
     * last query passed to search.
     */
    fun loadContacts(query: String = currentQuery) {
        // Passes true when READ_CONTACTS is not granted.
        screenView.setChatReady(!AndroidUtils.hasPermission(Manifest.permission.READ_CONTACTS))
        contactLoader.searchContacts(screenView.getContext()?.contentResolver, query) { contacts, _, headerString ->
            val models = ArrayList<SerializableBase>()
            // A header is added only when the loader supplies a real label id (not -1) and at
            // least one contact came back, so an empty page has no dangling header.
            if (headerString != -1 && contacts.isNotEmpty()) {
                models.add(buildLabel(headerString))
            }
            models.addAll(contacts)
            // The flag is true when the page holds fewer than 20 contacts. For example, 7 contacts
            // gives true and 20 gives false.
            screenView.setChatList(models, contacts.size < 20)

        }
    }

    /**
     * The base subscriptions come first, then this class's four streams. Calling this twice
     * without destroy would replace handles that were never disposed.
     */
    override fun initDisposables() {
        super.initDisposables()
        subscribeChatEvents()
        subscribeThreadUpdated()
        isScreenAdded()
        subscribeUnarchived()
    }

    /**
     * The base teardown runs first, then each of the four handles is disposed.
     */
    override fun destroy() {
        super.destroy()
        chatEventSubscription?.dispose()
        threadUpdatedSubscription?.dispose()
        startChatSubscription?.dispose()
        unarchivedSubscription?.dispose()
    }

    fun trackScreenView() {
        ScreenEvent.forScreen(AnalyticsEvent.DIRECT_MESSAGE_LIST).track()
    }

    fun search(query: String = currentQuery){
        // The page offset is reset on every search, so even the same query starts from the first
        // page.
        contactLoader.resetPageOffset()
        if(query != currentQuery){
            currentQuery = query
        }
        // Thread search uses the new query even when it matches the current one.
        searchThreads(query, false)
    }

    /**
     * Builds a padded label. By default it uses grey text on the rareGrayBlack attribute
     * background in the regular font, and the "no results" label overrides the background to
     * transparent.
     */
    private fun buildLabel(textResId: Int, textColorResId: Int = R.color.grey1, backgroundResId: Int = R.attr.rareGrayBlack, styleResId: Int = R.font.avenir_regular): LabelModel {
        val header = LabelModel()
        header.textResId = textResId
        header.styleResId = styleResId
        // All four paddings use the same margin_16 dimension resource id.
        header.paddingStart = R.dimen.margin_16
        header.paddingTop = R.dimen.margin_16
        header.paddingBottom = R.dimen.margin_16
        header.paddingEnd = R.dimen.margin_16
        header.textColorResId = textColorResId
        header.backgroundResId = backgroundResId
        return header
    }
}
