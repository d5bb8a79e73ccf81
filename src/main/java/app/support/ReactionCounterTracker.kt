/*
 * Turns absolute reaction totals into per-type increases since the last call, using totals stored
 * in Prefs under reactions_counters, and builds a snapshot of tracked values per reaction type.
 * diffReactions reads the stored totals, subtracts them, overwrites the store with the new totals
 * and returns only positive deltas. trackedCounters only reads from ReactionType.
 */
package app.support

import com.vallevia.fishbowl.model.ReactionCounter
import com.vallevia.fishbowl.model.ReactionCounters
import com.vallevia.fishbowl.model.ReactionType
import app.prefs.Prefs

class ReactionCounterTracker {

    companion object {
        fun diffReactions(newReactions: ReactionCounters): ArrayList<ReactionCounter> {
            val reactions = ArrayList<ReactionCounter>()
            // On the first call nothing is stored yet, so the new totals themselves count as the
            // deltas.
            val oldReactions = Prefs.getObject(
                "reactions_counters",
                ReactionCounters::class.java
            )

            var like = newReactions.like
            var helpful = newReactions.helpful
            var smart = newReactions.smart
            var funny = newReactions.funny
            var uplifting = newReactions.uplifting

            oldReactions?.let {
                like = newReactions.like - it.like
                helpful = newReactions.helpful - it.helpful
                smart = newReactions.smart - it.smart
                funny = newReactions.funny - it.funny
                uplifting = newReactions.uplifting - it.uplifting

                // The stored object is updated in place and written back, so the next call diffs
                // against these totals.
                it.like = newReactions.like
                it.helpful = newReactions.helpful
                it.smart = newReactions.smart
                it.funny = newReactions.funny
                it.uplifting = newReactions.uplifting

                Prefs.putObject("reactions_counters", it)
            } ?: run {
                Prefs.putObject("reactions_counters", newReactions)
            }

            // Only increases are reported. With stored like 5, a new like of 7 gives LIKE 2, while
            // a new like of 4 gives -1 and adds no entry. Entries keep the order like, helpful,
            // smart, funny, uplifting.
            if (like > 0) {
                reactions.add(
                    ReactionCounter(ReactionType.LIKE, like)
                )
            }
            if (helpful > 0) {
                reactions.add(
                    ReactionCounter(ReactionType.HELPFUL, helpful)
                )
            }
            if (smart > 0) {
                reactions.add(
                    ReactionCounter(ReactionType.SMART, smart)
                )
            }
            if (funny > 0) {
                reactions.add(
                    ReactionCounter(ReactionType.FUNNY, funny)
                )
            }
            if (uplifting > 0) {
                reactions.add(
                    ReactionCounter(ReactionType.UPLIFTING, uplifting)
                )
            }

            return reactions
        }

        fun trackedCounters() = ReactionCounters().also {
            it.funny = ReactionType.getTrackedValue(ReactionType.FUNNY)
            it.helpful = ReactionType.getTrackedValue(ReactionType.HELPFUL)
            it.smart = ReactionType.getTrackedValue(ReactionType.SMART)
            it.like = ReactionType.getTrackedValue(ReactionType.LIKE)
            it.uplifting = ReactionType.getTrackedValue(ReactionType.UPLIFTING)
        }
    }
}
