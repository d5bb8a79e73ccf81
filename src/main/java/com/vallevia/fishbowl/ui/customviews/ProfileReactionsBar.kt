/*
 * Shows a user's points and five reaction counters, and offers a love tooltip and a web page. bind
 * fills the counter views through the cached view lookup, then attaches the click listeners: a tap
 * on the bar opens the web page, and a tap on the love container shows the tooltip. Tapping the
 * tooltip opens the same page. Showing the tooltip also clears a preference flag.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.navigation.Navigator
import app.util.getColorWithContext
import app.util.hideIf
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ReactionType
import com.vallevia.fishbowl.model.User
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import androidx.lifecycle.LifecycleOwner
import app.prefs.Prefs

internal class ProfileReactionsBar(ctx: Context, attr: AttributeSet) : LinearLayout(ctx, attr) {

    /**
     * Holds views already found by id; ids with no match are never stored.
     */
    private val viewCache : MutableMap<Int, View> = mutableMapOf()

    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_profile_reqction_bar, this, true)
    }

    private fun setClickListeners(){
        setOnClickListener {
            openLovePage()
        }
        (findCachedView(R.id.love_container) as LinearLayout).setOnClickListener {
            showLoveTooltip()
        }
    }

    private fun openLovePage(){
        Navigator.getInstance().openWebLink("https://www.app.example/love")
    }

    private fun setReactionIcon(
        iconView: ImageView,
        reactionValue: Int,
        reactionType: ReactionType
    ) {
        // Any positive count gives the large icon; zero or a negative count gives the inactive
        // one.
        val reactionDrawable =
            if (reactionValue > 0) reactionType.largeDrawableId
            else reactionType.inActiveDrawableId
        iconView.setImageResource(reactionDrawable)
    }

    private fun setReactionScore(scoreView: TextView, reactionValue: Int) {
        // For example, 3 sets the text "3" and shows the view, while 0 hides it. A negative count
        // leaves the previous text in a visible view.
        if(reactionValue > 0) scoreView.text  = reactionValue.toString()
        scoreView.hideIf(reactionValue == 0)
    }

    fun findCachedView(id : Int) : View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    fun bind(user: User) {
        (findCachedView(R.id.points_tv) as TextView).text = user.points.toString()

        // When the counters are null, the reaction views keep whatever an earlier bind put there.
        user.reactionCounters?.let { reactionCounters ->
            setReactionScore(findCachedView(R.id.like_score_tv) as TextView, reactionCounters.like)
            setReactionIcon(
                findCachedView(R.id.like_score_iv) as ImageView,
                reactionCounters.like,
                ReactionType.LIKE
            )

            setReactionScore(findCachedView(R.id.helpful_score_tv) as TextView, reactionCounters.helpful)
            setReactionIcon(
                findCachedView(R.id.helpful_score_iv) as ImageView,
                reactionCounters.helpful,
                ReactionType.HELPFUL
            )

            setReactionScore(findCachedView(R.id.smart_score_tv)as  TextView, reactionCounters.smart)
            setReactionIcon(
                findCachedView(R.id.smart_score_iv) as ImageView,
                reactionCounters.smart,
                ReactionType.SMART
            )

            setReactionScore(findCachedView(R.id.funny_score_tv) as TextView, reactionCounters.funny)
            setReactionIcon(
                findCachedView(R.id.funny_score_iv) as ImageView,
                reactionCounters.funny,
                ReactionType.FUNNY
            )

            setReactionScore(findCachedView(R.id.uplifting_score_tv) as TextView, reactionCounters.uplifting)
            setReactionIcon(
                findCachedView(R.id.uplifting_score_iv) as ImageView,
                reactionCounters.uplifting,
                ReactionType.UPLIFTING
            )
        }

        // Each bind sets the listeners again, replacing the earlier ones rather than adding to
        // them.
        setClickListeners()
    }


    fun showLoveTooltip() {
        val anchorView = findCachedView(R.id.love_iv) as ImageView
        // The flag is cleared before the balloon is built, so it is false once any tooltip has
        // been requested.
        Prefs.putBoolean("profile_tutorial_love_tooltip_need_to_show", false)
        anchorView.context
            .run {
                // A new Balloon is built on every call.
                Balloon.Builder(this).run {
                    setLayout(R.layout.view_tooltip_love)
                    setArrowSize(12)
                    setPadding(4)
                    setArrowOrientation(ArrowOrientation.START)
                    // The arrow points toward the anchor, and 0.5f is its fallback position along
                    // the edge.
                    setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                    setArrowPosition(0.5f)
                    setBackgroundColor(getColorWithContext(R.color.purple7, anchorView.context))
                    setOverlayColor(getColorWithContext(R.color.transparent, anchorView.context))
                    setBalloonAnimation(BalloonAnimation.NONE)
                    // If the context is not a LifecycleOwner, null is passed and the balloon is
                    // not tied to a lifecycle.
                    setLifecycleOwner(anchorView.context as? LifecycleOwner)
                    setDismissWhenTouchOutside(true)
                    setOnBalloonClickListener { openLovePage() }
                    build()
                }
            }.also {
                // The balloon is placed below the love icon.
                it.showAlignBottom(anchorView)
            }
    }
}
