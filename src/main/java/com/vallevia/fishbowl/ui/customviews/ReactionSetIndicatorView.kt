/*
 * Shows icons for up to three leading reactions and a total vote count. showTopReactions hides all
 * three icon slots, then shows slot i with the large drawable of sortedList entry i, but only when
 * that entry's count is nonzero. setNumberOfVotes writes the total separately. If disposable is
 * set, it is disposed on detach.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ReactionCounters
import com.vallevia.fishbowl.model.ReactionType
import io.reactivex.disposables.Disposable

class ReactionSetIndicatorView(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

    private var disposable: Disposable? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_reaction_set_indicator, this, true)
    }

    fun reset() {
        // Views are looked up directly, so there is no view cache to clear.
    }

    //############################################################################  
    // region Support methods

    fun showTopReactions(reactionsCounters: ReactionCounters) {

        // Hiding first clears icons left from an earlier call when fewer reactions now have votes.
        hideAllIndicators()

        // Reads entries 0 to 2 of sortedList, so it needs at least three entries. A zero count
        // leaves that slot GONE, and slot order follows list order.
        for (i in 0 until 3) {
            if (reactionsCounters.sortedList[i].count != 0) {
                getIndicatorView(i)?.visibility = View.VISIBLE
                getIndicatorView(i)?.setImageDrawable(getLargeDrawable(reactionsCounters.sortedList[i].reactionType))
            }
        }
    }

    private fun getIndicatorView(index: Int): ImageView? {
        // Indexes outside 0..2 give null, which the callers' safe calls turn into no-ops.
        return when (index) {
            0 -> findViewById(R.id.ivFirstReactionIndex)
            1 -> findViewById(R.id.ivSecondReactionIndex)
            2 -> findViewById(R.id.ivThirdReactionIndex)
            else -> null
        }
    }

    private fun hideAllIndicators() {
        findViewById<ImageView>(R.id.ivFirstReactionIndex).visibility = View.GONE
        findViewById<ImageView>(R.id.ivSecondReactionIndex).visibility = View.GONE
        findViewById<ImageView>(R.id.ivThirdReactionIndex).visibility = View.GONE
    }

    private fun getLargeDrawable(reactionType: ReactionType): Drawable? {
        // A null drawable from getDrawable clears the slot's image.
        return ContextCompat.getDrawable(context, reactionType.largeDrawableId)
    }

    fun setNumberOfVotes(votes : Int) {
        findViewById<TextView>(R.id.tvSetTotalVotes).text = votes.toString()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposable?.dispose()
    }

    // endregion

    //############################################################################  

}
