/*
 * Shows the bound model's toString() as the row title and forwards taps on the whole row to a
 * callback that can be replaced or cleared at any time.
 */
package app.bowl.ui

import com.vallevia.fishbowl.R.id as ViewIds
import android.view.View
import android.widget.TextView
import app.base.BaseModel
import app.base.BaseViewHolder

/**
 * @class ClickableViewHolder
 *
 * @brief Holder for a clickable text entry.
 */
class ClickableViewHolder(itemView: View) : BaseViewHolder<BaseModel, Any>(itemView) {

    private var onClickCallback: (() -> Unit)? = null

    override fun unbind() {
    }

    override fun createPresenter(): BaseModel? = null

    override fun bindListeners() {
        // The callback is read on each tap, not captured here, so setOnClickCallback works before
        // or after this runs, and a null callback makes taps do nothing.
        itemView.setOnClickListener { onClickCallback?.invoke() }
    }

    override fun onBind() {
        itemView.findViewById<TextView>(ViewIds.item_title_tv).text = model.toString()
    }

    fun setOnClickCallback(callback: (() -> Unit)?) {
        onClickCallback = callback
    }
}
