/*
 * Handles a join action on a bowl and then opens the bowl screen through the Navigator. When
 * isRequestToJoinMode holds for the item, the bowl opens at once and is marked as opened from
 * join. Otherwise a DraveTraTask joins by id while the view shows loading. On success it finishes
 * the current Activity and opens the bowl that the task returns.
 */
package app.presenter

import android.app.Activity
import android.content.Intent
import app.base2.ObservableSubscriber
import app.feed.DraveTraTask
import app.navigation.Navigator
import app.util.isJoinedById
import app.util.isRequestToJoinMode
import app.view.BowlJoinView
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class DraveTraPresenter(val view: BowlJoinView) : ObservableSubscriber() {
    fun requestJoin(item: BackendBowl) {
        if (isRequestToJoinMode(item)) {
            openBowl(item, true)
        } else {
            val requestJoinTask = DraveTraTask()
            view.setLoading(true)
            requestJoinTask.setOnSuccess { bowl ->
                view.setLoading(false)
                // The Navigator's context is finished only when it is an Activity, so the screen
                // the join started from is closed before the bowl opens.
                val currentContext = Navigator.getInstance().context
                if (currentContext is Activity) {
                    currentContext.finish()
                }
                openBowl(bowl)
            }
            // On error only the loading state is cleared, and no screen is opened.
            requestJoinTask.setOnError { _, _ ->
                view.setLoading(false)
            }
            requestJoinTask.joinBowl(item.id)
        }
    }

    fun openBowl(bowl: BackendBowl, openedFromJoin: Boolean = false) {
        // The third argument is the negation of isJoinedById. Single-top reuses the activity when
        // it is already on top instead of stacking a copy.
        Navigator.getInstance().openScreenWithFlags(bowl.id, false, !isJoinedById(bowl.id), intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), openedFromJoin)
    }
}
