/*
 * Lists the feed sort choices, each pairing a display label with a drawable resource; the enum is
 * Serializable so a value can be placed in a Bundle or Intent.
 */
package app.fragments

import com.vallevia.fishbowl.R
import java.io.Serializable
import java.util.ArrayList

enum class FeedSort (val value: String, val image: Int): Serializable {
    TOP("Top", R.drawable.ic_top),
    RECENT("Recent", R.drawable.ic_recent),
    TRENDING("Trending", R.drawable.ic_trending),
    HELPFUL("Helpful", R.drawable.helpful_large),
    FUNNY("Funny", R.drawable.funny_large),
    UPLIFTING("Uplifting", R.drawable.uplifting_large);

    companion object {
        /**
         * Builds a new mutable list in declaration order, so callers can change it without
         * affecting the enum itself.
         */
        fun getAll(): ArrayList<FeedSort> {
            val all = FeedSort.values()
            val ret = ArrayList<FeedSort>()
            all.forEach { ret.add(it) }
            return ret
        }
    }
}
