/*
 * Shows a single lock-related screen inside a frame container once the presenter's lock check runs
 * from onCreate. Results arrive through the LockStateView callback showLockState, which maps the
 * user's app access and the state's subType to one fragment and adds it to the frame. View lookups
 * go through viewCache, which keeps found views until clearViewCache empties it.
 */
package com.vallevia.fishbowl.ui.activities.user_suspension

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import com.vallevia.fishbowl.model.LockState
import app.databinding.LockBinding
import app.fragments.VerificationFragment
import com.vallevia.fishbowl.fragments.CrowdClosedWaitlistFragment
import app.presenters.LockStatePresenter
import com.vallevia.fishbowl.R.id as ViewIds
import app.support.FragmentTransactionBuilder
import suspension.SuspensionScreens
import app.util.getCurrentUser
import app.ui.chat.LockStateView

class LockActivity : BaseActivity<LockStatePresenter, LockBinding>(), LockStateView {

    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view or looks it up and stores it; a failed lookup is not stored, so a
     * missing id is searched again on every call.
     */
    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    private fun showFragment(fragment: Fragment) {
        // The frame id is null when the frame view is not found, and that null is passed to the
        // builder as is.
        FragmentTransactionBuilder((findCachedViewById(ViewIds.frame) as FrameLayout?)?.id)
            .useHide()
            .setFragmentManager(supportFragmentManager)
            .setFragment(fragment)
            .add()
    }

    override fun showLockState(state: LockState?) {
        // The branch order matters because the access check wins. A user without app access gets
        // the waitlist even with subType 5. A null state has a null subType that matches neither
        // list, so it also gets the waitlist. A null current user gives null == false, which is
        // false, so the subType branches decide.
        val fragment = when {
            getCurrentUser()?.hasAccessToApp() == false -> CrowdClosedWaitlistFragment()
            state?.subType in listOf(5, 3, 4, 6, 7, 8) -> VerificationFragment()
            state?.subType in listOf(9, 0, 1, 2) -> SuspensionScreens.instance.create(state)
            else -> CrowdClosedWaitlistFragment()
        }
        showFragment(fragment)
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, LockActivity::class.java)
        }
    }

    override fun createPresenter(): LockStatePresenter = LockStatePresenter(this)

    override fun createBinding(): LockBinding = LockBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw behind the system bars instead of being inset by them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        presenter.checkLockState()
    }
}
