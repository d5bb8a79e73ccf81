/*
 * Declares what a screen host offers: launching intents, finishing, loading and toast feedback,
 * and context, activity and fragment access. BaseFragment implements every member, and
 * SearchScreen takes one as its view.
 */
package app.ui.base

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

interface FragmentHost {
    fun launchIntent(intent: Intent)
    fun finishActivity()
    fun launchForResult(intent: Intent, requestCode: Int)
    fun showLoading(show: Boolean)
    fun getContext(): Context?
    fun isScreenAdded(): Boolean
    fun getHostActivity(): FragmentActivity?
    fun showToast(messageId: Int)
    fun getFragment(): Fragment
}

/** The host's context, read as a property. */
val FragmentHost.context: Context? get() = getContext()
