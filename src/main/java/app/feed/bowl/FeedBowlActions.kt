/*
 * Routes feed taps to bowl screens and to the post composer, using the enabled state from
 * StatusViewModel as a busy flag. A post's bowl opens straight away by id when its feed is already
 * joined or pending. Otherwise the bowl is fetched first, then opened directly or joined through
 * DraveTraTask, tracked and opened. Fetches set enabled to true, and it is set back to false once
 * navigation starts or a request fails.
 */
package app.feed.bowl

import android.content.Intent
import app.api.ApiProvider.getFishbowlAPI
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.feed.DraveTraTask
import app.navigation.Navigator
import app.tracking.events.BowlEvent
import app.types.SearchTab
import app.util.followOrJoinLabel
import app.util.getCurrentUser
import app.util.isJoinedById
import app.util.isPendingJoinRequestById
import app.util.isRequestToJoinMode
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.SeeAllData
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.activities.see_all.SeeAllActivity

class FeedBowlActions : StatusViewModel() {

    /**
     * Fetches the bowl and passes it to callback. On error the enabled state set here is cleared
     * and nothing is opened.
     */
    private fun fetchBowlAsync(id: String?, callback: (BackendBowl) -> Unit) {
        // Set before the request so the busy state covers the whole fetch; the callbacks that
        // navigate clear it again.
        setEnabled(true)
        buildRequest {
            // The second argument is true only when a user is signed in and is not a student, so a
            // null user gives false.
            submit(getFishbowlAPI().getFeed(id, getCurrentUser()?.isStudent == false))
            onNext(callback)
            // A failure only clears the enabled state
            onError = { _, _ -> setEnabled(false) }
        }
    }

    private fun openJoinedBowl(bowl: BackendBowl) {
        Navigator.getInstance().openScreenWithFlags(bowl.id, false, true, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), true)
        setEnabled(false)
    }

    private fun openOrFetchBowl(bowl: BackendBowl) {
        // Request-to-join bowls open by id without a join call; any other bowl is joined first and
        // opened only from the join success callback.
        if (bowl.isRequestToJoinMode()) openJoinedBowl(bowl)
        else {
            DraveTraTask().also {
                it.onSuccess = { joinedBowl ->
                    trackDraveTraOrFollow(joinedBowl)
                    openBowlDetails(joinedBowl)
                }
                it.onError = { _, _ -> setEnabled(false) }
            }.joinBowl(bowl.id)
        }
    }

    private fun openBowlDetails(bowl: BackendBowl) {
        setEnabled(false)
        Navigator.getInstance().openBowlWithDefaults(bowl, false, false, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false)
    }

    private fun openBowlById(id: String?) {
        setEnabled(false)
        Navigator.getInstance().openScreenWithFlags(id, false, false, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false)
    }

    private fun trackDraveTraOrFollow(bowl: BackendBowl) {
        val property = followOrJoinLabel(getCurrentUser()).let {
            // Only the exact label "join" maps to BOWL_JOIN; any other label is tracked as a
            // follow.
            if (it == "join") AnalyticsProperty.BOWL_JOIN
            else AnalyticsProperty.BOWL_FOLLOW
        }

        BowlEvent.createJoinWithScreen(property, bowl, AnalyticsEvent.BOWL_EXPLORE, SearchTab.DISCOVER_ALL).track()
    }

    fun openBowlForPost(model: PostModel?) {
        (model?.feedId.isPendingJoinRequestById() || model?.feedId.isJoinedById()).let {
            if (it) openBowlById(model?.feedId)
            else fetchBowlAsync(model?.feedId) { bowl ->
                openOrFetchBowl(bowl)
            }
        }
    }

    fun openPostInBowl(post: PostModel?) {
        fetchBowlAsync(post?.feedId) { bowl ->
            setEnabled(false)
            Navigator.getInstance().openPostComposer(post, bowl, null, "Post Details", null,
                intArrayOf(Intent.FLAG_ACTIVITY_NEW_TASK), false, false
            )
        }
    }

    fun openSeeAll(data: SeeAllData) {
        SeeAllActivity.Companion.start(data)
    }

}
