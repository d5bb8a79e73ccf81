/*
 * Shows a bottom sheet listing every post sort option and reports the tapped one to the caller.
 * setupDialog inflates the content and reads the current filter from the arguments;
 * setupRecyclerView builds the list, marking the current filter through the adapter's constructor.
 * onActivityCreated builds the list again, so the adapter uses the filter read from the arguments.
 * A tap sends a tracking event and then calls selectedListener with this dialog and the chosen
 * value.
 */
package app.dialogs

import androidx.viewbinding.ViewBinding
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.adapters.PostSortFilterAdapter
import app.base2.BaseBottomSheetDialog
import app.tracking.events.SortSelectEvent
import app.util.toLowerEnglish
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PostSortFilterEnum
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager

class PostSortFilterDialog : BaseBottomSheetDialog<ViewBinding>() {

    companion object {
        fun newInstance(args: Bundle): PostSortFilterDialog {
            val fragment = PostSortFilterDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun clearViews() {
    }

    /**
     * Set by the caller; while it is null, taps neither track nor report anything.
     */
    var selectedListener: ((BaseBottomSheetDialog<ViewBinding>, PostSortFilterEnum) -> Unit)? = null
    /**
     * REPLIES is used until setupDialog reads the argument.
     */
    private var selectedFilter: PostSortFilterEnum = PostSortFilterEnum.REPLIES

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    private fun setupRecyclerView() {
        // The recycler view comes from the dialog content, so this must only run after
        // setContentView.
        dialog?.let { it.findViewById<RecyclerView>(R.id.recycler_view)!! }?.apply {
            layoutManager = WrappedLinearLayoutManager(context, true)

            // The adapter gets the value of selectedFilter at the moment it is built.
            val sortSelectAdapter = PostSortFilterAdapter(selectedFilter)

            sortSelectAdapter.apply {
                // Adds every enum value in declaration order.
                filters.addAll(PostSortFilterEnum.values())
                onFilterClickListener = {
                    selectedListener?.let { listener ->
                        trackFilter(it)
                        listener(this@PostSortFilterDialog, it)
                    }
                }
            }

            adapter = sortSelectAdapter

            setHasFixedSize(true)
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val v = View.inflate(context, R.layout.dialog_post_filter_sheet, null)

        v?.let {
            dialog.setContentView(v)
            // This first build runs before selectedFilter is read below, so it uses whatever value
            // the field already holds.
            setupRecyclerView()
        }

        // A missing or wrong-typed argument falls back to REPLIES.
        selectedFilter = arguments?.getSerializable("com.vallevia.fishbowl.ui.dialogs.PostCommentsFilterSheet.extra_current_filter") as? PostSortFilterEnum
            ?: PostSortFilterEnum.REPLIES
    }

    override fun bindListeners() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Rebuilds the list after setupDialog, replacing the adapter so it gets the filter read
        // from the arguments.
        setupRecyclerView()
    }

    private fun trackFilter(psfe: PostSortFilterEnum) {
        // The event label is the enum name in lower case, for example REPLIES becomes "replies".
        SortSelectEvent
            .create(psfe.name.toLowerEnglish())
            .send()
    }
}
