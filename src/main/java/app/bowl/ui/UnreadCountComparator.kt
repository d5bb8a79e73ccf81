package app.bowl.ui

import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.getNumberOfUnreadMessages

/**
 * Orders bowls by unread message count, fewest first.
 */
class UnreadCountComparator : Comparator<BackendBowl> {
    override fun compare(o1: BackendBowl, o2: BackendBowl): Int {
        val firstValue = getNumberOfUnreadMessages(o1)
        val secondValue = getNumberOfUnreadMessages(o2)

        return compareValues(firstValue, secondValue)
    }
}
