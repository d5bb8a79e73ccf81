/*
 * Shows one RecyclerView that mixes user threads, labels, invite contacts and a contact-permission
 * placeholder, and applies presenter callbacks from ThreadChatView to it. A LoadingAdapter built
 * from a ViewHolderRegistry holds all rows, and nearly every callback works on its item list by
 * searching for a model type or thread id. onViewCreated asks for threads. The first setThreadList
 * builds the recycler, sorts and replaces the items, then asks for contacts. Later pages of
 * contacts come from scrolling and are appended through setChatList. Typed search text is
 * debounced and sent to the presenter.
 */
package app.fragments

import com.vallevia.fishbowl.R.id as ViewIds
import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.DisableContactPermissionModel
import com.vallevia.fishbowl.model.LabelModel
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.UserState
import com.vallevia.fishbowl.model.UserThreadModel
import com.vallevia.fishbowl.model.chat.ChatPostModel
import com.vallevia.fishbowl.model.chat.UserLeftModel
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites
import com.vallevia.fishbowl.ui.customviews.TextViewWithImages
import app.explore.InviteContactsPresenter
import app.ui.callback.ThreadChatView
import app.util.findCurrentUser
import app.util.getColorWithContext
import app.bowl.ui.DisabledContactPermissionViewHolder
import app.bowl.ui.InviteContactViewHolder
import app.bowl.ui.LabelViewHolder
import app.bowl.ui.UserThreadViewHolder
import app.bowl.ScrollChecker
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import app.databinding.InboxBinding
import app.databinding.UserThreadViewHolderBinding
import app.databinding.DmUserBinding
import app.databinding.LabelHolderBinding
import app.databinding.DisabledContactBinding
import app.databinding.EmptyLayoutBinding as BaseItemViewBinding
import app.support.AndroidUtils
import app.support.SwipeCallback.SwipeButton
import app.support.DateUtils
import app.support.UserThreadCache
import app.adapter.LoadingAdapter
import app.list.SerializableBase
import app.pagination2.PageChangeListener
import app.pagination2.PageScrollListener
import app.recycler.ViewHolderRegistry
import app.ui.holders.ItemCallback
import app.ui.holders.TypedItemViewHolder
import com.jakewharton.rxbinding3.appcompat.queryTextChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Collections
import java.util.Date
import java.util.concurrent.TimeUnit

class UserThreadsFragment : ThreadListFragment<InviteContactsPresenter, InboxBinding>(), ThreadChatView {
    /**
     * Stays null until setupRecycler runs on the first setThreadList, so every list callback
     * before then falls through its null-safe calls and does nothing.
     */
    private var adapter3: LoadingAdapter? = null
    /**
     * Kept so a second onViewReady replaces the old subscription instead of stacking one, and so
     * onDestroyView can release it.
     */
    private var searchDisposable: Disposable? = null

    /**
     * Each page change reported while scrolling only requests more contacts; threads are never
     * paged here.
     */
    private val scrollListener: PageScrollListener = PageScrollListener(object : PageChangeListener {
        override fun onPageChanged(page: Int) {
            viewModel?.loadContacts()
        }
    })

    override fun createViewModel(): InviteContactsPresenter = InviteContactsPresenter(this)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): InboxBinding =
        InboxBinding.inflate(inflater, container, false)

    override fun onViewReady() {
        requireView().findViewById<TextView>(ViewIds.open_discovery_tv)?.setOnClickListener { viewModel?.openDiscovery() }

        binding?.searchView?.let {
            searchDisposable?.dispose()
            // skip(1) drops the query that queryTextChanges emits on subscribe. debounce then
            // waits for 500 ms of quiet, so typing "a", "ab" quickly gives one search for "ab".
            // observeOn returns to the main thread, because debounce emits on RxJava's computation
            // scheduler.
            searchDisposable = it.queryTextChanges()
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { this@UserThreadsFragment.applySearchText(it.toString()) }
        }
    }

    private fun applySearchText(text: String?) {
        if (text == null) return
        viewModel?.search(text)
    }

    fun setupRecycler() {
        // Each registered model class is paired with a layout and a holder factory, and
        // registerDefault supplies the holder for other item types; parent!! throws if the
        // registry passes a null parent.
        val registry = ViewHolderRegistry().apply {
            registerWithClass(R.layout.view_holder_user_thread, UserThreadModel::class.java) { parent ->
                val binding = UserThreadViewHolderBinding.inflate(LayoutInflater.from(parent!!.context), parent, false)
                UserThreadViewHolder(binding, object : ItemCallback<UserThreadModel> {
                    override fun onItemAt(item: UserThreadModel, position: Int) {
                        // Tapping a thread row asks the presenter to refresh that chat.
                        viewModel?.refreshChat(item)
                    }
                })
            }
            registerWithClass(R.layout.view_holder_label, LabelModel::class.java) { parent ->
                val binding = LabelHolderBinding.inflate(LayoutInflater.from(parent!!.context), parent, false)
                LabelViewHolder(binding)
            }
            registerWithClass(R.layout.view_holder_dm_user, BackendContactForInvites::class.java) { parent ->
                val binding = DmUserBinding.inflate(LayoutInflater.from(parent!!.context), parent, false)
                // The contact click listener is read once, when the holder is created, so it is
                // null if the presenter is absent at that moment.
                InviteContactViewHolder(binding, viewModel?.getContactClickListener())
            }
            registerWithClass(R.layout.view_holder_disabled_contact_permission, DisableContactPermissionModel::class.java) { parent ->
                val binding = DisabledContactBinding.inflate(LayoutInflater.from(parent!!.context), parent, false)
                DisabledContactPermissionViewHolder(binding)
            }
            registerDefault { parent ->
                TypedItemViewHolder(BaseItemViewBinding.inflate(LayoutInflater.from(parent!!.context), parent, false))
            }
        }
        adapter3 = LoadingAdapter(registry)

        requireView().findViewById<RecyclerView>(ViewIds.user_threads_rv).apply {
            adapter = adapter3
            addOnScrollListener(scrollListener)
        }

        // The same RecyclerView is also handed to the base class along with the holder classes it
        // should know about.
        initAdapter(requireView().findViewById(ViewIds.user_threads_rv))
        setViewHolders(ArrayList<Class<*>>().apply {
            add(LabelViewHolder::class.java)
            add(InviteContactViewHolder::class.java)
            add(DisabledContactPermissionViewHolder::class.java)
            add(TypedItemViewHolder::class.java)
        })
    }

    /**
     * Returns -1 when the adapter is missing or no thread has this id; rows of other types never
     * match, even with an equal id.
     */
    private fun findThreadIndex(id: String?): Int {
        return adapter3?.items?.indexOfFirst { it is UserThreadModel && it.id == id } ?: -1
    }

    override fun showUserLeft(userLeftModel: UserLeftModel) {
        // A row is removed only when both the thread id and the internal id of the member found by
        // findCurrentUser match the event, so a leave by anyone else keeps the row.
        val index = adapter3?.items?.indexOfFirst {
            it is UserThreadModel && it.id == userLeftModel.threadId && it.findCurrentUser()?.internalUserId == userLeftModel.internalUserId
        } ?: -1
        if (index >= 0) {
            adapter3?.removeItem(index)
        }
    }

    override fun bindItems(viewHolder: RecyclerView.ViewHolder?, items: MutableList<SwipeButton>?) {
        // The position is read at bind time, and rows that are not threads get no swipe button.
        val index = viewHolder?.bindingAdapterPosition ?: return
        val thread = adapter3?.getItem(index) as? UserThreadModel ?: return
        val label: String
        val color: Int
        // Threads awaiting the current user's acceptance get a red "ignore"; otherwise
        // FirstLastName gives a grey "archive", and any other or null sign gives a grey "leave".
        // All three buttons call archiveThread.
        if (thread.stateValue == UserState.REQUIRES_ACCEPT_FROM_CURRENT_USER.value) {
            label = getString(R.string.ignore)
            color = getColorWithContext(R.color.red, requireContext())
        } else {
            when (thread.findCurrentUser()?.sign?.signType) {
                SignType.FirstLastName -> {
                    label = getString(R.string.archive)
                    color = getColorWithContext(R.color.grey4, requireContext())
                }
                else -> {
                    label = getString(R.string.leave)
                    color = getColorWithContext(R.color.grey4, requireContext())
                }
            }
        }
        items?.add(
            SwipeButton(label, 0, color, R.font.avenir_bold) { i ->
                if (adapter3?.items?.size != null && i < adapter3!!.items!!.size) {
                    (adapter3?.getItem(i) as? UserThreadModel)?.let {
                        viewModel?.archiveThread(it)
                    }
                }
            }
        )
    }

    override fun setMemberCount(memberCount: Int) {}

    /**
     * Appends to the existing rows; with force set, the loading row is also removed.
     */
    override fun setChatList(list: ArrayList<SerializableBase>, force: Boolean) {
        adapter3?.let {
            it.addItems(list)
            if (force) it.removeLoadingItem()
        }
    }

    override fun showChatPost(model: ChatPostModel) {
        // A new post updates the thread's preview in place and moves it to the top. For a thread
        // at index 3 it is removed, inserted at 0, notifyItemMoved(3, 0) animates the move and
        // notifyItemChanged(0) rebinds the new preview. If threadState is null, only the move
        // happens.
        val index = findThreadIndex(model.threadId)
        if (index >= 0) {
            (adapter3?.getItem(index) as? UserThreadModel)?.let { thread ->
                thread.threadState?.apply {
                    lastInternalUserId = model.internalUserId
                    lastMessage = model.messagePreview
                    lastMessageDate = model.date
                }
                adapter3?.let {
                    it.items.removeAt(index)
                    it.items.add(0, thread)
                    it.notifyItemMoved(index, 0)
                    it.notifyItemChanged(0)
                }
            }
        }
    }

    override fun setUnreadCount(unreadCount: Int) {
        requireView().findViewById<TextView>(ViewIds.remaining_dm_request_tv).text = getString(R.string.you_have_direct_messages, unreadCount)
    }

    /**
     * Counts every adapter row, labels, contacts and placeholder included, not only threads.
     */
    override fun getUnreadCount(): Int = adapter3?.items?.size ?: 0

    override fun updateMessageStatus(message: String, progress: Int) {
        requireView().findViewById<TextViewWithImages>(ViewIds.message_status_tv).apply {
            text = message
            // The progress value is used directly as the text colour.
            setTextColor(progress)
        }
    }

    override fun showTitle(title: String?) {
        // The title is matched as a thread id. Removing the last thread triggers a fresh thread
        // load, and the container is then hidden if any thread is left and shown if none is.
        val index = findThreadIndex(title)
        if (index >= 0) {
            adapter3?.removeItem(index)
            val threadModel = adapter3?.items?.firstOrNull { it is UserThreadModel }
            if (threadModel == null) viewModel?.loadThreads(false)
        }
        val threadModel = adapter3?.items?.firstOrNull { it is UserThreadModel }
        setMuted(threadModel != null)
    }

    override fun showThread(thread: UserThreadModel) {
        // The container is always hidden; a thread with a known id replaces its row, and an
        // unknown one is inserted at the top.
        setMuted(true)
        val threadModel = adapter3?.items?.firstOrNull { it is UserThreadModel && it.id == thread.id }
        if (threadModel != null) {
            updateThread(thread)
        } else (adapter3?.add(thread, 0))
    }

    override fun hideProgress() {
        // Every thread row is stamped with the current time as lastSeenDate, stored in the shared
        // UserThreadCache and rebound.
        adapter3?.items?.forEachIndexed { index, item ->
            if (item is UserThreadModel) {
                item.lastSeenDate = DateUtils.formatIsoTimestamp(Date())
                UserThreadCache.getInstance().addThread(item)
                adapter3?.notifyItemChanged(index)
            }
        }
    }

    override fun removeMessage(message: String, progress: Int) {
        requireView().findViewById<TextView>(ViewIds.remove_message_tv).apply {
            text = message
            setTextColor(progress)
        }
    }

    override fun setThreadList(list: ArrayList<UserThreadModel>) {
        if (adapter3 == null) setupRecycler()
        // A UserThreadModel instance serves as the comparator. The sorted threads then replace all
        // rows, contacts and placeholder included, which is why contacts are requested again
        // afterwards.
        Collections.sort(list, UserThreadModel())
        adapter3?.clearItems()
        adapter3?.addItems(list as ArrayList<SerializableBase>)
        viewModel?.loadContacts()
    }

    override fun onResume() {
        super.onResume()
        val hasContacts = AndroidUtils.hasPermission(Manifest.permission.READ_CONTACTS)
        // With the permission granted the placeholder is removed; contactsGranted makes the
        // contact load happen only on the first resume that finds the permission.
        if (hasContacts) setChatReady(false)
        if (!contactsGranted && hasContacts) {
            viewModel?.loadContacts()
            contactsGranted = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.loadThreads(false)

        requireView().findViewById<LinearLayout>(ViewIds.user_threads_nsv).let {
            val scrollChecker = ScrollChecker(it, ScrollChecker.ScrollDirection.VERTICAL)
            // created only for its effect on the layout; the instance is not kept
            VerticalOverScrollBounceEffectDecorator(scrollChecker)
        }

        // Alpha runs from 0 to 255, so 76 leaves the search background at about 30% opacity.
        binding?.searchView?.background?.alpha = 76
    }

    override fun onDestroyView() {
        // Disposed before the view is torn down so a debounced emission cannot reach
        // applySearchText after the view is gone.
        searchDisposable?.dispose()
        searchDisposable = null
        super.onDestroyView()
    }

    override fun updateThread(thread: UserThreadModel) {
        val index = findThreadIndex(thread.id)
        if (index >= 0) {
            adapter3?.update(thread, index)
        }
    }

    override fun setMuted(muted: Boolean) {
        // muted true hides the container and false shows it.
        requireView().findViewById<View>(ViewIds.not_enough_score_container_ll).visibility = if (muted) View.GONE else View.VISIBLE
    }

    override fun showSnackbar(message: String) {
        // The message is written into the discovery text view rather than a snackbar.
        requireView().findViewById<TextView>(ViewIds.open_discovery_tv).text = message
    }

    override fun setChatReady(enabled: Boolean) {
        // The placeholder is added only once, right after the last thread; with no threads,
        // indexOfLast gives -1, so it goes to index 0. Disabling removes the first placeholder
        // found.
        if (enabled) {
            val item = adapter3?.items?.firstOrNull { it is DisableContactPermissionModel }
            if (item == null) {
                val indexOfLast = adapter3?.items?.indexOfLast { it is UserThreadModel } ?: -1
                adapter3?.add(DisableContactPermissionModel(), indexOfLast + 1)
            }
        } else {
            val index = adapter3?.items?.indexOfFirst { it is DisableContactPermissionModel } ?: -1
            if (index >= 0) {
                adapter3?.removeItem(index)
            }
        }
    }

    override fun setTyping(typing: Boolean) {
        // typing true shows the remaining-message text and false hides it.
        requireView().findViewById<TextView>(ViewIds.remaining_dm_request_tv).visibility = if (typing) View.VISIBLE else View.GONE
    }
}
