/*
 * Shows a list of rooms, section headers and topic rows in a RecyclerView, fed by a
 * SelroVioListPresenter2 through the ExploreEventsView callbacks. The first showRooms call builds
 * the recycler and adapter, and later calls append to that same adapter. Pull-to-refresh and
 * showRoomsLoading empty the adapter and reset the presenter rather than rebuilding the list.
 * Single rooms are found, updated or removed by matching _id against the adapter's items. Several
 * view callbacks forward to the host activity, while others have empty bodies.
 */
package app.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LoadingAdapter
import app.base.BaseActivity
import app.bowl.ui.SelroVioViewHolder
import app.bowl.ui.RoomTopicsViewHolder
import app.bowl.ui.SectionHeaderViewHolder
import app.databinding.ExploreEventsFragmentBinding
import app.databinding.RoomsEventBinding
import app.databinding.RoomsTopicsBinding
import app.databinding.ViewHolderRoomsSectionHeaderBinding
import app.list.SerializableBase
import app.navigation.Navigator
import app.presenters.SelroVioListPresenter2
import app.recycler.ViewHolderRegistry
import app.support.InAppPopupPresenter
import app.ui.base.ViewCacheFragment
import app.ui.chat.ExploreEventsView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.InAppNotificationType
import com.vallevia.fishbowl.model.InAppPopUpModel
import com.vallevia.fishbowl.model.InternalMessagePayload
import com.vallevia.fishbowl.model.RoomSectionHeaderModel
import com.vallevia.fishbowl.model.RoomTopicsModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import recyclerview.decoration.EdgeSpacingDecoration

class ExploreEventsFragment : ViewCacheFragment<SelroVioListPresenter2, ExploreEventsFragmentBinding>(), ExploreEventsView {

    private var adapter: LoadingAdapter? = null
    /**
     * Lazy because resources need an attached fragment; getDimension returns pixels as a float,
     * truncated here, and used as each room row's horizontal margin.
     */
    private val marginSize by lazy { resources.getDimension(R.dimen.margin_10).toInt() }
    val viewCache = mutableMapOf<Int, View>()

    override fun setupViews() {

    }

    override fun setTitle(title: String?) {

    }

    override fun refreshContent() {

    }

    /**
     * The swipe spinner is only hidden here, and showRoomsEmpty is the shown caller.
     */
    fun stopRefreshing() {
        binding?.feeRefresherSrl?.isRefreshing = false
    }

    override fun createViewModel() = SelroVioListPresenter2(this)

    override fun showInAppNotification(notificationModel: InAppPopUpModel, type: InAppNotificationType, duration: Long, callback: ((Int) -> Unit)?) {

    }

    override fun setCustomTitle(title: String, titleSize: Float?, frameHeight: Float?) {

    }

    override fun getStringById(resourceId: Int): String = getString(resourceId)

    /**
     * This and the forwarding methods below go through baseActivity, which casts the host, so they
     * need the fragment attached to a BaseActivity.
     */
    override fun launchActivityForResult(intent: Intent) = baseActivity.launchActivityForResult(intent)

    override fun showTitleRes(titleRes: Int, startMargin: Float?, endMargin: Float?) {

    }

    override fun getBaseActivity(): BaseActivity<*, *> = baseActivity

    override fun closeScreen() = baseActivity.closeScreen()

    override fun toggleLockedUserSheet(show: Boolean) = baseActivity.toggleLockedUserSheet(show)

    override fun showToastRes(messageRes: Int) = baseActivity.showToastRes(messageRes)

    override fun showMessage(message: String) = baseActivity.showMessage(message)

    override fun onBannerClosed() = baseActivity.onBannerClosed()

    /**
     * Used by removeRoomById to tell whether a removed room sits alone between two headers.
     */
    private fun isSectionHeader(item: SerializableBase) = item is RoomSectionHeaderModel

    /**
     * Builds the adapter once and stores it, so later showRooms calls append instead of calling
     * this again.
     */
    fun setupRecycler(convoRooms: ArrayList<SerializableBase>) {
        binding?.feeExploreEventsRv?.let { recycler ->
            recycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

            // Each model class gets its own layout and view-holder factory; listeners are read
            // from viewModel when a holder is created, so they are null if no presenter exists
            // then.
            val registry = ViewHolderRegistry().apply {
                registerWithClass(R.layout.view_holder_rooms_section_header, RoomSectionHeaderModel::class.java) { parent ->
                    val binding = ViewHolderRoomsSectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    SectionHeaderViewHolder(binding, viewModel?.refreshAction)
                }
                registerWithClass(R.layout.view_holder_rooms_topics, RoomTopicsModel::class.java) { parent ->
                    val binding = RoomsTopicsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    RoomTopicsViewHolder(binding, viewModel?.topicListener)
                }
                registerWithClass(R.layout.view_holder_rooms_event, SelroVioModel::class.java) { parent ->
                    val binding = RoomsEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    SelroVioViewHolder(binding, viewModel?.roomListener, horizontalMargin = marginSize)
                }


            }

            val adapter = LoadingAdapter(registry)
            adapter.addItems(convoRooms)
            this.adapter = adapter
            recycler.adapter = adapter
            // setHasFixedSize tells RecyclerView that item changes don't resize the list itself;
            // the 1000 cache size keeps up to that many off-screen rows bound, so scrolling back
            // skips rebinding.
            recycler.setHasFixedSize(true)
            recycler.setItemViewCacheSize(1000)

            recycler.addItemDecoration(EdgeSpacingDecoration(0, 100))
        }
    }

    /**
     * Matches by _id, not by reference, so a fresh copy of a room replaces the stored one at its
     * position; an unknown id changes nothing.
     */
    override fun refreshRoomItem(roomModel: SelroVioModel) {
        adapter?.let {
            val index = it.items.indexOfFirst { model -> model is SelroVioModel && model._id == roomModel._id }
            if (index >= 0) it.update(roomModel, index)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ExploreEventsFragmentBinding.inflate(inflater, container, false)

    override fun getContext2(): Context = context ?: Navigator.getInstance().context

    /**
     * Changes the stored model in place (clears participantWasUpdated, drops the user id), then
     * passes the same object to update so the row is rebound at that index; an unknown roomId does
     * nothing.
     */
    override fun removeParticipant(roomId: String, userId: String?) {
        adapter?.let {
            val index = it.items.indexOfFirst { model -> model is SelroVioModel && model._id == roomId }
            if (index >= 0) {
                val room = it.items[index] as SelroVioModel
                room.participantWasUpdated = false
                room.participants?.remove(userId)
                it.update(it.items[index], index)
            }
        }
    }

    /**
     * Returns the first room whose topic equals the argument; a null topic matches a room whose
     * topic is null.
     */
    override fun findRoom(topic: String?): SelroVioModel? =
        adapter?.items?.find { it is SelroVioModel && it.topic == topic } as? SelroVioModel

    /**
     * The JvmName keeps this property's getter from clashing on the JVM with the getBaseActivity()
     * override above, which has the same signature.
     */
    @get:JvmName("hostActivity") val baseActivity: BaseActivity<*, *>
        get() = activity as BaseActivity<*, *>

    override fun removeRoomById(roomId: String?) {
        adapter?.let {
            val index = it.items.indexOfFirst { item ->
                item is SelroVioModel && item._id == roomId
            }
            if (index > 0) {
                // A room between two section headers takes the header before it along
                if (index + 1 < it.items.size && isSectionHeader(it.getItem(index + 1)) && isSectionHeader(it.getItem(index - 1))) {
                    // Items [H1, R1, H2] with R1 at index 1: the first call removes H1 at 0, R1
                    // shifts to 0, and the second call removes it, leaving [H2].
                    it.removeItem(index - 1)
                    it.removeItem(index - 1)
                } else {
                    // A room followed by another room, or last in the list, is removed without its
                    // header.
                    it.removeItem(index)
                }
            }
        }
    }

    /**
     * Keeps the adapter instance, so the next showRooms appends into the emptied list rather than
     * calling setupRecycler again.
     */
    fun resetContent() {
        adapter?.clearItems()
        viewModel?.reset()
    }

    /**
     * Runs in the view lifecycle scope, so the coroutine is cancelled when the view is destroyed;
     * otherwise the popup is shown, held for durationMillis, then dismissed.
     */
    override fun showConversationEndedDelayed() {
        viewLifecycleOwner.lifecycleScope.launch {
            InAppPopupPresenter().apply {
                show(
                    baseActivity,
                    InAppNotificationType.INTERNAL_NOTIFICATION,
                    InAppPopUpModel("", "").apply {
                        internalMessagePayload = InternalMessagePayload().apply {
                            title = getString(R.string.conversation_ended)
                            imageDrawableRes = R.drawable.ic_kicked_60
                        }
                    }
                )
                delay(durationMillis)
            }.dismiss()
        }
    }

    /**
     * Returns -1 when no adapter exists yet or no room has the same _id.
     */
    override fun indexOfRoom(selroVio: SelroVioModel): Int {
        return adapter?.items?.indexOfFirst { it is SelroVioModel && it._id == selroVio._id } ?: -1
    }

    override fun onViewReady() {
        // A swipe triggers resetContent.
        binding?.feeRefresherSrl?.setOnRefreshListener(::onRefresh)
    }

    private fun onRefresh() {
        resetContent()
    }

    /**
     * The index comes from the caller and is not checked against the item count here.
     */
    override fun updateRoom(selroVio: SelroVioModel, i: Int) {
        adapter?.update(selroVio, i)
    }

    /**
     * The first batch creates the recycler; each later batch, for example the next page, is
     * appended.
     */
    override fun showRooms(convoRooms: ArrayList<SerializableBase>) {
        if (adapter == null) setupRecycler(convoRooms)
        else adapter?.addItems(convoRooms)
    }

    /**
     * Clears the list and resets the presenter, like a pull-to-refresh.
     */
    override fun showRoomsLoading() = resetContent()

    override fun showRoomsEmpty() = stopRefreshing()

    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * The presenter is reset each time a view is created, after the base class has set it up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.reset()
    }


    companion object {

        /**
         * The bundle becomes the fragment's arguments as given, so a null bundle leaves none.
         */
        fun newInstance(bundle: Bundle?) =
            ExploreEventsFragment().apply { arguments = bundle }
    }
}
