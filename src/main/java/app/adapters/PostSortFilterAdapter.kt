/*
 * Lists post sort options and marks as selected the option equal to the filter passed at
 * construction. A tap reports the tapped option through onFilterClickListener.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.bowl.ui.PostSortViewHolder

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PostSortFilterEnum

class PostSortFilterAdapter(private val selectedFilter: PostSortFilterEnum) : RecyclerView.Adapter<PostSortViewHolder>() {

    var onFilterClickListener: ((PostSortFilterEnum) -> Unit)? = null
    val filters = ArrayList<PostSortFilterEnum>()

    override fun getItemCount(): Int {
        return filters.size
    }

    override fun onBindViewHolder(holder: PostSortViewHolder, position: Int) {
        val filterType = filters[position]
        holder.bind(filterType)
        // selectedFilter is fixed for the adapter's life, so tapping another option does not move
        // the highlight. Showing a different selection needs a new adapter built with that value.
        holder.setSelectedState(selectedFilter == filterType)
        holder.itemView.setOnClickListener { onFilterClickListener?.invoke(filterType) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostSortViewHolder {
        val inflater = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_post_comments_sort_type, parent, false)
        return PostSortViewHolder(inflater)
    }

}
