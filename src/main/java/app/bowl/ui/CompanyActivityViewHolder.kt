/*
 * Shows a company or bowl activity card with a horizontal, snapping carousel of prompts, previous
 * and next arrows, a swipe tutorial shown at most once, and a header inflated from a stub.
 * bindPrompts does all of the setup on each bind: it rebuilds the layout manager, the scroll
 * listener and the adapter. The scroll listener loads more prompts through
 * createPromptSwipeListener and keeps currentPosition up to date. The arrow handlers in the
 * companion read currentPosition and promptsAdapter, so they need a bind with prompts to have run
 * first. Prompt taps and slider moves come back through PromptActionListener, because each
 * PromptBowlViewHolder gets this holder as its listener.
 */
package app.bowl.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.adapter.SingleTypeAdapter
import app.tracking.base.AnalyticsEvent as AnalyticsEventBuilder
import app.api.ApiProvider
import app.dravetra.buildRequest
import app.databinding.PromptViewHolderBinding
import app.base.BaseModel
import app.base.BaseViewHolder
import app.navigation.Navigator
import app.pagination2.PageChangeListener
import app.prefs.Prefs
import app.recycler.ViewHolderRegistry
import app.support.RecyclerPageListener
import app.util.BowlUtils
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.CompanyActivityModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView
import java.util.Locale

class CompanyActivityViewHolder(view: View) : BaseViewHolder<BaseModel, CompanyActivityModel>(view),
    PromptBowlViewHolder.PromptActionListener {

    /**
     * Index of the first visible prompt. It changes only when scrolling goes idle or starts
     * dragging, and the arrow handlers read it.
     */
    private var currentPosition = 0
    /**
     * Kept so the next bindPrompts can detach it before attaching a fresh one.
     */
    private var scrollListener: RecyclerPageListener? = null
    private lateinit var promptsAdapter: SingleTypeAdapter<PostModel>
    private var promptsStub: View? = null
    /**
     * Header inflated from the stub. It is kept because the stub is gone after inflating, so
     * rebinds reach the subtitle through this view.
     */
    private var subtitleContainer: View? = null

    override fun createPresenter(): BaseModel? {
        return null
    }

    private fun createPromptSwipeListener(bowl: BackendBowl?): PageChangeListener {
        return object : PageChangeListener {
            override fun onLoadMore(page: Int) {
                // Pages hold five prompts each
                buildRequest<ArrayList<PostModel>> {
                    // The offset is page times five, so page 2 asks for items 10 to 14. Results
                    // are appended and the right arrow is shown again.
                    submit(ApiProvider.getFishbowlAPI().getCompanyPosts(bowl?.id, page * 5, 5, null))
                    onNext = { feedResponse ->
                        promptsAdapter.addItems(feedResponse)
                        itemView.findViewById<ImageView>(ViewIds.vh_ca_right_rv_iv)
                            .setVisible(true)
                    }
                }
            }
        }
    }

    override fun bindListeners() {
        // Each arrow delegates to the companion with this holder, so the handlers see the current
        // position and adapter at click time.
        itemView.findViewById<ImageView>(ViewIds.vh_ca_left_rv_iv)
            .setOnClickListener { CompanyActivityViewHolder.onPreviousArrowClick(this@CompanyActivityViewHolder, itemView, it) }
        itemView.findViewById<ImageView>(ViewIds.vh_ca_right_rv_iv)
            .setOnClickListener { CompanyActivityViewHolder.onNextArrowClick(this@CompanyActivityViewHolder, itemView, it) }
    }

    /**
     * The left arrow shows past the first prompt. The right arrow shows for positions 0 through
     * count - 2, so with 3 prompts it shows at 0 and 1 and hides at 2. A position of -1 hides both
     * arrows.
     */
    private fun updateArrows(position: Int, count: Int) {
        itemView.findViewById<ImageView>(ViewIds.vh_ca_left_rv_iv)
            .setVisible(position > 0)
        itemView.findViewById<ImageView>(ViewIds.vh_ca_right_rv_iv)
            .setVisible(position in 0..<count - 1)
    }

    override fun onItemAt(item: PostModel, position: Int) {
        // Opens the post's media screen only for a joined feed; taps on prompts of other feeds do
        // nothing.
        if (BowlUtils.isJoinedById(item.feedId)) {
            Navigator.getInstance().openMediaScreen(
                item.id, item.feedId, null, "Post Details", null,
                intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false
            )
        }
    }

    override fun onSliderChanged(progress: Int) {
        val recyclerView = itemView.findViewById<OrientationAwareRecyclerView>(ViewIds.vh_ca_prompts_rv)
        // Keeps parent views from taking the touch stream while the slider is at any value but 1,
        // and hands touches back at 1.
        recyclerView.requestDisallowInterceptTouchEvent(progress != 1)
    }

    override fun unbind() {
    }

    private fun showSwipeTutorial(show: Boolean) {
        if (show) {
            // The stub is looked up and inflated only when showing; hiding only touches an overlay
            // that is already inflated.
            promptsStub = itemView.findViewById<ViewStub?>(ViewIds.vh_ca_swipe_tutorial_vs)
                ?.inflate()
        }
        promptsStub?.setVisible(show)
        // The pref is cleared when the tutorial is shown, so the tutorial appears at most once.
        if (show) Prefs.putBoolean(SHOW_PROMPT_SWIPE_TUTORIAL, false)
    }

    private fun bindSubtitleClick(view: View?, feedId: String) {
        // The click is set only for a joined feed. Otherwise the subtitle keeps no listener,
        // because bindPrompts cleared it just before.
        if (BowlUtils.isJoinedById(feedId)) {
            view?.findViewById<TextView?>(ViewIds.vh_company_activity_sub_title_tv)
                ?.setOnClickListener { onPromptClick(feedId, it) }
        }
    }

    fun bindPrompts(model: CompanyActivityModel?, bowl: BackendBowl?) {
        super.bind(model)

        val response = model?.companyActivityResponse
        val prompts = response?.prompts

        val isSwipeTutorialEnabled = Prefs.getBoolean(SHOW_PROMPT_SWIPE_TUTORIAL, true)
        // The tutorial needs the pref to still be true and at least two prompts to swipe between.
        showSwipeTutorial(isSwipeTutorialEnabled && (prompts?.size ?: 0) > 1)

        if (!prompts.isNullOrEmpty()) {
            val recyclerView = itemView.findViewById<OrientationAwareRecyclerView>(ViewIds.vh_ca_prompts_rv)
                .apply {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                }

            // Removing the earlier bind's listener keeps exactly one attached, so paging and
            // position tracking don't run twice per scroll.
            scrollListener?.let { recyclerView.removeOnScrollListener(it) }
            scrollListener = recyclerView.run {
                RecyclerPageListener(createPromptSwipeListener(bowl)).apply {
                    setOnScrollStateChanged { _, newState ->
                        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            // Both idle and dragging refresh the arrows from the first visible
                            // item, and either one dismisses the tutorial once the user swipes.
                            currentPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                            updateArrows(currentPosition, promptsAdapter.itemCount)
                            showSwipeTutorial(false)
                        }
                    }
                }
            }.also { recyclerView.addOnScrollListener(it) }

            val factory = ViewHolderRegistry().apply {
                // Prompt rows get this holder as their action listener, which routes taps to
                // onItemAt and slider changes to onSliderChanged.
                registerFactory(R.layout.view_holder_prompt) { parent ->
                    PromptViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                        .let { PromptBowlViewHolder(it, bowl, this@CompanyActivityViewHolder) }
                }
            }

            promptsAdapter = SingleTypeAdapter<PostModel>(factory).apply {
                // The same RecyclerPageListener serves as the adapter's change listener as well as
                // the scroll listener.
                changeListener = scrollListener
                addItems(prompts)
            }

            recyclerView.apply {
                adapter = promptsAdapter
                // A RecyclerView takes only one fling listener, and attaching a second snap helper
                // throws, so on a rebind the existing one is kept.
                if (onFlingListener == null) {
                    PagerSnapHelper().attachToRecyclerView(this)
                }
                setItemViewCacheSize(10)
                setHasFixedSize(true)
            }
        }

        // A card with a bowl uses the feed header; otherwise it uses the company header.
        val bowlRes = if (bowl != null) R.layout.view_feed_activity else R.layout.view_company_activity
        // After its first inflate the stub leaves the hierarchy, so on a rebind this block is
        // skipped and the header inflated then is reused.
        itemView.findViewById<ViewStub?>(ViewIds.vh_activity_header_vs)?.let { stub ->
            stub.layoutResource = bowlRes
            subtitleContainer = stub.inflate()
        }

        if (!prompts.isNullOrEmpty()) {
            // A rebind shows the subtitle again and drops the earlier model's click target.
            subtitleContainer?.findViewById<TextView?>(ViewIds.vh_company_activity_sub_title_tv)
                ?.apply { setOnClickListener(null); setVisible(true) }
            // Only company cards without a bowl get a subtitle link, and it points at the first
            // prompt's feed.
            if (bowl == null) {
                prompts[0].feedId?.let { bindSubtitleClick(subtitleContainer, it) }
            }
        } else {
            subtitleContainer?.findViewById<TextView?>(ViewIds.vh_company_activity_sub_title_tv)
                ?.setVisible(false)
        }

        // This runs after the adapter is set, so the right arrow starts visible only with at least
        // two prompts. Scrolling then takes over through updateArrows.
        itemView.findViewById<ImageView>(ViewIds.vh_ca_right_rv_iv)
            .setVisibility(if ((prompts?.size ?: 0) > 1) View.VISIBLE else View.GONE)
    }

    companion object {
        private fun onPreviousArrowClick(holder: CompanyActivityViewHolder, parent: View, view: View) {
            // Does nothing at index 0; otherwise it scrolls one prompt back. currentPosition
            // updates once the scroll goes idle.
            if (holder.currentPosition != 0) {
                parent.findViewById<OrientationAwareRecyclerView>(ViewIds.vh_ca_prompts_rv)
                    .smoothScrollToPosition(holder.currentPosition - 1)
            }
        }

        private fun onNextArrowClick(holder: CompanyActivityViewHolder, parent: View, view: View) {
            // Does nothing on the last prompt: with 5 prompts, nothing happens at index 4, and at
            // index 3 it scrolls to 4.
            if (holder.currentPosition != holder.promptsAdapter.itemCount - 1) {
                parent.findViewById<OrientationAwareRecyclerView>(ViewIds.vh_ca_prompts_rv)
                    .smoothScrollToPosition(holder.currentPosition + 1)
            }
        }

        private fun onPromptClick(feedId: String, view: View) {
            Navigator.getInstance().openScreenWithFlags(
                feedId,
                false,
                false,
                intArrayOf(Intent.FLAG_ACTIVITY_NEW_TASK),
                false
            )

            val eventBuilder = AnalyticsEventBuilder()
            // Lowercasing with Locale.ENGLISH keeps the source value the same under every device
            // locale, so MY_COMPANY_ACTIVITY_COMPOSE_CTA becomes my_company_activity_compose_cta.
            eventBuilder.properties().putString("source",
                AnalyticsProperty.MY_COMPANY_ACTIVITY_COMPOSE_CTA.name.lowercase(Locale.ENGLISH)
            )
            eventBuilder.properties()
                .putString(AnalyticsProperty.BOWL_ID, feedId)
                .also { eventBuilder.sendWithType(AnalyticsEvent.FEED) }
        }

        /**
         * Pref key. A missing value reads as true, so the tutorial stays eligible until it is
         * first displayed.
         */
        private const val SHOW_PROMPT_SWIPE_TUTORIAL = "show_prompt_swipe_tutorial"
    }
}
