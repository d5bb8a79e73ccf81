package app.ui.base

import android.view.View
import androidx.viewbinding.ViewBinding
import app.postfeed.BasePresenter

/**
 * Base fragment that keeps its own cache of views by id.
 */
abstract class ViewCacheFragment<T: BasePresenter, B: ViewBinding> : BaseFragment<T, B>() {

    /**
     * Replaces the inherited clearViews, so the base views map is not cleared for this subclass;
     * only this cache is emptied when the view is destroyed.
     */
    @JvmField
    var cachedViews = mutableMapOf<Int, View>()
    override fun clearViews() {
        cachedViews.clear()
    }

    abstract fun setupViews()

    abstract fun setTitle(title: String?)

    abstract fun refreshContent()
}
