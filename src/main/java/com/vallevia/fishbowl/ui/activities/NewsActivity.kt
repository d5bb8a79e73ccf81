/*
 * Shows a news article in a WebView with a reaction bar under it, and serves as the ReactionView
 * that a NewsPresenter fills through the show* callbacks. On each start it loads the URL from the
 * intent. It then gives the presenter that URL and the launching class name. It also passes either
 * a post id to fetch or a comment model to bind. onStop wipes the WebView and all cookies, so each
 * return to the screen reloads the page. Page progress calls toggleLockedUserSheet with true below
 * 75 percent and false from 75 up.
 */
package com.vallevia.fishbowl.ui.activities

import android.graphics.Rect
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import app.base.BaseActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ReactionCounters
import com.vallevia.fishbowl.model.ReactionType
import com.vallevia.fishbowl.model.TrendingNews
import com.vallevia.fishbowl.model.ViewHolderModel
import app.databinding.TrendingNewsBinding
import app.presenters.NewsPresenter
import app.support.UrlInterceptClient
import app.util.getColorWithContext
import app.ui.chat.ReactionView

class NewsActivity : BaseActivity<NewsPresenter, TrendingNewsBinding>(), ReactionView {

    companion object

    /**
     * Records whether toggleLockedUserSheet was last called with true, so each crossing of the
     * 75-percent mark calls it once instead of on every progress tick.
     */
    private var isPageLoading: Boolean = false

    // The screen's views under the names it looks them up by, from its layout's binding.
    private val news_web_view get() = binding.trendingNewsWv
    private val news_reaction_indicator get() = binding.reactionView
    private val news_name_text get() = binding.reactionNameTvReply
    private val news_react_icon get() = binding.imageLikeIvReply
    private val news_react_layout get() = binding.imageLikeContainerReply
    private val news_date_text get() = binding.messageTime
    private val news_action_layout get() = binding.repliesContainerLl
    private val news_count_layout get() = binding.descriptionLl
    private val news_replies_text get() = binding.repliesCountsTv
    private val news_sign_type_text get() = binding.signTypeTv
    override fun createBinding(): TrendingNewsBinding {
        return TrendingNewsBinding.inflate(layoutInflater)
    }

    /**
     * The int is turned into a color through getColorWithContext before it tints the name text.
     */
    override fun showReactionAt(i: Int, name: String) {
        news_name_text.text = name
        news_name_text.setTextColor(i.getColorWithContext(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.trending_news_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Home runs back navigation and reports the item consumed; the four menu actions go to the
     * presenter, but the method still returns false for them and for any other id.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.send_email -> presenter.trackNewsShare()
            R.id.copy_link -> presenter.copyLinkToClipboard()
            R.id.share_via -> presenter.openMoreOptions()
            R.id.open_in_browser -> presenter.openNewsUrl()
        }
        return false
    }

    override fun onViewReady() {
        news_action_layout.setOnClickListener { presenter.refreshOnReturn() }
        news_react_layout.setOnClickListener { presenter.reapplyReaction() }
        news_react_layout.setOnLongClickListener {
            val rect = Rect()
            it.getGlobalVisibleRect(rect)
            // The popup sits at the icon's left edge and 3.5 icon heights above its top; an icon
            // with top 1000 px and height 40 gives y = 1000 - 140 = 860.
            presenter.showEmojiPopup(it, rect.left, (rect.top - rect.height() * 3.5).toInt(), 0)
            true
        }
        // The long press on the indicator anchors to the react layout's rectangle, not its own,
        // and passes the layout's left plus the sign-type label's width as the last argument.
        news_reaction_indicator.setOnLongClickListener {
            val rect = Rect()
            val x = news_sign_type_text
            news_react_layout.getGlobalVisibleRect(rect)
            presenter.showEmojiPopup(
                it,
                rect.left,
                (rect.top - rect.height() * 3.5).toInt(),
                news_react_layout.left + x.width
            )
            true
        }
        // A plain click on the indicator opens the same popup as a long press on the icon, using
        // the react layout's position and 0 as the last argument.
        news_reaction_indicator.setOnClickListener {
            val rect = Rect()
            news_react_layout.getGlobalVisibleRect(rect)
            presenter.showEmojiPopup(it, rect.left, (rect.top - rect.height() * 3.5).toInt(), 0)
        }
    }

    override fun onStart() {
        super.onStart()
        val url = intent.getStringExtra("com.vallevia.fishbowl.ui.activities.news_url")
        // The prefix is removed wherever it appears in the string; if the extra is missing no page
        // loads, and the presenter below still receives the raw value, null or unstripped.
        url?.replace("https://play.app.goo.gl/?link=", "")
            ?.let { newsUrl -> loadWebPage(newsUrl) }

        presenter.setNewsUrl(url)

        val className = intent.getStringExtra("com.vallevia.fishbowl.ui.activities.class_name")
        presenter.setSourceActivity(className)

        // The intent must carry this extra, because the non-null cast throws when it is absent.
        val newsDetailModel =
            intent.getSerializableExtra("com.vallevia.fishbowl.ui.activities.news_model") as ViewHolderModel
        if (newsDetailModel is PostModel || newsDetailModel is TrendingNews) {
            // Prefers postId, falls back to id, and skips loading when both are null or empty.
            val postId = if (newsDetailModel.postId.isNullOrEmpty().not()) {
                newsDetailModel.postId
            } else if (newsDetailModel.id.isNullOrEmpty().not()) newsDetailModel.id
            else null
            postId?.let { presenter.loadPostById(it) }

        } else if (newsDetailModel is CommentModel) {
            // Any other ViewHolderModel subtype is left unbound.
            presenter.bindModel(newsDetailModel)
        }
    }

    override fun createPresenter(): NewsPresenter {
        return NewsPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title starts empty until the WebView client reports text for it.
        showReactionText("")
    }

    /**
     * Each call replaces the clients, so the progress handler and title callback always belong to
     * the latest load.
     */
    fun loadWebPage(url: String) {
        val webView = news_web_view
        with(webView.settings) {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        }
        // Strings reported by UrlInterceptClient become the screen title.
        webView.webViewClient = UrlInterceptClient {
            showReactionText(it)
        }
        webView.webChromeClient =
            object : WebChromeClient() {
                // Example: progress 10 sets the flag and calls with true, 50 does nothing, 80
                // clears it and calls with false, and a new load at 10 sets it again.
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    if (!isPageLoading && newProgress < 75) {
                        isPageLoading = true
                        toggleLockedUserSheet(isPageLoading)
                    }
                    if (isPageLoading && newProgress >= 75) {
                        isPageLoading = false
                        toggleLockedUserSheet(isPageLoading)
                    }
                }
            }
        webView.loadUrl(url)
    }

    /**
     * The view's history, form data and cache are cleared, then every cookie held by the
     * process-wide CookieManager, and about:blank finally replaces the shown page.
     */
    fun clearWebView() {
        news_web_view.apply {
            removeAllViews()
            clearHistory()
            clearMatches()
            clearFormData()
            clearSslPreferences()
            clearAnimation()
            clearFocus()
            clearCache(true)
            CookieManager.getInstance().apply {
                removeAllCookies(null)
                removeSessionCookies(null)
                flush()
            }
            loadUrl("about:blank")
        }
    }

    /**
     * Wipes history, cache and all cookies on every stop, so the page reloads from scratch in
     * onStart.
     */
    override fun onStop() {
        clearWebView()
        super.onStop()
    }

    override fun showReactionType(reactionType: ReactionType) {
        news_react_icon.setImageResource(reactionType.smallDrawableId)
    }

    override fun showReactionText(title: String) {
        setCustomTitle(title, 0f, 20f)
    }

    override fun showReactionUser(date: String) {
        news_date_text.text = date
    }

    override fun showReactionCounters(votesCount: Int, reactionCounters: ReactionCounters) {
        // A count of zero or below hides the indicator completely instead of showing zero votes.
        if (votesCount > 0) {
            val indicatorView = news_reaction_indicator
            indicatorView.setNumberOfVotes(votesCount)
            indicatorView.showTopReactions(reactionCounters)
            indicatorView.visibility = View.VISIBLE
        } else {
            news_reaction_indicator.visibility = View.GONE
        }
    }

    override fun showReactionCount(votesCount: Int) {
        // The value is assigned straight to visibility, so callers must pass View.VISIBLE,
        // INVISIBLE or GONE, not a vote count.
        news_count_layout.visibility = votesCount
    }

    override fun showReactionLabel(signType: String) {
        news_sign_type_text.text = signType
    }

    override fun showReactionError(replies: String) {
        news_replies_text.text = replies
    }
}
