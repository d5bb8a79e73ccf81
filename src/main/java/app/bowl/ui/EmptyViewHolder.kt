package app.bowl.ui

import android.view.View
import app.feed.BaseEmptyViewHolder

/**
 * A placeholder holder with no item and no state, so recycling and clearing have nothing to do.
 */
class EmptyViewHolder(view: View) : BaseEmptyViewHolder<PostTextBinder, Any>(view) {
    override fun recycle() = Unit

    override fun getItem(): PostTextBinder? = null

    override fun clear() = Unit
}
