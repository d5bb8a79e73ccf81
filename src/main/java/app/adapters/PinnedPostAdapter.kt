/*
 * Shows a bowl's pinned posts as child pinned-post holders. Each holder takes the adapter's flags
 * and listeners when it is created and its post when it is bound. Because those settings are
 * copied in at creation, changing interactive, highlightEnabled or any listener afterwards affects
 * only holders created later.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.bowl.ui.ChildPinnedPostViewHolder
import app.bowl.ui.FeedItemViewHolder

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PostModel

class PinnedPostAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var posts = ArrayList<PostModel>()
    var interactive = false
    var highlightEnabled = false
    var onPostClickListener: ((PostModel) -> Unit)? = null
    var menuListener: FeedItemViewHolder.PinListener? = null
    var actionListener: FeedItemViewHolder.ItemActionListener? = null
    var onToggleListener: ((Boolean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_child_pinned_post, parent, false)
        return ChildPinnedPostViewHolder(inflater).also {
            // The interactive flag decides whether the bottom bar is hidden.
            it.setBottomBarHidden(interactive)
            it.setActionListener(actionListener)
            it.setPinListener(menuListener)
            it.visibilityListener = onToggleListener
            it.postClickListener = onPostClickListener
            it.setDimmed(highlightEnabled)
        }
    }

    override fun getItemCount(): Int {
        return posts.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each bound holder is marked non-recyclable, so it is not reused for another position.
        holder.setIsRecyclable(false)
        val viewHolder = holder as ChildPinnedPostViewHolder
        viewHolder.bindModel(posts[position], this)
    }

}
