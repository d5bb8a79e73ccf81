package app.presenters

import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import app.api.ApiProvider
import app.bowl.ui.FeedItemViewHolder
import app.dravetra.buildRequest
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.postfeed.PostItemPresenter
import app.ui.chat.UserCompanyMentionsView
import app.util.getAffiliationName
import app.util.getColorWithContext
import app.util.getCurrentUser
import app.util.isJoinedById
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.TitleModel
import feed.FeedAdapter
import feed.FeedHelper

class PostFeedPresenter(
    private val view: UserCompanyMentionsView,
    private val host: PostItemPresenter?
) : BasePresenter(view), FeedAdapter.FeedListener, FeedItemViewHolder.BowlClickListener {

    private var emptyState = false

    /**
     * Placeholder row shown when the first page comes back empty. It uses the current user's
     * affiliation name, which may be null when there is no current user.
     */
    private fun buildNoCompanyMentionsModel(): TitleModel {
        val model = TitleModel()
        model.id = "1"

        val context = view.getScreenContext()
        model.title = context.getString(R.string.no_user_company_mentions, getCurrentUser()?.let {
            it.getAffiliationName()
        })
        model.titleColor = R.color.grey4.getColorWithContext(context)
        model.textSize = 14f
        model.gravity = Gravity.CENTER
        model.width = ViewGroup.LayoutParams.MATCH_PARENT
        model.textAllCaps = true
        return model
    }

    override fun onRefresh() {
        FeedHelper.attachListener(this)
    }

    override fun onBowlClicked(bowlId: String) {
        val follow = !bowlId.isJoinedById()
        Navigator.getInstance().openScreenWithFlags(bowlId, false, follow, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false)
    }

    /**
     * Once a page comes back empty, no further pages are requested until the empty flag is
     * cleared.
     */
    override fun onLoadMore(page: Int) {
        if (!emptyState) loadPosts(page)
    }

    override fun onStart2() {}

    fun isEmptyState() = emptyState

    fun setEmptyState(emptyState: Boolean) {
        this.emptyState = emptyState
    }

    /**
     * Pages are requested 20 posts at a time. An empty result sets the empty flag.
     */
    fun loadPosts(page: Int = 0) {
        buildRequest<ArrayList<PostModel>?> {
            val observable = ApiProvider.getFishbowlAPI().getUserPosts(page, 20)
            submit(observable)
            onNext = { posts ->
                view.setLoading(false)
                setEmptyState(posts.size == 0)

                host?.eventView?.let { eventView ->
                    eventView.showPosts(when {
                        // Only an empty first page is swapped for the placeholder row. An empty
                        // later page is passed on as an empty list.
                        isEmptyState() && page == 0 -> arrayListOf(buildNoCompanyMentionsModel())
                        else -> posts
                    })
                }
            }

            onError = { _, _ ->
                view.setLoading(false)
            }
        }
    }
}
