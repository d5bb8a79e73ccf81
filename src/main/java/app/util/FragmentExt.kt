package app.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.navigation.Navigator

/** Shows the dialog over [activity], tagged with its class name. */
fun DialogFragment.showInActivity(activity: FragmentActivity?) {
    activity ?: return
    show(activity.supportFragmentManager, javaClass.simpleName)
}

@JvmName("showDialogInActivity")
fun showInActivity(dialog: DialogFragment, activity: FragmentActivity?) = dialog.showInActivity(activity)

/** Shows the dialog over the activity the navigator tracks, if that is a FragmentActivity. */
fun DialogFragment.showInCurrentActivity() = showInActivity(Navigator.getInstance().context as? FragmentActivity)

@JvmName("showDialogInCurrentActivity")
fun showInCurrentActivity(dialog: DialogFragment) = dialog.showInCurrentActivity()
