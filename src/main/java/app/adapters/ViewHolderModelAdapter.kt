/*
 * Shows ViewHolderModel entries as compose-DM post rows and reports selections and load-more
 * requests to one listener. Every view type inflates the same layout into a
 * ComposeDmPostViewHolder. That holder gets a selection callback at creation and has recycle
 * called when it is detached or recycled. Load-more fires from binding the last row.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chat.holder.ComposeDmPostViewHolder
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ViewHolderModel

class ViewHolderModelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var models = ArrayList<ViewHolderModel>()
    var listener : ViewHolderModelListener? = null
    /**
     * This counts load-more requests and sets the next requested size.
     */
    private var pageCount = 0
    /**
     * The value -1 matches no list size, so the first bind of a last row always makes a request.
     */
    private var lastLoadMoreSize = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_compose_dm_post, parent, false)
        // The listener is read only when the holder reports a selection, so it may be set after
        // holders exist.
        return ComposeDmPostViewHolder(view) { position, model ->
            listener?.onModelSelected(position, model)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is  ComposeDmPostViewHolder)
            holder.recycle()
        super.onViewRecycled(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Detaching also calls recycle, so a holder can see recycle more than once before it is
        // bound again.
        if (holder is  ComposeDmPostViewHolder)
            holder.recycle()
        super.onViewDetachedFromWindow(holder)
    }

    override fun getItemCount(): Int {
        return models.size
    }

    override fun getItemViewType(position: Int): Int {
        return models[position].viewHolderModelType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reaching the last row requests a cumulative size: 20 on the first call, 40 on the
        // second, and so on. Rebinding the last row makes no new request until the data size
        // changes.
        if (position == models.size-1 && models.size != lastLoadMoreSize) {
            lastLoadMoreSize = models.size
            listener?.onLoadMore(pageCount * 20 + 20)
            pageCount++
        }

        val item = models[position]

        if (holder is ComposeDmPostViewHolder) {
            holder.bindView(item)
            // The handler captures the position from this bind, and that is the position it
            // reports when tapped.
            holder.itemView.setOnClickListener { view ->
                onModelClick(this, position, item, view)
            }
        }
    }

    private fun onModelClick(adapter: ViewHolderModelAdapter, position: Int, item: ViewHolderModel, view: View) {
        adapter.listener?.onModelSelected(position, item)
    }

    interface ViewHolderModelListener {
        fun onModelSelected(position: Int, model: ViewHolderModel)
        fun onLoadMore(page: Int)
    }
}
