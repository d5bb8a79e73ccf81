/*
 * View contract receiving a lock state to show, which may be null.
 */
package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.LockState

interface LockStateView : BaseView {
    fun showLockState(lockState: LockState?)
}
