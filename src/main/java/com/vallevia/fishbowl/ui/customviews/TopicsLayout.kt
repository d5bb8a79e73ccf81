/*
 * Shows topic chips in one of two modes: a compact mode with up to three names under a title, and
 * a full mode with up to ten chips plus a "more" chip that later re-renders the whole list.
 * showTopics and updateTopics set which containers are visible and then call renderTopics, which
 * inflates one TextView per named topic into one of two flexboxes. Clicking a full-mode chip
 * toggles it, keeps at most one chip active through selectTopic, and reports the topic, or null,
 * through onTopicClick. The title toggle, wired on attach, flips the arrow state, calls onChanged,
 * and later shows or hides the full flexbox.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.CategoriesModel
import com.google.android.flexbox.FlexboxLayout
import app.support.TickTimer
import app.util.setVisible

class TopicsLayout(ctx: Context, attrs: AttributeSet) : LinearLayout(ctx, attrs) {

    /**
     * Stores only lookups that returned a view, so an id that is missing is searched for again on
     * every call.
     */
    private val cachedViews = mutableMapOf<Int, View>()
    /**
     * The chip activated last in full mode; it stays set even after that chip is toggled off, and
     * is null after "more" rebuilds the list.
     */
    private var selectedTopic: TextView? = null

    /**
     * Called before each delayed change, from both the "more" click and the title click.
     */
    var onChanged: (() -> Unit)? = null
    /**
     * Gets the clicked topic, or null when a chip is toggled off or any compact-mode chip is
     * clicked.
     */
    var onTopicClick: ((CategoriesModel?) -> Unit)? = null

    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_topics, this, true)
    }

    // Keeps only one topic activated; the clicked view has already toggled itself.
    private fun selectTopic(view: TextView) {
        // Clicking the active chip again: it has already switched itself off, so it is left alone
        // here and stays the remembered chip while inactive. Clicking chip B while A is active
        // switches A off and remembers B.
        if (selectedTopic == view) {
            selectedTopic = null
        }
        selectedTopic?.isActivated = false
        selectedTopic = view
    }

    /**
     * topTopics picks the compact flexbox and caps it at three; otherwise limit caps the full
     * flexbox at ten.
     */
    private fun renderTopics(topics: ArrayList<CategoriesModel>, limit: Boolean, topTopics: Boolean) {
        if (topTopics) {
            findView<FlexboxLayout>(ViewIds.feed_categories_fbl).visibility = View.GONE
            findView<FlexboxLayout>(ViewIds.light_feed_categories_fbl).visibility = View.VISIBLE
            findView<FlexboxLayout>(ViewIds.light_feed_categories_fbl).removeAllViews()
            // The three are taken before nameless topics are skipped, so [null, "A", "B", "C"]
            // shows only A and B.
            topics.take(3).forEach { item ->
                if (!item.name.isNullOrEmpty()) {
                    val view = LayoutInflater.from(context)
                        .inflate(
                            R.layout.view_bowl_light_mode_topic,
                            this, false
                        ) as TextView
                    view.text = item.name
                    // Compact chips never toggle; any click clears the topic filter.
                    view.setOnClickListener { onClearClick() }
                    findView<FlexboxLayout>(ViewIds.light_feed_categories_fbl).addView(view)
                }
            }

        } else {
            // Full mode is always drawn expanded, so the toggle is marked active to match.
            findView<ImageView>(ViewIds.topics_toggle_iv).isActivated = true
            findView<FlexboxLayout>(ViewIds.feed_categories_fbl).visibility = View.VISIBLE
            findView<FlexboxLayout>(ViewIds.light_feed_categories_fbl).visibility = View.GONE
            // Each flexbox is cleared before it is rendered, so calling this again does not add
            // duplicate chips.
            findView<FlexboxLayout>(ViewIds.feed_categories_fbl).removeAllViews()
            // With 15 topics and limit, the first 10 become chips and a "more" chip follows;
            // without limit all 15 are shown.
            val list = if (limit) topics.take(10) else topics

            list.forEach { item ->
                if (!item.name.isNullOrEmpty()) {
                    val view = LayoutInflater.from(context)
                        .inflate(
                            R.layout.view_topic,
                            this, false
                        ) as TextView
                    view.text = item.name
                    view.setOnClickListener { onTopicClicked(view, item) }
                    findView<FlexboxLayout>(ViewIds.feed_categories_fbl).addView(view)
                }
            }
            // Counts the raw list, nameless topics included, so 11 topics with one nameless still
            // add "more".
            if (limit && topics.size > 10) {
                val view = LayoutInflater.from(context)
                    .inflate(
                        R.layout.view_more,
                        this, false
                    ) as TextView
                view.setText(R.string.more)
                view.setOnClickListener { onMoreClick(topics) }
                findView<FlexboxLayout>(ViewIds.feed_categories_fbl).addView(view)
            }
        }
    }

    private fun onMoreClick(topics: ArrayList<CategoriesModel>) {
        onChanged?.invoke()
        // The chips are about to be rebuilt inactive, so the old reference is dropped and no
        // selection survives.
        selectedTopic = null
        // Re-render the full list after a short delay.
        TickTimer({ renderTopics(topics, false, false) }, 600).start()
    }

    private fun onClearClick() {
        onTopicClick?.invoke(null)
    }

    private fun onTopicClicked(
        view: TextView,
        item: CategoriesModel
    ) {
        view.isActivated = !view.isActivated
        // After the toggle, the item is sent when the chip became active and null when it was
        // switched off.
        onTopicClick?.invoke(item.takeIf { view.isActivated })
        selectTopic(view)
    }

    private fun onTitleClick() {
        findView<ImageView>(ViewIds.topics_toggle_iv).isActivated = !findView<ImageView>(ViewIds.topics_toggle_iv).isActivated
        onChanged?.invoke()
        // The flexbox visibility follows whatever state the toggle has when the timer fires.
        TickTimer(::updateFeedVisibility, 600).start()
    }

    private fun updateFeedVisibility() {
        findView<FlexboxLayout>(ViewIds.feed_categories_fbl).setVisible(findView<ImageView>(ViewIds.topics_toggle_iv).isActivated)
    }

    /**
     * The cast is unchecked, so a wrong T shows up only where the result is used.
     */
    private fun <T : View> findView(id: Int): T {
        var view = cachedViews[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                cachedViews[id] = view
            }
        }
        @Suppress("UNCHECKED_CAST")
        return view as T
    }

    fun showTopics(s: String?, topics: ArrayList<CategoriesModel>?) {
        if (!topics.isNullOrEmpty()) {
            // Equals min(3, size) and counts nameless topics, so 5 topics give "Top 3 topics" and
            // 2 give "Top 2 topics".
            val topicCount = topics.take(3).size
            findView<LinearLayout>(ViewIds.topics_main_container_ll).visibility = View.VISIBLE
            findView<LinearLayout>(ViewIds.light_mode_title_container_ll).visibility = View.VISIBLE
            findView<LinearLayout>(ViewIds.topics_title_container_ll).visibility = View.GONE
            findView<TextView>(ViewIds.light_mode_title_tv).text = "Top $topicCount topics at $s"
            renderTopics(topics, true, true)
        } else {
            findView<LinearLayout>(ViewIds.topics_main_container_ll).visibility = View.GONE
        }
    }

    fun updateTopics(topics: ArrayList<CategoriesModel>?) {
        // True when there is nothing to show; the name reads the opposite way.
        val visibility = topics == null || topics.isEmpty()
        findView<LinearLayout>(ViewIds.topics_main_container_ll).setVisible(!visibility)
        findView<LinearLayout>(ViewIds.light_mode_title_container_ll).visibility = View.GONE
        findView<FlexboxLayout>(ViewIds.light_feed_categories_fbl).visibility = View.GONE
        findView<LinearLayout>(ViewIds.topics_title_container_ll).visibility = if (visibility) View.GONE else View.VISIBLE
        // A null list skips rendering, while an empty list clears the full flexbox and adds
        // nothing.
        topics?.let { renderTopics(it, true, false) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findView<LinearLayout>(ViewIds.topics_title_container_ll).setOnClickListener { onTitleClick() }
    }
}
