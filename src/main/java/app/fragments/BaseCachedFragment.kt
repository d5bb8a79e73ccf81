/*
 * Base fragment that keeps views in a cache keyed by resource id, emptied by clearViews;
 * subclasses must implement setupViews.
 */
package app.fragments

import android.view.View
import androidx.viewbinding.ViewBinding
import app.postfeed.BasePresenter
import app.ui.base.BaseFragment

abstract class BaseCachedFragment<T : BasePresenter, B : ViewBinding> : BaseFragment<T, B>() {

    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun clearViews() {
        viewCache.clear()
    }

    abstract fun setupViews()
}
