/*
 * Shows a bottom sheet that lists only the user's company bowls and lets one of them be picked.
 * When the activity is created, the bowl whose id matches the saved "company_bowl_id" preference
 * is marked selected. The list is then bound to an adapter. Tapping a row moves the selection flag
 * to that bowl, hands it to the select callback and closes the sheet. selectedIndex is the one
 * piece of shared state: restoreSelection and the row callback both write it, so the previous row
 * can be cleared.
 */
package app.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.adapter.SingleTypeAdapter
import app.base2.BaseBottomSheetDialog
import app.bowl.ui.BowlSelectViewHolder
import app.databinding.SwitchCompanyDialogBinding
import app.databinding.SwitchCompanyViewHolderBinding
import app.recycler.ViewHolderRegistry
import app.support.ScreenUtils
import app.ui.holders.ItemCallback
import app.util.filterUserBowls as findBowls
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import recyclerview.decoration.SpacingItemDecoration
import app.prefs.Prefs

class CompanyBowlDialog : BaseBottomSheetDialog<SwitchCompanyDialogBinding>() {

    /**
     * Assigned only in setupRecyclerView; the row callback reads it, which is safe because rows
     * exist only after the adapter is attached.
     */
    private lateinit var companyBowlsAdapter: SingleTypeAdapter<BackendBowl>

    private var onDismissListener: (() -> Unit)? = null
    private var onSelectListener: ((BackendBowl) -> Unit)? = null

    /**
     * Position of the currently selected bowl in the adapter, or -1 when none is selected.
     */
    private var selectedIndex = -1

    /**
     * Also runs after a row tap, so closing through a selection notifies the dismiss listener too.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        onDismissListener?.invoke()
    }

    override fun configureSheet(dialog: BottomSheetDialog?) {
        (dialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout)?.let {
            val behavior = BottomSheetBehavior.from(it)
            // Falls back to 2000 px when the fragment has no context.
            behavior.peekHeight = context?.resources?.getDimensionPixelOffset(R.dimen.request_dialog_height)
                ?: 2000

            (it.parent as? CoordinatorLayout)?.parent?.requestLayout()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SwitchCompanyDialogBinding {
        return SwitchCompanyDialogBinding.inflate(inflater, container, false)
    }

    override fun bindListeners() {
        //Nothing to do here
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // restoreSelection must run before setupRecyclerView, so the restored flag is already set
        // when rows first bind.
        val bowls = findBowls { it.isCompanyBowl }
        restoreSelection(bowls)
        setupRecyclerView(bowls)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBSDKeyboardTheme)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    private fun setupRecyclerView(bowls: List<BackendBowl>) {
        getBinding()?.companyBowlsList?.apply {
            val registry = ViewHolderRegistry()
            registry.registerFactory(R.layout.view_holder_switch_company) { parent ->
                BowlSelectViewHolder(
                    SwitchCompanyViewHolderBinding.inflate(
                        LayoutInflater.from(parent!!.context),
                        parent,
                        false
                    ),
                    object : ItemCallback<BackendBowl> {
                        // For example, with selectedIndex 2 and a tap on position 5, bowl 2 is
                        // unflagged and row 2 refreshed, then bowl 5 is flagged, row 5 refreshed
                        // and selectedIndex becomes 5.
                        override fun onItemAt(item: BackendBowl, position: Int) {
                            // Skipped when nothing was selected yet, because -1 is not a valid
                            // index.
                            if (selectedIndex >= 0) {
                                val previous = companyBowlsAdapter.items[selectedIndex].also {
                                    it.selected = false
                                }
                                companyBowlsAdapter.update(previous, selectedIndex)
                            }
                            selectedIndex = position
                            item.selected = true
                            companyBowlsAdapter.update(item, position)
                            onSelectListener?.invoke(item)
                            // Closes the sheet right after the selection is reported.
                            onBackPressed()
                        }
                    }
                )
            }
            val bowlsAdapter = SingleTypeAdapter<BackendBowl>(registry)
            bowlsAdapter.addItems(bowls as ArrayList<BackendBowl>)
            companyBowlsAdapter = bowlsAdapter
            adapter = bowlsAdapter
            addItemDecoration(SpacingItemDecoration(ScreenUtils.dpToPx(10.toFloat()).toInt()))
        }
    }

    private fun restoreSelection(bowls: List<BackendBowl>) {
        // An empty string means nothing was saved, and the list then starts with no selection.
        val savedCompanyBowlId = Prefs.getString("company_bowl_id", "")
        if (savedCompanyBowlId.isNotEmpty()) {
            // The loop does not stop at the first match, so if ids repeat, the last matching index
            // is kept.
            bowls.forEachIndexed { index, bowl ->
                if (bowl.id == savedCompanyBowlId) {
                    bowl.selected = true
                    selectedIndex = index
                }
            }
        }
    }

    private val BackendBowl.isCompanyBowl: Boolean
        get() = type == User.FeedType.CompanyBowl

    companion object Factory {

        /**
         * Listeners are stored on the instance rather than in arguments, so only this instance
         * carries them.
         */
        fun newInstance(
            onDismiss: (() -> Unit)?,
            onSelect: ((BackendBowl) -> Unit)?
        ): CompanyBowlDialog {
            return CompanyBowlDialog().apply {
                onSelectListener = onSelect
                onDismissListener = onDismiss
            }
        }
    }
}
