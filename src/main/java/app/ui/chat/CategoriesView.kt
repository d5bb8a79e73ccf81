/*
 * View contract a presenter drives for a categories screen. It covers the list, its count and the
 * selected position. It also covers loading, empty and error states, header text, a labelled
 * start-to-end range and a retry hook. showCategories accepts a null list.
 */
package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.CategoriesModel

interface CategoriesView : BaseView {
    fun showCategoryCount(count: Int)

    fun setLoading(loading: Boolean)

    fun setEmpty(empty: Boolean)

    fun showCategories(result: ArrayList<CategoriesModel>?)

    fun showError(error: String)

    fun showMessage2(error: String)

    fun showTitle(title: String)

    fun setPosition(position: Int)

    fun updateRange(start: Int, end: Int)

    fun showRange(label: String, start: Int, end: Int)

    fun showName(name: String?)
    fun showUrl(url: String?)

    fun onRetry()

    fun setVisible(visible: Boolean)
}
