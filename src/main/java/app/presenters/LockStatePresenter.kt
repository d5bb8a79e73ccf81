/*
 * Shows the lock state on the view, taken from the user session when cached, or else fetched from
 * the API.
 */
package app.presenters

import app.api.ApiProvider
import app.dravetra.buildRequest
import app.postfeed.BasePresenter
import app.ui.chat.LockStateView
import com.vallevia.fishbowl.model.LockState
import session.UserSessionManager

class LockStatePresenter(val view: LockStateView) : BasePresenter(view) {

    override fun onStart2() {
    }

    fun checkLockState() {
        val lockState = UserSessionManager.getInstance().lockState

        // A cached state whose sub-type is -1 is treated as unset and fetched again.
        if (lockState != null && lockState.subType != -1) {
            view.showLockState(lockState)
        } else {
            buildRequest<LockState> {
                submit(ApiProvider.getFishbowlAPI().getLockState())
                setOnNext { view.showLockState(it) }
            }
        }
    }
}
