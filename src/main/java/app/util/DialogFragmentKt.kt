package app.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Shows the dialog over the given activity; without an activity nothing is shown.
 */
fun DialogFragment.showInFragment(activity: FragmentActivity?) {
    activity?.let { showInFragment(it.supportFragmentManager) }
}

fun DialogFragment.showInFragment(manager: FragmentManager?) {
    manager?.let { show(it, javaClass.simpleName) }
}

@JvmName("showInFragmentOf")
fun showInFragment(dialog: DialogFragment, activity: FragmentActivity?) = dialog.showInFragment(activity)
