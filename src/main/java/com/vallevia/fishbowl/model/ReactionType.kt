/*
 * Defines the reaction kinds, each with drawable and color resource ids and a title-case label.
 * The companion keeps a per-reaction call count in Prefs: trackUserLikes increments it,
 * getTrackedValue reads it and clearTrackedValues deletes it. All three build the same key, so the
 * key format must stay identical in each.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.R
import app.prefs.Prefs
import java.io.Serializable

/**
 * These are vars, so reassigning one changes it for the whole process; only roundedDrawableId may
 * be null.
 */
enum class ReactionType(
    var smallDrawableId: Int,
    var largeDrawableId: Int,
    var roundedDrawableId: Int?,
    var inActiveDrawableId: Int,
    var color: Int,
) : Serializable {
    LIKE(
        R.drawable.like_small,
        R.drawable.like_large,
        R.drawable.like_rounded,
        R.drawable.ic_like_grey_75,
        R.color.reactionLikeColor
    ),
    HELPFUL(
        R.drawable.helpful_small,
        R.drawable.helpful_large,
        R.drawable.helpful_rounded,
        R.drawable.ic_helpful_grey_75,
        R.color.reactionHelpfulColor
    ),
    SMART(
        R.drawable.smart_small,
        R.drawable.smart_large,
        R.drawable.smart_rounded,
        R.drawable.ic_smart_grey_75,
        R.color.reactionSmartColor
    ),
    FUNNY(
        R.drawable.funny_small,
        R.drawable.funny_large,
        R.drawable.funny_rounded,
        R.drawable.ic_funny_grey_75,
        R.color.reactionFunnyColor
    ),
    UPLIFTING(
        R.drawable.uplifting_small,
        R.drawable.uplifting_large,
        R.drawable.uplifting_rounded,
        R.drawable.ic_uplifting_grey_75,
        R.color.reactionUpliftingColor
    ),
    /**
     * DISLIKE reuses a single unselected vote drawable, has no rounded image, and getReactions
     * omits it.
     */
    DISLIKE(
        R.drawable.vote_button_unselected,
        R.drawable.vote_button_unselected,
        null,
        R.drawable.vote_button_unselected,
        R.color.grey4
    )
    ;

    /**
     * The when is exhaustive, so adding a constant fails to compile until it gets a label here.
     */
    override fun toString(): String {
        return when (this) {
            LIKE -> {
                "Like"
            }

            HELPFUL -> {
                "Helpful"
            }

            SMART -> {
                "Smart"
            }

            FUNNY -> {
                "Funny"
            }

            UPLIFTING -> {
                "Uplifting"
            }

            DISLIKE -> {
                "Dislike"
            }
        }
    }

    companion object {
        // Preference keys are built from the companion class name plus the reaction name
        fun trackUserLikes(reaction: ReactionType) {
            // Class.toString adds a "class " prefix, giving e.g. "class
            // com.vallevia.fishbowl.model.ReactionType$Companion.LIKE".
            val key1 = "${Companion::class.java}.${reaction.name}"
            val olderValue = Prefs.getInt(key1, 0)
            // A missing key reads as 0, so the first call stores 1.
            Prefs.putInt(key1, olderValue + 1)
        }

        fun getTrackedValue(reactionType: ReactionType): Int {
            val key1 = "${Companion::class.java}.${reactionType.name}"
            return Prefs.getInt(key1, 0)
        }

        /**
         * Builds a fresh list each call in fixed order; LIKE and DISLIKE are left out.
         */
        fun getReactions(): ArrayList<ReactionType> {
            val arrayList = ArrayList<ReactionType>()
            arrayList.add(HELPFUL)
            arrayList.add(SMART)
            arrayList.add(FUNNY)
            arrayList.add(UPLIFTING)
            return arrayList
        }

        fun clearTrackedValues() {
            // Iterates every constant, including LIKE and DISLIKE, so all tracked counts are
            // removed.
            values().forEach {
                val key = "${Companion::class.java}.${it.name}"
                Prefs.remove(key)
            }
        }
    }
}
