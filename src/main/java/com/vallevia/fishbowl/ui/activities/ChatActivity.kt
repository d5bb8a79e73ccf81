/*
 * Shows one direct-message thread. onCreate gives the presenter the intent's thread id, makes the
 * presenter the adapter's listener, connects the chat socket and starts loading. The presenter
 * then calls back through ChatView to fill in the header, messages, loading row and send bar. The
 * adapter's message list is the screen's state: the callbacks edit it in place, a header once
 * shown is kept first, at most one loading row is added at a time, and chatId is read from the
 * newest post in it.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.ChatAdapter
import app.base.BaseActivity
import app.chat.socket.ChatSocketManager
import app.databinding.ChatBinding
import app.fragments.UserPostsFragment
import app.navigation.IntentFactory
import app.presenters.ChatDetailPresenter
import app.support.DateUtils
import app.support.UserThreadCache
import app.ui.chat.ChatView
import app.util.hasHttpScheme
import app.util.loadImage
import com.vallevia.fishbowl.model.chat.BaseChatModel
import com.vallevia.fishbowl.model.chat.ChatHeaderModel
import com.vallevia.fishbowl.model.chat.ChatPostModel
import com.vallevia.fishbowl.model.chat.ChatPostsModelType

/**
 * One direct-message thread: its header, its messages, and the input that sends text and the
 * queued posts or profile picked in the compose panel. The thread id comes in the intent.
 */
class ChatActivity : BaseActivity<ChatDetailPresenter, ChatBinding>(), ChatView {

    private val adapter = ChatAdapter()

    override val chatId: Long?
        get() = adapter.messages.filterIsInstance<ChatPostModel>().lastOrNull()?.date
            ?.let { DateUtils.parseTimestampOrNow(it).time }

    override fun createPresenter(): ChatDetailPresenter = ChatDetailPresenter(this)

    override fun createBinding(): ChatBinding = ChatBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpToolbar(binding.toolbar)
        // Must be set before loadThread and before the toolbar opens the menu, since both use it.
        // A missing extra leaves it null.
        presenter.threadId = intent.getStringExtra("com.vallevia.fishbowl.ui.activities.user_thread_model")
        adapter.listener = presenter
        binding.chatPostsRv.layoutManager = LinearLayoutManager(this)
        binding.chatPostsRv.adapter = adapter
        // Messages of the other user arrive through the chat socket while this screen is open.
        ChatSocketManager.connect()
        // Runs last, so the adapter is already attached when the presenter's callbacks start
        // adding rows.
        presenter.loadThread()
    }

    override fun onViewReady() {
        binding.sendTv.setOnClickListener {
            presenter.sendDirectMessage(binding.messageEt.text.toString())
            // The field is cleared right after its text is handed on; an empty text is still
            // passed to the presenter.
            binding.messageEt.text.clear()
        }
        binding.postsIv.setOnClickListener { toggleComposePanel() }
        binding.toolbar.setOnClickListener {
            launchActivityForResult(IntentFactory().createChatMenuIntent(this, presenter.threadId))
        }
    }

    /** The menu's OK result with finish_activity (the chat left) closes the chat too. */
    override fun onActivityResultReceived(result: ActivityResult) {
        if (result.data?.getBooleanExtra("com.vallevia.fishbowl.ui.activities.finish_activity", false) == true) finish()
    }

    private fun toggleComposePanel() {
        // The compose fragment is added on the first tap only, and later taps just flip the
        // container's visibility. The lookup also finds a fragment the manager restored, so it is
        // never added twice.
        if (supportFragmentManager.findFragmentById(binding.dmComposeViewFl.id) == null) {
            supportFragmentManager.beginTransaction().add(binding.dmComposeViewFl.id, UserPostsFragment()).commit()
        }
        binding.dmComposeViewFl.isVisible = !binding.dmComposeViewFl.isVisible
    }

    override fun showChatTitle(text: String) {
        binding.messageEt.hint = text
    }

    override fun showChatUnread(count: Int) {
        binding.sendPostsCountTv.text = count.toString()
        // A zero count hides the badge, and refreshSendData then hides the whole send-data strip
        // if nothing else in it is shown.
        binding.sendPostsCountTv.isVisible = count > 0
        refreshSendData()
    }

    /**
     * With enabled true the input is replaced by the text of [icon]: the thread blocks posting.
     */
    override fun setChatState(enabled: Boolean, icon: Int) {
        binding.timeExpiredTv.setText(icon)
        binding.timeExpiredTv.isVisible = enabled
        // The input and the blocking message are shown in turn, never both.
        binding.sendContainerLl.isVisible = !enabled
    }

    override fun showChatMessages(list: ArrayList<out BaseChatModel>, append: Boolean) {
        // The header is kept aside before clearing, so a full reload keeps it at the top. With
        // append set, the new rows go after the ones already there.
        val header = adapter.messages.firstOrNull { it is ChatHeaderModel }
        if (!append) {
            adapter.messages.clear()
            header?.let { adapter.messages.add(it) }
        }
        adapter.messages.addAll(list)
        adapter.notifyDataSetChanged()
        scrollToLast()
    }

    override fun showChatMessage(item: BaseChatModel) {
        // The loading row is removed first, so the new message isn't placed after it.
        removeLoading()
        adapter.messages.add(item)
        // The new row's position is the last index: with five rows before, it is inserted at index
        // 5.
        adapter.notifyItemInserted(adapter.messages.size - 1)
        scrollToLast()
    }

    override fun showChatPair(atName: String, atMail: String) {
        binding.chatTitleTv.text = atName
        binding.subChatTitleTv.text = atMail
    }

    /**
     * [status] is the profile picked to send: its image url, or its initials; null clears it.
     */
    override fun showChatStatus(status: String?) {
        // A status for which hasHttpScheme holds is loaded as an image. Any other string, such as
        // initials like "JD", shows as text, and null hides both views.
        val isUrl = status?.hasHttpScheme() == true
        binding.sendProfileImageIv.isVisible = isUrl
        binding.sendProfileImageTv.isVisible = status != null && !isUrl
        if (isUrl) binding.sendProfileImageIv.loadImage(status) else binding.sendProfileImageTv.text = status
        refreshSendData()
    }

    private fun refreshSendData() {
        // The strip is visible while any one of its three pieces is visible. Both the count setter
        // and the status setter call this, so it stays in step with either.
        binding.sendDataContainerLl.isVisible = binding.sendProfileImageIv.isVisible ||
                binding.sendProfileImageTv.isVisible || binding.sendPostsCountTv.isVisible
    }

    override fun showChatHeader(header: ChatHeaderModel) {
        adapter.chatId = presenter.currentUserId
        adapter.currentUserId = presenter.currentUserId ?: "0"
        // The users come from the cached thread, or an empty list when the thread isn't cached,
        // and are copied into a new ArrayList.
        adapter.users = ArrayList(UserThreadCache.getInstance().findThread(presenter.threadId)?.users ?: emptyList())
        // Any earlier header is removed first, so repeated calls keep exactly one header at index
        // 0.
        adapter.messages.removeAll { it is ChatHeaderModel }
        adapter.messages.add(0, header)
        adapter.notifyDataSetChanged()
    }

    override fun showChatEmpty() {
        removeLoading()
        scrollToLast()
    }

    override fun showChatLoading() {
        removeLoading()
        adapter.messages.add(BaseChatModel(ChatPostsModelType.LOADING))
        adapter.notifyItemInserted(adapter.messages.size - 1)
        scrollToLast()
    }

    private fun removeLoading() {
        // A full refresh happens only when a loading row was actually removed.
        if (adapter.messages.removeAll { it.modelType == ChatPostsModelType.LOADING }) adapter.notifyDataSetChanged()
    }

    private fun scrollToLast() {
        // This guards the empty list, where the last index would be -1.
        if (adapter.itemCount > 0) binding.chatPostsRv.scrollToPosition(adapter.itemCount - 1)
    }

    override fun setChatTypingVisible(visible: Boolean) {
        binding.dmConnectionDownL.root.isVisible = visible
    }

    override fun setChatScrollable(value: Boolean) {
        binding.chatPostsRv.isNestedScrollingEnabled = value
        if (value) binding.messageEt.requestFocus()
    }
}
