/*
 * Attaches a listener registry and a boolean flag to views through view tags. Adding or removing a
 * listener goes through a registry stored under one tag key. A separate key holds the flag, which
 * ancestors can be searched for.
 */
package app.view.listeners

import android.view.View
import androidx.core.view.ancestors

private val listenerTagKey = ViewTagKeys.listener

private val flagTagKey = ViewTagKeys.flag

fun View.addListener(listener: ViewListener) {
    getListenerHolder().addListener(listener)
}

// The registry lives in the view's tag and is created on first access.
private fun View.getListenerHolder(): ListenerRegistry {
    return getTag(listenerTagKey) as ListenerRegistry? ?: ListenerRegistry().also {
        setTag(listenerTagKey, it)
    }
}

fun View.isFlagSet(): Boolean {
    // A missing or non-Boolean tag counts as unset.
    return getTag(flagTagKey) as? Boolean ?: false
}

fun View.hasFlaggedAncestor(): Boolean {
    // Walks parents up to the root and stops at the first flagged view; the view itself is not
    // checked.
    for (parent in this.ancestors) {
        if (parent is View && parent.isFlagSet()) {
            return true
        }
    }
    return false
}

/**
 * On a view without a registry, this first creates and stores an empty one.
 */
fun View.removeListener(listener: ViewListener) {
    getListenerHolder().removeListener(listener)
}
