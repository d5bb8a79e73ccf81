/*
 * A holder with no presenter, no listeners and no unbind work, leaving its row static.
 */
package app.bowl.ui

import android.view.View
import app.base.BaseViewHolder as BaseEmptyViewHolder

class EmptyViewHolder(view: View) : BaseEmptyViewHolder<PostTextBinder, Any>(view) {
    override fun createPresenter(): PostTextBinder? = null

    override fun bindListeners() = Unit

    override fun unbind() = Unit
}
