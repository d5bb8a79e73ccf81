/*
 * Drives a tabbed list of posts through PostsPresenter: onViewCreated loads the bookmarks source,
 * and onViewReady wires tabs 0, 1 and 2 to bookmarks, liked posts and profile binding. The
 * presenter calls back through MessageListView to append posts, update single rows and set header
 * texts and visibilities. The fragment keeps its own posts list alongside the adapter's models.
 * setPosts builds the adapter on first use and copies the accumulated posts into it, and
 * clearMessages drops both, so the next setPosts starts a new adapter.
 */
package app.fragments

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ViewHolderModelAdapter
import app.databinding.ComposeDmBinding
import app.explore.PostsPresenter
import com.vallevia.fishbowl.R.id as ViewIds
import app.types.ShareSource
import app.ui.base.BaseFragment
import app.ui.callback.MessageListView
import app.util.ViewUtils
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.chat.MessageData
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView
import com.google.android.material.tabs.TabLayout

class UserPostsFragment : BaseFragment<PostsPresenter, ComposeDmBinding>(), MessageListView {

    /**
     * This is null until the first setPosts. clearMessages sets it back to null, which makes the
     * next setPosts call setupRecyclerView again.
     */
    private var postsAdapter: ViewHolderModelAdapter? = null
    /**
     * Holds every post appended since the last clearMessages, in arrival order. addMessage uses
     * the indexes in this list as adapter positions.
     */
    private val posts = arrayListOf<ViewHolderModel>()

    override fun createViewModel(): PostsPresenter {
        return PostsPresenter(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeDmBinding {
        return ComposeDmBinding.inflate(inflater, container, false)
    }

    override fun showMessage(userName: String) {
        view?.findViewById<TextView>(ViewIds.user_name_tv)
            ?.setText(userName)
    }

    /**
     * Replaces the model only in the adapter's list, not in posts, and a position outside that
     * list throws from set. Does nothing before the adapter exists.
     */
    override fun updateItemAt(model: ViewHolderModel, position: Int) {
        postsAdapter
            ?.models
            ?.set(position, model)

        postsAdapter?.notifyItemChanged(position)
    }

    override fun setMessagesLoading(loading: Boolean) {
        view?.findViewById<RecyclerView>(ViewIds.posts_rv)
            ?.apply {
                ViewUtils.setVisible(this, loading)
            }
    }

    /**
     * An empty name both clears the text and hides the view.
     */
    override fun showError(crowdName: String) {
        view?.findViewById<TextView>(ViewIds.crowd_name_tv)
            ?.setText(crowdName)

        view?.findViewById<TextView>(ViewIds.crowd_name_tv)
            ?.apply {
                ViewUtils.setVisible(this, crowdName.isNotEmpty())
            }
    }

    override fun clearMessages() {
        postsAdapter = null
        posts.clear()
    }

    override fun setChatEnabled(enabled: Boolean) {
        requireView().findViewById<RelativeLayout>(ViewIds.dm_user_profile_rl)
            .run {
                ViewUtils.setVisible(this, enabled)
            }
    }

    override fun setTypingVisible(visible: Boolean) {
        requireView().findViewById<RelativeLayout>(ViewIds.profile_selected_view_rl)
            .run {
                ViewUtils.setVisible(this, visible)
            }
    }

    override fun showUserMenu(user: User) {
        requireView().findViewById<ProfileAvatarView>(ViewIds.profile_avatar_view)
            .bindSignType(user, SignType.FirstLastName)
    }

    /**
     * Visibility follows isRead, while a null resId leaves the previous text in place.
     */
    override fun setReadState(isRead: Boolean, resId: Int?) {
        view?.findViewById<TextView>(ViewIds.status_tv)
            ?.apply {
                ViewUtils.setVisible(this, isRead)
            }

        resId?.also {
            view?.findViewById<TextView>(ViewIds.status_tv)
                ?.setText(it)
        }
    }

    /**
     * Appends rather than replaces. For example, with 5 posts held and 3 new ones, posts grows to
     * 8, the adapter gets a fresh copy of all 8, and the insert notification covers positions 5 to
     * 7.
     */
    override fun setPosts(viewHolderModels: ArrayList<PostModel>) {
        if (null == postsAdapter)
            setupRecyclerView()

        posts.addAll(viewHolderModels)
        // The adapter gets a copy, so later changes to posts do not reach the adapter's list until
        // the next setPosts.
        postsAdapter?.models = ArrayList<ViewHolderModel>(posts)
        postsAdapter?.notifyItemRangeInserted(posts.size - viewHolderModels.size, viewHolderModels.size)
    }

    /**
     * The title is shown only when showThreadType is true and the title is not empty.
     */
    override fun setSearchText(userTitle: String, showThreadType: Boolean) {
        view?.findViewById<TextView>(ViewIds.user_title_tv)
            ?.setText(userTitle)

        view?.findViewById<TextView>(ViewIds.user_title_tv)
            ?.apply {
                ViewUtils.setVisible(this, showThreadType && userTitle.isNotEmpty())
            }
    }

    /**
     * A message with a post id refreshes the first matching row and returns, skipping the typing
     * check. Otherwise, a non-empty profile id sets typing visibility from the presenter's
     * pending-message state, or false if the presenter is null.
     */
    override fun addMessage(messageData: MessageData) {
        if (messageData.postId.orEmpty().isNotEmpty()) {

            posts.withIndex().forEach {
                if (it.value.id == messageData.postId) {
                    postsAdapter?.notifyItemChanged(it.index)
                    return
                }
            }
        }

        if(messageData.profileId.orEmpty().isNotEmpty())
            setTypingVisible(viewModel?.hasPendingMessage() ?: false)
    }

    /**
     * Shows the position as its decimal text.
     */
    override fun setPosition(position: Int) {
        view?.findViewById<TextView>(ViewIds.count_tv)
            ?.setText("$position")
    }

    override fun showNotice(companyName: String) {
        view?.findViewById<TextView>(ViewIds.company_name_tv)
            ?.setText(companyName)
    }

    /**
     * Must run while the view exists. If the view is null, the adapter is still created but never
     * attached to a RecyclerView.
     */
    fun setupRecyclerView() {
        postsAdapter = ViewHolderModelAdapter().apply {
            // The presenter receives the adapter's item events; a null viewModel leaves the
            // listener null.
            listener = viewModel
        }

        view?.findViewById<RecyclerView>(ViewIds.posts_rv)
            ?.apply {
                val rcLayoutManager = WrappedLinearLayoutManager(context, true)
                    .apply {
                        scrollToPosition(0)
                    }

                layoutManager = rcLayoutManager
                adapter = postsAdapter

                OverScrollDecoratorHelper.setUpOverScroll(this, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL)
            }
    }

    override fun showWarning(location: String) {
        view?.findViewById<TextView>(ViewIds.location_tv)
            ?.setText(location)

        view?.findViewById<TextView>(ViewIds.location_tv)
            ?.apply {
                ViewUtils.setVisible(this, location.isNotEmpty())
            }
    }

    /**
     * Does not move the list. It clears isSelected on each selected PostModel and refreshes that
     * row through updateItemAt, and leaves models of other types untouched.
     */
    override fun scrollToBottom() {
        postsAdapter?.models
            ?.withIndex()
            ?.forEach {
                val item = it.value
                if (item is PostModel) {
                    if (item.isSelected) {
                        item.isSelected = false
                        updateItemAt(item, it.index)
                    }
                }
            }
    }

    /**
     * A null or empty text hides the link view.
     */
    override fun setMessageText(text: String?) {
        requireView().findViewById<TextView>(ViewIds.user_link_tv)
            .setText(text)

        requireView().findViewById<TextView>(ViewIds.user_link_tv)
            .apply {
                ViewUtils.setVisible(this, text.isNullOrEmpty().not())
            }
    }

    /**
     * Loads the bookmarks source, the same one tab 0 loads, before any tab listener is attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel?.run {
            loadPosts(ShareSource.BOOKMARKS)
        }
    }

    override fun onViewReady() {
        requireView().findViewById<TabLayout>(ViewIds.tab_layout)
            .apply {

                // Only selection changes trigger loads. Reselecting the current tab does nothing,
                // and tab positions beyond 2 are ignored.
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        when (tab?.position) {
                            0 -> {
                                viewModel?.loadPosts(ShareSource.BOOKMARKS)
                            }
                            1 -> {
                                viewModel?.run {
                                    loadPosts(ShareSource.LIKED)
                                }
                            }
                            2 -> {
                                viewModel?.bindProfile()
                            }
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {}

                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                })
            }

        // Tapping the profile row asks the presenter to toggle direct messaging; setChatEnabled
        // decides whether this row is visible.
        requireView().findViewById<RelativeLayout>(ViewIds.dm_user_profile_rl).setOnClickListener {
            viewModel?.toggleDirectMessage()
        }
    }

    override fun clearViews() {

    }
}
