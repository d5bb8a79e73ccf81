package app.util

import android.view.View
import app.support.SafeClickListener

/** A click listener that drops repeated clicks within [intervalMillis] of the last accepted one. */
fun View.setOnSafeClickListener(intervalMillis: Int = 1000, onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener(intervalMillis, onSafeClick))
}

/** Same guard against double taps, under the name the networking cards use. */
fun View.setClickListenerAntiSpam(intervalMillis: Int = 1000, onClick: (View) -> Unit) =
    setOnSafeClickListener(intervalMillis, onClick)
