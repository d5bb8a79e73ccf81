package app.util

import android.view.View

/** Hides the view and frees its space. */
fun View.gone() {
    visibility = View.GONE
}

/** GONE when [hide], VISIBLE otherwise. */
fun View.hideIf(hide: Boolean) = ViewUtils.setVisible(this, !hide)

/** VISIBLE when [show], GONE otherwise. */
fun View.showIf(show: Boolean) = ViewUtils.setVisible(this, show)

/** A click listener that lets one click through at a time (ViewUtils.setOnSingleClickListener). */
fun View.setOnSingleClickListener(action: (View) -> Unit) = ViewUtils.setOnSingleClickListener(this, action)
