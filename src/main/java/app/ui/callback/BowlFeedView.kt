/*
 * Callbacks through which bowl feed data reaches the screen: mixed feed lists, company lists,
 * member lists that are replaced or appended, and bowl details, with a separate empty state.
 */
package app.ui.callback

import com.vallevia.fishbowl.model.BowlCompany
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

import java.util.ArrayList

import app.ui.base.FragmentHost

interface BowlFeedView : FragmentHost {
    /**
     * The feed arrives as a pair of untyped lists, and the bowl may be null.
     */
    fun showBowlFeed(feed: Pair<ArrayList<*>, ArrayList<*>>, bowl: BackendBowl?)
    fun showCompanyBowls(bowls: ArrayList<BowlCompany>?, feedType: User.FeedType)
    fun showBowlMembers(members: ArrayList<User>?, bowl: BackendBowl?)
    fun appendBowlMembers(members: ArrayList<User>, bowl: BackendBowl?)
    fun showBowlDetails(bowl: BackendBowl?)
    fun showEmptyState()
    fun showCompanyFeed(companies: ArrayList<BowlCompany>?, feedType: User.FeedType)
}
