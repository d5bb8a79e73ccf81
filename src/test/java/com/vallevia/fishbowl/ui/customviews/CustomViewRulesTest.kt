/*
 * Tests custom views against a bare Activity. The first test puts the locked-bowl pill in the
 * activity's window, because its fill is sized from the laid-out background. The second test needs
 * no layout, since it checks only visibility.
 */
package com.vallevia.fishbowl.ui.customviews

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ReactionCounters
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules of the custom views that the bowl and feed screens rely on. */
@RunWith(RobolectricTestRunner::class)
class CustomViewRulesTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun theLockedBowlPillCountsTheCoworkersStillNeededAndFillsItsShare() {
        // The pill is built with an empty attribute set, so it uses only its own defaults.
        val pill = BowlLockedProgressView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(FrameLayout(activity).apply { addView(pill) })
        // With 30 users, the label counts the 70 still needed to reach 100, and the fill takes 30%
        // of the background.
        pill.bind(BackendBowl().apply { numberOfUsers = 30 })
        // The fill is sized once the window has laid the pill out, and shows on the next layout.
        repeat(2) { shadowOf(Looper.getMainLooper()).idle() }

        assertEquals("70 coworkers to unlock", pill.findViewById<TextView>(R.id.unlock_tv).text.toString())
        val background = pill.findViewById<View>(R.id.progress_background_cv).width
        // Without this check, a pill that was never laid out would pass, because 0 * 30 / 100 is
        // also 0.
        assertTrue(background > 0)
        // The division is integer division: a 333-pixel background gives 9990 / 100 = 99.
        assertEquals(background * 30 / 100, pill.findViewById<View>(R.id.progress_fill_view).width)
    }

    @Test
    fun theReactionIndicatorShowsTheTopReactionsWithVotesOnly() {
        val indicator = ReactionSetIndicatorView(activity, null)
        // Only two counters are non-zero, so only two of the three slots have a reaction to show.
        indicator.showTopReactions(ReactionCounters().apply { smart = 5; like = 2 })
        val slots = listOf(R.id.ivFirstReactionIndex, R.id.ivSecondReactionIndex, R.id.ivThirdReactionIndex)
            .map { indicator.findViewById<View>(it).visibility }
        // The order is first, second, third slot, so the third slot must be GONE.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), slots)
    }
}
