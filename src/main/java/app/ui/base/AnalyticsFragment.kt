/*
 * Abstract fragment base that adds an optional analytics view, its own view cache and tracker
 * hooks that each subclass must implement.
 */
package app.ui.base

import android.view.View
import androidx.viewbinding.ViewBinding
import app.postfeed.BasePresenter
import app.ui.misc.PostsFragmentView
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

abstract class AnalyticsFragment<T: BasePresenter, B: ViewBinding> : BaseFragment<T, B>() {

    var analytics: PostsFragmentView? = null
    @JvmField
    var cachedViews = mutableMapOf<Int, View?>()
    /**
     * This replaces the base clearViews, so the inherited views map is not cleared here.
     */
    override fun clearViews() {
        cachedViews.clear()
    }

    abstract fun createTracker(): AnalyticsEvent?

    abstract fun onTrackerReady()
}
