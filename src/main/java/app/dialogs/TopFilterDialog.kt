package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SingleTypeAdapter
import app.base2.BaseBottomSheetDialog
import app.bowl.ui.FilterViewHolder
import app.databinding.TopFilterBinding
import app.fragments.FeedSort
import app.recycler.ViewHolderRegistry
import app.tracking.events.SortSelectEvent
import app.ui.holders.ItemCallback
import app.util.toLowerEnglish
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager

class TopFilterDialog : BaseBottomSheetDialog<Any>() {
    private var filter = FeedSort.TOP
    var onFilterSelected: ((BaseBottomSheetDialog<Any>, FeedSort) -> Unit)? = null

    override fun bindListeners() {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // setupDialog already builds the list when the content view inflates, so this runs a
        // second time and replaces the adapter.
        setupRecyclerView()
    }

    private fun applyFilter(sort: FeedSort) {
        SortSelectEvent.factory.create(sort.value.toLowerEnglish()).log()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView: View? = View.inflate(context, R.layout.dialog_top_filter, null)
        if (contentView != null) {
            dialog.setContentView(contentView)
            setupRecyclerView()
        }
        // Read after the list is built, so holders created before this point may still see the
        // previous filter; a missing or wrong-typed argument falls back to TOP.
        filter = arguments?.getSerializable("com.vallevia.fishbowl.ui.dialogs.current_filter") as? FeedSort ?: FeedSort.TOP
    }

    fun setupRecyclerView() {
        // Without a dialog nothing is built, so calling this before the dialog exists is a no-op.
        dialog?.let {
            val recyclerView = it.findViewById<RecyclerView>(ViewIds.filterRecycler)
            recyclerView.layoutManager = WrappedLinearLayoutManager(recyclerView.context, true)
            val viewHolderRegistry = ViewHolderRegistry()
            viewHolderRegistry.registerFactory(R.layout.view_holder_top_filter) { parent ->
                val binding = TopFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Each holder captures the filter value current at creation to mark the selected
                // entry.
                FilterViewHolder(binding, filter, object : ItemCallback<FeedSort> {
                    override fun onItemAt(item: FeedSort, position: Int) {
                        // The sort choice is logged in lower case before the listener is told, so
                        // logging happens even if no listener is set.
                        applyFilter(item)
                        onFilterSelected?.invoke(this@TopFilterDialog, item)
                    }
                })
            }
            recyclerView.adapter = SingleTypeAdapter(viewHolderRegistry).apply {
                // Every FeedSort entry is listed, so the dialog always shows the full set of
                // sorts.
                addItems(FeedSort.all())
            }
            recyclerView.setHasFixedSize(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    companion object {
        fun newInstance(bundle: Bundle) = TopFilterDialog().also {
            it.arguments = bundle
        }
    }

}
