/*
 * Abstract base fragment that adds its own view cache, which replaces the inherited views map in
 * clearViews, and an abstract showText.
 */
package app.ui.base

import android.view.View
import androidx.viewbinding.ViewBinding
import app.postfeed.BasePresenter

abstract class SingleTextFragment<T: BasePresenter, B: ViewBinding> : BaseFragment<T, B>() {

    @JvmField
    var cachedViews = mutableMapOf<Int, View?>()
    override fun clearViews() {
        cachedViews.clear()
    }

    abstract fun showText(text: String?)
}
