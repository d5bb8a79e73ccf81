/*
 * Shows past search queries in a RecyclerView and reports taps, removals and closing to the host
 * through three nullable callbacks. showRecentQueries builds a fresh adapter whose view holders
 * share one listener; that listener updates the list and fires the callbacks. clearRecentSearches
 * empties and then drops that adapter. Views from the inflated view_recent_search layout are
 * looked up once and kept in viewCache. onClose fires from the close icon and also when the last
 * query is removed, so the host can receive it right after onItemRemoved.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SingleTypeAdapter
import app.bowl.ui.RecentSearchListener
import app.bowl.ui.RecentSearchViewHolder
import app.databinding.RecentSearchBinding
import app.recycler.ViewHolderRegistry
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager

class RecentSearch @JvmOverloads constructor(context: Context, attrs: AttributeSet): RelativeLayout(context, attrs) {

    /**
     * Maps view ids to views already found; findCachedView fills it lazily.
     */
    private val viewCache = HashMap<Int, View>()
    /**
     * Executed when one search query is pressed
     */
    var onItemClicked: ((query: String) -> Unit)? = null

    /**
     * Executed when this recent search layout is closed
     */
    var onClose: (() -> Unit)? = null

    /**
     * Executed when one recent search query is removed
     */
    var onItemRemoved: ((query: String) -> Unit)? = null

    private var adapter: SingleTypeAdapter<String>? = null
    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.view_recent_search, this, true)
        findCachedView<ImageView>(ViewIds.close_recent_search_iv)?.setOnClickListener {
            onClose?.invoke()
        }
    }

    /**
     * Items are cleared before the reference is dropped, so the RecyclerView, which still holds
     * this adapter, redraws empty. A later showRecentQueries sets a new adapter.
     */
    fun clearRecentSearches() {
        adapter?.items?.clear()
        adapter?.notifyDataSetChanged()
        adapter = null
    }

    /**
     * Returns this so the call can be chained after the callbacks are set.
     */
    fun showRecentQueries(recentQueries: ArrayList<String>): RecentSearch {
        val registry = ViewHolderRegistry()
        registry.registerFactory(R.layout.view_holder_recent_search) { viewGroup ->
            val inflater = LayoutInflater.from(viewGroup.context)
            val binding = RecentSearchBinding.inflate(inflater, viewGroup, false)

            // The listener reads the adapter field at call time. After clearRecentSearches that
            // field is null, so a removal still calls onItemRemoved and then onClose.
            val listener = object: RecentSearchListener {
                override fun onRemoveRecentSearch(item: String, position: Int) {
                    onItemRemoved?.invoke(item)
                    adapter?.items?.remove(item)
                    adapter?.notifyItemRemoved(position)
                    // Closing is requested when no adapter remains or when its list has just
                    // become empty.
                    if (adapter?.items == null || adapter?.items?.isEmpty() == true) {
                        onClose?.invoke()
                    }
                }

                override fun onItemAt(item: String, index: Int) {
                    onItemClicked?.invoke(item)
                }
            }

            RecentSearchViewHolder(binding, listener)
        }

        adapter = SingleTypeAdapter(registry)
        adapter?.addItems(recentQueries)

        // The cast throws if the recycler id is not in the inflated layout.
        val rvRecentSearch = findCachedView<RecyclerView>(ViewIds.recent_search_rv) as RecyclerView

        rvRecentSearch.layoutManager = WrappedLinearLayoutManager(rvRecentSearch.context, false)
        rvRecentSearch.adapter = adapter
        return this
    }

    /**
     * Returns null when the id is absent and caches only views it finds, so a missing id is looked
     * up again on every call.
     */
    private fun <T: View> findCachedView(viewId: Int): T? {
        @Suppress("UNCHECKED_CAST")
        var view = viewCache[viewId] as? T
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }
}
