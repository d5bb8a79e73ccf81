package app.explore

import android.view.LayoutInflater
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LoadingAdapter
import app.api.ApiProvider
import app.bowl.ui.InviteContactViewHolder2
import app.dravetra.buildRequest
import app.databinding.ViewHolderContactBinding
import app.list.SerializableBase
import app.pagination2.PageChangeListener
import app.pagination2.PageScrollListener
import app.postfeed.BasePresenter
import app.recycler.ViewHolderRegistry
import app.support.ContactInviteLoader
import app.support.TickTimer
import app.ui.callback.InviteView
import app.ui.holders.ItemCallback
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.InviteContactBody
import com.vallevia.fishbowl.model.LabelModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.SweepStakesModel
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites
import contacts.invite.InviteController
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import contacts.InviteMode

/**
 * Drives the contact invite list: builds the adapter, pages contact loading through the scroll
 * listener, and routes taps according to the invite mode.
 */
class InvitePresenter(private val view: InviteView) : BasePresenter() {

    /**
     * Invite mode this presenter is handling (@see [InviteMode]).
     */
    var mode: InviteMode = InviteMode.INVITE
    /**
     * Selected bowl, if any.
     */
    var bowl: BackendBowl? = null
    /**
     * Optional model to send in invites.
     */
    var shareModel: ViewHolderModel? = null
    /**
     * Custom invite body set by the caller.
     */
    var inviteBody: InviteContactBody? = null

    /**
     * Total contacts added since the query last changed; it is reset only when a different query
     * arrives, so later pages add to it rather than restart it.
     */
    private var resultCount = 0
    private var query = ""
    private var contactSearch: ContactInviteLoader? = null

    /**
     * Every page change re-runs the search with the stored query, so the query must already be set
     * before scrolling starts.
     */
    private val scrollListener = PageScrollListener(object : PageChangeListener {
        override fun onPageChanged(page: Int) {
            search()
        }
    })

    override fun onStart2() = Unit

    /**
     * Attaches a recycler view to this presenter, initializes its adapter and registers the events
     * for recycling its view holders.
     */
    fun attachRecyclerView(mode: InviteMode, recyclerView: RecyclerView) {
        val registry = ViewHolderRegistry()
        registry.registerWithClass(
            R.layout.view_holder_sweepstake_holder,
            SweepStakesModel::class.java,
            SweepstakesViewHolderFactory
        )
        registry.registerWithClass(
            R.layout.view_holder_label,
            LabelModel::class.java,
            LabelViewHolderFactory
        )
        // The contact holder takes the mode passed in here, not the mutable mode property, so tap
        // handling stays fixed to the mode the list was built with.
        registry.registerWithClass(
            R.layout.view_holder_contact,
            BackendContactForInvites::class.java
        ) { parent ->
            val binding = ViewHolderContactBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            val listener = object : ItemCallback<BackendContactForInvites> {
                override fun onItemAt(item: BackendContactForInvites, position: Int) {
                    handleContactAction(mode, item, position)
                }
            }
            InviteContactViewHolder2(binding, mode, listener)
        }
        // Any model class not registered above falls back to the placeholder holder.
        registry.registerDefault(PlaceholderViewHolderFactory)
        val adapter = LoadingAdapter(registry)
        // The scroll listener is added before the adapter is set, so paging is in place from the
        // first bind.
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.setAdapter(adapter)
        view.setAdapter(adapter)
    }

    /**
     * Sets the list of contact types to load when inviting.
     *
     * @param contactTypes the types of contacts.
     */
    fun setContactTypes(contactTypes: Array<Int>) {
        // Replaces any previous loader; search does nothing until this has been called, because
        // the loader is null before then.
        contactSearch = ContactInviteLoader(contactTypes)
        // The mode is read once here, so changing mode afterwards leaves the old completion hook
        // in place. INVITE checks for no results when loading completes, and the other modes check
        // when the search is exhausted.
        if (mode == InviteMode.INVITE) {
            contactSearch?.setOnComplete {
                showNoResultsIfEmpty()
            }
        } else {
            contactSearch?.setOnExhausted {
                showNoResultsIfEmpty()
            }
        }
    }

    /**
     * Searches for contacts respecting the contact types specified.
     * If no search query is specified, the last search is used.
     */
    fun search(query: String = this.query) {
        // A new query starts the count from zero so the no-results label reflects only this query;
        // repeating the same query keeps the running total.
        if (this.query != query) {
            resultCount = 0
        }
        this.query = query

        // Load or search contacts depending on invite mode
        if (mode == InviteMode.INVITE) {
            contactSearch?.loadContacts(view.contentResolver, query) { contacts, page, headerId ->
                addContacts(contacts, page, headerId)    
            }
        } else {
            contactSearch?.searchContacts(view.contentResolver, query) { contacts, page, headerId ->
                addContacts(contacts, page, headerId)
            }
        }
    }

    /**
     * Sets the link preview image for the model.
     */
    fun loadPreview(model: ViewHolderModel) {
        val id = model.id
        // Without an id there is nothing to request, so the post image is left untouched.
        if (id.isNullOrEmpty()) return
        // Anything that is not a PostModel is treated as a comment.
        val type = if (model is PostModel) "post" else "comment"
        buildRequest {
            val api = ApiProvider.getFishbowlAPI()
            submit(api.getSharePreview(type, id))
            setOnNext { preview ->
                val count = model.sharesCount ?: 0
                setPostImageDelayed(count, preview.url)
            }
            setOnError { _, _ -> view.setPostImage(null) }
        }
    }

    /**
     * Invite either by generating a link or by sending an invitation through the server.
     */
    private fun handleContactAction(
        inviteMode: InviteMode,
        item: BackendContactForInvites,
        position: Int
    ) {
        when (inviteMode) {
            InviteMode.SEND -> InviteController().startChatWith(item, model = shareModel)
            InviteMode.CHAT -> EventBus.instance.post(
                BusEvent(EventType.START_CHAT_EVENT, item)
            )
            InviteMode.INVITE -> {
                InviteController().sendInvite(item, view.viewContext)
            }
            InviteMode.ADD -> {
                EventBus.instance.post(BusEvent(EventType.USER_INVITED))
                // ADD only flips the local invited flag; nothing is sent to the server here.
                item.isInvited = !item.isInvited
            }

            else -> {
                // Do nothing
            }
        }
        // The row is refreshed in every mode, including unknown ones, so any flag changes made
        // above are shown.
        view.updateContact(item, position)
    }

    private fun createLabel(@StringRes textResId: Int,
                            @ColorRes textColorResId: Int = R.color.grey1,
                            @AttrRes backgroundResId: Int = android.R.attr.colorBackground,
                            @StyleRes styleResId: Int = R.style.text_regular
    ): LabelModel {
        val label = LabelModel()
        label.textResId = textResId
        label.styleResId = styleResId
        label.paddingStart = R.dimen.margin_16
        label.paddingTop = R.dimen.margin_16
        label.paddingBottom = R.dimen.margin_16
        label.paddingEnd = R.dimen.margin_16
        label.textColorResId = textColorResId
        label.backgroundResId = backgroundResId
        return label
    }

    /**
     * Displays a label with a no results message if no results found.
     */
    private fun showNoResultsIfEmpty() {
        // The count covers every page of the current query, so the label appears only when the
        // whole search found nothing.
        if (resultCount == 0) {
            val label = createLabel(
                textResId = R.string.no_results_please_try_another_search,
                backgroundResId = R.attr.subviewsBackground,
                styleResId = R.style.text_bold
            )
            view.addLabel(label)
        }
    }

    /**
     * If the shares count is greater than zero, sets the post image immediately, otherwise
     * sets it after 1 second.
     */
    private fun setPostImageDelayed(resultCount: Int, postImage: String?) {
        // The parameter holds the shares count, not the result count of the search.
        if (resultCount > 0) {
            view.setPostImage(postImage)
        } else {
            // Set the post image after 1 second
            TickTimer({ view.setPostImage(postImage) }, 1000).start()
        }
    }

    /**
     * Updates the list by adding an optional header label and the passed contacts.
     *
     * @param contacts      List of contacts to add.
     * @param listSize      Not used.
     * @param headerResId   Resource string id to use as the section header.
     */
    private fun addContacts(
        contacts: List<BackendContactForInvites>,
        listSize: Int,
        headerResId: Int
    ) {
        // The count grows before the list is built, so the completion check sees this page.
        resultCount += contacts.size
        val dataList = mutableListOf<SerializableBase>()
        // Check we have a header resource specified and at least one contact result
        if (headerResId != -1 && contacts.isNotEmpty()) {
            dataList += createLabel(headerResId)

        }
        dataList += contacts
        // Disable further loading if the loader returned less than 20 items
        view.addItems(ArrayList(dataList), contacts.size < 20)
    }
}
