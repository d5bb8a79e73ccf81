/*
 * Shows one post-sort option from a PostSortFilterEnum. onBind fills the name, icon and
 * description from the enum's resource ids. setSelectedState separately restyles the row. onBind
 * never touches selection styling, so a row keeps whatever setSelectedState last applied.
 */
package app.bowl.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseModel
import app.base.BaseViewHolder
import app.util.ViewUtils
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.PostSortFilterEnum

class PostSortViewHolder(private val view: View) : BaseViewHolder<BaseModel, PostSortFilterEnum>(view) {

    override fun onBind() {
        val model = model
        // With no model bound, the views keep their previous contents.
        if (model != null) {
            view.findViewById<TextView>(ViewIds.item_sort_name).text = view.context.getString(model.nameResId)
            view.findViewById<ImageView>(ViewIds.item_sort_icon).setImageResource(model.imageResId)
            view.findViewById<TextView>(ViewIds.item_sort_description).text = view.context.getString(model.descriptionResId)
        }
    }

    override fun unbind() {}

    override fun bindListeners() {}

    override fun createPresenter(): BaseModel? = null

    fun getView(): View = view

    fun setSelectedState(selected: Boolean) {
        // isActivated drives any activated-state drawable on the status icon. Unselected rows also
        // drop the main icon to half opacity and switch both texts to the grey colour.
        view.findViewById<ImageView>(ViewIds.item_sort_status_icon).isActivated = selected
        view.findViewById<TextView>(ViewIds.item_sort_name).setTextColor(resolveTextColor(view, selected))
        view.findViewById<TextView>(ViewIds.item_sort_description).setTextColor(resolveTextColor(view, selected))
        view.findViewById<ImageView>(ViewIds.item_sort_icon).alpha = if (selected) 1f else 0.5f
    }

    private fun resolveTextColor(view: View, selected: Boolean): Int {
        return if (selected) ViewUtils.resolveAttrColor(view, R.attr.grayWhiteText) else ViewUtils.resolveAttrColor(view, R.attr.grayText)
    }
}
