package app.bowl.ui

import com.vallevia.fishbowl.model.network.bowls.BackendBowl

/**
 * Comparator that uses the pending join requests flag as a tie breaker when the underlying
 * comparator returns 0.
 *
 * @param comparator The comparator that’s given the opportunity to sort first.
 * If this returns 0 then the pending join requests are compared instead.
 */
class PendingRequestsTieBreaker(private val comparator: Comparator<BackendBowl>) :
    Comparator<BackendBowl> {
    /**
     * With UnreadCountComparator, bowls of 3 and 3 unread fall back to pending join requests,
     * while 5 and 2 never reach them.
     */
    override fun compare(o1: BackendBowl, o2: BackendBowl): Int {
        val result = comparator.compare(o1, o2)
        return if (result == 0) {
            compareValues(o1.pendingJoinRequests, o2.pendingJoinRequests)
        } else {
            result
        }
    }
}
