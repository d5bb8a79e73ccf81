/*
 * Lists direct-message threads and lets the user unarchive or delete each one from swipe buttons.
 * ThreadPresenter loads threads and reports back through the ThreadDetailView methods:
 * setThreadList fills the adapter, showThread and showTitle add or remove single threads, and
 * setMuted swaps between the thread list and the notEnoughScore panel. The presenter also sets
 * that panel's title, subtitle, counter and button text. The adapter is built in setupAdapter and
 * stored in the inherited threads field, which the other methods read through safe calls, so it
 * has to exist before threads are loaded.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SingleTypeAdapter
import app.bowl.ui.UserThreadViewHolder
import app.databinding.ArchivedDmBinding
import app.databinding.UserThreadViewHolderBinding
import app.explore.ThreadPresenter
import app.recycler.ViewHolderRegistry
import app.support.DateUtils
import app.support.SwipeCallback
import app.support.UserThreadCache
import app.ui.callback.ThreadDetailView
import app.ui.holders.ItemCallback
import app.util.getColorWithContext
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.UserThreadModel
import java.util.Date

class DirectMessagesFragment : ThreadListFragment<ThreadPresenter, ArchivedDmBinding>(), ThreadDetailView {
    override fun bindItems(
        adapterViewHolder: RecyclerView.ViewHolder?,
        list: MutableList<SwipeCallback.SwipeButton>?
    ) {
        // The position is read when the buttons are built to decide whether to show them. Both
        // listeners read the holder's position again at tap time.
        val position = adapterViewHolder?.adapterPosition
        val thread = position?.let { threads?.getItem(it) }
        // Buttons are only offered when the swiped row maps to a thread. The list receives the
        // unarchive button first and the delete button second.
        if (thread != null && position != null) {
            list?.add(
                SwipeCallback.SwipeButton(
                    this@DirectMessagesFragment.getString(R.string.unarchive),
                    0,
                    getColorWithContext(R.color.grey4, this@DirectMessagesFragment.requireContext()),
                    R.font.avenir_bold,
                    SwipeCallback.OnButtonClickListener { index -> unarchiveThread(adapterViewHolder?.adapterPosition ?: -1, index) }
                )
            )

            list?.add(
                SwipeCallback.SwipeButton(
                    this@DirectMessagesFragment.getString(R.string.delete),
                    0,
                    getColorWithContext(R.color.red, this@DirectMessagesFragment.requireContext()),
                    R.font.avenir_bold,
                    SwipeCallback.OnButtonClickListener { index -> deleteThread(adapterViewHolder?.adapterPosition ?: -1, index) }
                )
            )
        }
    }

    override fun createViewModel(): ThreadPresenter = ThreadPresenter(this)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ArchivedDmBinding = ArchivedDmBinding.inflate(inflater, container, false)

    /**
     * setupAdapter runs before loadThreads so that the threads adapter exists when results reach
     * setThreadList. While threads is null, items passed there are dropped by the safe call.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        viewModel?.loadThreads(true)
    }

    override fun setThreadList(threads: ArrayList<UserThreadModel>) {
        // UserThreadModel is the comparator: the loaded threads are sorted newest first, and the
        // adapter holds what the server returned.
        threads.sortWith(UserThreadModel())
        // addItems adds to whatever the adapter already holds, and nothing here clears it first.
        this.threads?.addItems(threads)
    }

    override fun setMuted(delete: Boolean) {
        // setMuted(false) shows the notEnoughScore panel and hides the list, and setMuted(true)
        // does the reverse.
        binding?.notEnoughScore?.container?.visibility = if (!delete)  View.VISIBLE else View.GONE
        binding?.dmList?.visibility = if (!delete) View.GONE else View.VISIBLE
    }

    override fun removeMessage(text: String, color: Int) {
        binding?.notEnoughScore?.titleTv?.text = text
        binding?.notEnoughScore?.titleTv?.setTextColor(color)
    }

    override fun updateMessageStatus(text: String, color: Int) {
        binding?.notEnoughScore?.subtitleTv?.text = text
        binding?.notEnoughScore?.subtitleTv?.setTextColor(color)
    }

    override fun onViewReady() {
        // Tapping the panel's button opens discovery through the presenter.
        binding?.notEnoughScore?.goToExploreTv?.setOnClickListener { it ->
            this@DirectMessagesFragment.onNewThreadClick(
                it
            )
        }
    }

    override fun showSnackbar(text: String) {
        binding?.notEnoughScore?.goToExploreTv?.text = text
    }

    /**
     * The new thread goes to the top of the list, and the list is made visible in case the empty
     * panel was showing.
     */
    override fun showThread(userThreadModel: UserThreadModel) {
        threads?.add(userThreadModel, 0)
        setMuted(true)
    }

    override fun showTitle(threadId: String?) {
        // Matches by id. The result is -1 when no item has this id or the adapter is missing, and
        // in that case nothing changes.
        val adapterIndex =
            threads?.items?.indexOfFirst { (it as UserThreadModel).id == threadId } ?: -1
        if (adapterIndex != -1) {
            threads?.removeItem(adapterIndex)
            // Removing the last thread switches back to the notEnoughScore panel.
            if (threads?.items.isNullOrEmpty()) {
                viewModel?.getHostActivity()
                setMuted(false)
            }
        }
    }

    override fun setTyping(typing: Boolean) {
        binding?.notEnoughScore?.remainingRequestsTv?.visibility =
            if (typing) View.VISIBLE else View.GONE
    }

    override fun setUnreadCount(count: Int) {
        binding?.notEnoughScore?.remainingRequestsTv?.text = getString(R.string.you_have_direct_messages, count)
    }

    override fun hideProgress() {
        // Every loaded thread gets the current time as its ISO-formatted lastSeenDate and is
        // stored in the shared UserThreadCache. Each row is then redrawn one position at a time.
        threads?.items?.forEachIndexed { index, item ->
            (item as UserThreadModel).apply {
                lastSeenDate = DateUtils.formatIsoTimestamp(Date())
                UserThreadCache.getInstance().addThread(this)
                threads?.notifyItemChanged(index)
            }
        }
    }

    private fun deleteThread(position: Int, index: Int) {
        val size = threads?.items?.size ?: 0
        // The swipe index and the tap-time position are checked against the list size before
        // the item is looked up.
        if (index < size && position in 0 until size) {
            val thread = threads?.getItem(position)
            if (thread != null) {
                viewModel?.leaveThread(thread)
            }
        }
    }

    private fun unarchiveThread(position: Int, index: Int) {
        val size = threads?.items?.size ?: 0

        // With 3 threads, a tap-time position of 3 fails this check, as does the -1 passed when
        // the holder is gone. In either case nothing is sent to the presenter.
        if (index < size && position in 0 until size) {
            val item = threads?.getItem(position)
            if (item != null) {
                viewModel?.restoreThread(item)
            }
        }
    }

    fun setupAdapter() {
        val registry = ViewHolderRegistry()

        // This factory builds the rows for this layout. Tapping a row asks the presenter to
        // refresh that thread's chat.
        registry.registerFactory(R.layout.view_holder_user_thread) { parent ->
            val binding = UserThreadViewHolderBinding.inflate(
                LayoutInflater.from(parent!!.context),
                parent,
                false
            )
            UserThreadViewHolder(binding, object : ItemCallback<UserThreadModel> {
                override fun onItemAt(item: UserThreadModel, position: Int) {
                    viewModel?.refreshChat(item)
                }
            })
        }

        // threads is assigned before it is attached to dmList, and initAdapter receives the list
        // after its adapter is set.
        threads = SingleTypeAdapter(registry)

        binding?.dmList?.apply {
            adapter = threads
            initAdapter(this)
        }
    }

    private fun onNewThreadClick(view: View) {
        viewModel?.openDiscovery()
    }
}
