/*
 * Loads and shows one company's feed. With no search query it does a combined load of recommended
 * ("WYWA"), pinned and recent posts. With a query it loads search results by page. Combined
 * results become one list of rows with section titles and are handed to the list presenter. Later
 * pages come through onLoadMore and stop once a page comes back empty. Call the setters for
 * company, category, name and query before loadFeed.
 */
package app.explore

import android.view.Gravity
import android.view.ViewGroup
import app.api.ApiProvider
import app.bowl.ui.FeedItemViewHolder
import app.ui.callback.ActionOverlayView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CategoriesModel
import com.vallevia.fishbowl.model.CompanyPostsModel
import com.vallevia.fishbowl.model.PinnedPostsModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.TitleModel
import com.vallevia.fishbowl.model.ViewHolderModel
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import feed.FeedAdapter
import feed.FeedHelper
import io.reactivex.Observable
import app.postfeed.BasePresenter
import app.postfeed.PostItemPresenter
import app.dravetra.RetryableRequest
import app.dravetra.buildRequest
import app.support.PinnedPostCache
import app.util.getColorWithContext

class CompanyFeedPresenter(
    private val view: ActionOverlayView,
    private val listView: PostItemPresenter?,
) : BasePresenter(view, listView), FeedAdapter.FeedListener, FeedItemViewHolder.DismissListener {

    /**
     * Kept so a new combined load can dispose of the one still in flight.
     */
    private var postsReceiver: RetryableRequest<CompanyPostsModel>? = null
    private var companyId: String? = null
    private var feedName: String? = null
    private var searchQuery: String = ""
    private var category: CategoriesModel? = null
    /**
     * Set by showPosts and checked by onLoadMore. It is only updated when listView is non-null.
     */
    private var emptyFeed = false

    /**
     * Once true, later combined loads send an empty list in place of the WYWA request. A reload
     * then shows no WYWA section or titles.
     */
    private var hasWywaPosts: Boolean = false

    override fun onStart2() {}

    override fun initDisposables() {
        super.initDisposables()
        FeedHelper.attachListener(this)
    }

    /**
     * An empty query means the combined company load. Otherwise it fetches the first search page
     * of 20.
     */
    fun loadFeed() {
        if (searchQuery.isEmpty()) {
            loadCompanyPosts()
        } else {
            loadPosts(0, 20)
        }
    }

    fun setCategory(category: CategoriesModel?) {
        this.category = category
    }

    fun setCompanyId(companyId: String?) {
        this.companyId = companyId
    }

    fun setFeedName(feedName: String?) {
        this.feedName = feedName
    }

    fun setSearchQuery(query: String) {
        searchQuery = query
    }

    fun getCategory() = category

    fun getCompanyId() = companyId

    fun getSearchQuery() = searchQuery

    fun getView() = view

    /**
     * emptyFeed is decided before the placeholder is added. An empty result therefore still stops
     * paging, while the list shows a single PostModel(21) row carrying the feed name.
     */
    private fun showPosts(items: ArrayList<ViewHolderModel>) {
        listView?.apply {
            isAdmin = true
            emptyFeed = items.isEmpty()
            if (items.isEmpty()) {
                val empty = PostModel(21)
                empty.feedName = feedName
                items.add(empty)
            }

            source = companyId
            this.eventView.showPosts(items)
        }
    }

    /**
     * Text and color are filled only when the view has a context. Otherwise the title row is added
     * blank.
     */
    private fun createTitle(id: String, stringId: Int, colorId: Int, textSize: Float, gravity: Int) = TitleModel().apply {
        this.id = id
        view.getContext()?.let { context ->
            title = context.getString(stringId)
            titleColor = colorId.getColorWithContext(context)
        }
        this.textSize = textSize
        this.gravity = gravity
        width = ViewGroup.LayoutParams.MATCH_PARENT
    }
    /**
     * Rows are ordered as WYWA titled section, one row grouping all pinned posts, then recent
     * posts. For example, 2 WYWA, 3 pinned and 5 recent posts give title, 2 posts, title, pinned
     * row and 5 posts, which is 10 rows.
     */
    private fun bindCompanyPosts(model: CompanyPostsModel) {
        val newList = ArrayList<ViewHolderModel>()
        //Add WYWA posts
        val wywaPosts = model.wywaPosts
        if(!wywaPosts.isNullOrEmpty()) {
            hasWywaPosts = true
            newList.add(createTitle("1", R.string.in_case_you_missed_it, R.color.grey4, 14f, Gravity.START or Gravity.CENTER_VERTICAL))
            newList.addAll(wywaPosts)
            newList.add(createTitle("2", R.string.recent_posts, R.color.grey13, 14f, Gravity.START or Gravity.CENTER_VERTICAL))
        }
        //Add PINNED posts
        val pinnedPosts = model.pinnedPosts
        if (!pinnedPosts.isNullOrEmpty()) {
            // The pinned cache is written only for a non-empty companyId.
            companyId?.let { if (it.isNotEmpty()) PinnedPostCache.setPosts(it, pinnedPosts) }
            newList.add(PinnedPostsModel().also { m -> m.pinnedPosts = pinnedPosts })
        }
        //Add Rest of the posts
        val recentPosts = model.posts
        if (!recentPosts.isNullOrEmpty()) {
            newList.addAll(recentPosts)
        }
        showPosts(newList)
    }

    /**
     * zip emits only after all three requests succeed, so any single failure drops the whole load.
     * The onError handler then only hides the overlay. Pinned posts are fetched only when no
     * category is set, and recent posts are page 0 of 20 filtered by the category id.
     */
    private fun loadCompanyPosts() {
        postsReceiver?.dispose()
        postsReceiver = buildRequest<CompanyPostsModel> {
            val wywaRequest = if (hasWywaPosts) Observable.just(ArrayList<PostModel>()) else ApiProvider.getFishbowlAPI().getRecommendedCompanyPosts(companyId)
            val pinnedRequest = if (category == null) ApiProvider.getFishbowlAPI().getCompanyPinnedPosts(companyId) else Observable.just(ArrayList<PostModel>())
            val recentPostsRequest = ApiProvider.getFishbowlAPI().getCompanyPosts(companyId, 0, 20, category?.id)
            val zipper = Observable.zip(wywaRequest, pinnedRequest, recentPostsRequest ){t1,t2,t3 ->
                val newModel = CompanyPostsModel()
                // Marks WYWA posts as recommended before they are bound.
                t1.forEach { it.isRecommended=true }
                newModel.wywaPosts = t1
                newModel.pinnedPosts = t2
                newModel.posts = t3
                return@zip newModel
            }
            submit(zipper)
            // Results that arrive after the screen is detached are ignored.
            onNext { model -> if (view.isScreenAdded()) { view.hideOverlay(); bindCompanyPosts(model); view.setOverlayVisible(false) } }
            onError { _, _ -> view.setOverlayVisible(false)  }
        }
    }

    /**
     * This request is not stored, so a later load does not cancel it. Search always asks for 20
     * items whatever size is. A null posts field becomes an empty list, which sets emptyFeed and
     * ends paging.
     */
    private fun loadPosts(page: Int, size: Int) {
        buildRequest<ArrayList<PostModel>> {
            submit(
                if (searchQuery.isEmpty()) ApiProvider.getFishbowlAPI().getCompanyPosts(companyId, page, size, category?.id)
                else ApiProvider.getFishbowlAPI().searchCompany(companyId, searchQuery, page, 20).flatMap { Observable.just(it.posts ?: ArrayList()) }
            )
            onNext = { list -> if (view.isScreenAdded()) { showPosts(ArrayList<ViewHolderModel>(list)); view.setOverlayVisible(false) } }
            // A failed page keeps what was shown; only the overlay is hidden.
            onError { _, _ -> if (view.isScreenAdded()) view.setOverlayVisible(false) }
        }
    }

    /**
     * No further pages are requested once showPosts has seen an empty result.
     */
    override fun onLoadMore(page: Int) {
        if (!emptyFeed) loadPosts(page, 20)
    }

    /**
     * Posts an event to open the main feed composer, then closes this screen.
     */
    override fun onDismiss() {
        EventBus.getInstance().post(BusEvent(EventType.OPEN_MAIN_FEED_COMPOSE_VIEW))
        view.finishActivity()
    }

}
