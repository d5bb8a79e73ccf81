/*
 * A LinearLayoutManager that turns off predictive item animations and catches
 * IndexOutOfBoundsException during child layout, logging it to Crashlytics and Logger instead of
 * letting it propagate. Vertical scrolling is allowed only when scrollEnabled is set.
 */
package com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger

class WrappedLinearLayoutManager(context: Context, private val scrollEnabled: Boolean = false) : LinearLayoutManager(context) {
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            FirebaseCrashlytics.getInstance().log("Wrapped LinearLayout Error occured: ${e.message}")
            Logger.d(e)
        }
    }

    override fun canScrollVertically(): Boolean {
        // scrollEnabled defaults to false, so this manager never scrolls vertically unless the
        // caller opts in.
        return scrollEnabled
    }
}
