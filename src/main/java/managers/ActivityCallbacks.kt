package managers

import android.view.View
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Follows the fragments of the home screen, its tab pages and what they hold, and tells
 * ActivityManager which one came on screen last.
 */
class ActivityCallbacks(private val activity: FragmentActivity) : FragmentManager.FragmentLifecycleCallbacks() {

    fun start() {
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(this, true)
    }

    fun stop() {
        activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
    }

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        if (f.isResumed) {
            ActivityManager.getInstance().register(f)
        }
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        ActivityManager.getInstance().register(f)
    }
}
