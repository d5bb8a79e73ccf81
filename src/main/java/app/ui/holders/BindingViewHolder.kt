package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import j4.a_2

abstract class BindingViewHolder<VM, B : a_2>(binding: B) : RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(item: VM)
}
