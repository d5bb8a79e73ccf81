/*
 * Orders bowls in ascending order of numberOfUnreadMessages using compareValues.
 * MainUserBowlViewHolder wraps it in PendingRequestsTieBreaker and then reverses the sorted list.
 */
package app.bowl.ui

import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.numberOfUnreadMessages

class UnreadCountComparator : Comparator<BackendBowl> {
    override fun compare(o1: BackendBowl, o2: BackendBowl): Int {
        val firstValue = o1.numberOfUnreadMessages
        val secondValue = o2.numberOfUnreadMessages

        return compareValues(firstValue, secondValue)
    }
}
