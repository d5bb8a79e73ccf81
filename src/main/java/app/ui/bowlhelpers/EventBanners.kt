/*
 * Maps type 0 or 1 to a banner drawable and two hint string resource IDs. Any other type gets -1,
 * a marker that is not a resource ID, so a caller has to treat it as "no resource".
 */
package app.ui.bowlhelpers

import com.vallevia.fishbowl.R

object EventBanners {
    fun getBannerDrawable(type: Int): Int {
        return when (type) {
            0 -> R.drawable.pritarix_speaker_banner
            1 -> R.drawable.pritarix_listener_banner
            else -> -1
        }
    }

    fun getWrapUpHint(type: Int): Int {
        return when (type) {
            0 -> R.string.write_an_event_wrap_up_in_a_bowl
            1 -> R.string.write_your_thoughts_in_a_bowl
            else -> -1
        }
    }

    fun getInsightHint(type: Int): Int {
        return when (type) {
            0 -> R.string.want_to_keep_growing_your_audience
            1 -> R.string.learn_a_new_insight_from_this_event
            else -> -1
        }
    }
}
