package app.list

import android.view.ViewGroup
import app.ui.holders.BindingViewHolder

/**
 * To dynamically create a [RecyclerView.ViewHolder]
 *
 * @param creator Creates the RecyclerView BindingViewHolder
 * @param VH BindingViewHolder<*,*>
 */
class ViewHolderCreator<VH : BindingViewHolder<*, *>>(
    val creator: ((parent: ViewGroup) -> VH)? = null
)
