/*
 * Shows a bottom sheet listing the bowls handed to it through its argument bundle and lets the
 * user pick one. newInstance stores a BowlsListResponse under a fixed key, onActivityCreated reads
 * it back, and showBowls builds a registry-backed adapter for the RecyclerView. The
 * DraveTraPresenter created in initialize is shared with every row listener, so a tap either
 * requests joining the bowl or opens it, and then closes the sheet. configureSheet makes the
 * sheet's collapsed height equal to the screen height.
 */
package app.dialogs

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SingleTypeAdapter
import app.base2.BaseBottomSheetDialog
import app.bowl.ui.BowlClickListener
import app.bowl.ui.ExistingBowlViewHolder
import app.databinding.DialogExistingBowlBinding
import app.databinding.ExistingBowlBinding
import app.presenter.DraveTraPresenter
import app.recycler.ViewHolderRegistry
import app.support.ScreenUtils
import app.util.isRequestToJoinMode
import app.view.BowlJoinView
import recyclerview.decoration.EdgeSpacingDecoration
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.BowlsListResponse
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BowlsPickerSheet : BaseBottomSheetDialog<DialogExistingBowlBinding>(), BowlJoinView {

    /**
     * Set only in initialize; createController and the row listeners read it, so initialize must
     * run before either, or the lateinit access throws.
     */
    private lateinit var presenter: DraveTraPresenter
    /**
     * Assigned on each showBowls call, which replaces any earlier adapter with a fresh one.
     */
    private lateinit var bowlsAdapter: SingleTypeAdapter<BackendBowl>

    override fun initialize() {
        presenter = DraveTraPresenter(this)
    }

    override fun createController(): DraveTraPresenter {
        return presenter
    }

    //region Binding Lifecycle
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DialogExistingBowlBinding {
        return DialogExistingBowlBinding.inflate(inflater, container, false)
    }

    override fun bindListeners() {
        // The close button closes the sheet through the same back path used after a row is picked.
        requireView().findViewById<AppCompatButton>(ViewIds.closeButton)
            .setOnClickListener {
                onBackPressed()
            }
    }
    //endregion

    //region Presentation lifecycle
    override fun configureSheet(dialog: BottomSheetDialog?) {
        (dialog?.findViewById<View>(
            R.id.design_bottom_sheet
        ) as? FrameLayout)?.let { layout ->

            BottomSheetBehavior.from(layout).apply {
                // With the peek height equal to the screen height, the collapsed state already
                // shows the sheet at full height.
                this.peekHeight = ScreenUtils.getScreenHeight()
            }

            (layout.parent as? CoordinatorLayout)?.parent?.requestLayout()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reads the list under the key written by newInstance. From API 33 the typed overload is
        // used; older versions use the untyped call with a safe cast. Missing arguments or a value
        // of another type yield null, which becomes an empty list.
        val response = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(
                    "com.vallevia.fishbowl.ui.dialogs.extra_bowls",
                    BowlsListResponse::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(
                    "com.vallevia.fishbowl.ui.dialogs.extra_bowls"
                ).let { it as? BowlsListResponse }
            }
        } as? BowlsListResponse
        showBowls(response?.bowls ?: emptyList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is set before the dialog is created.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.CustomBottomSheetDialogTheme
        )
    }

    private fun showBowls(bowls: List<BackendBowl>) {
        val viewHolderRegistry = ViewHolderRegistry().apply {
            // Maps the row layout to a factory. Each view holder gets its own BowlPickerListener,
            // and all of them share the sheet's presenter.
            registerFactory(R.layout.view_holder_existing_bowl) { parent: ViewGroup ->
                ExistingBowlViewHolder(
                    ExistingBowlBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    BowlPickerListener()
                )
            }
        }
        bowlsAdapter = SingleTypeAdapter<BackendBowl>(viewHolderRegistry)
        // Reuses the list if it is already an ArrayList; otherwise it is copied into a new
        // ArrayList.
        bowlsAdapter.addItems(bowls as? ArrayList<BackendBowl> ?: ArrayList(bowls))

        requireView().findViewById<RecyclerView>(ViewIds.bowlsList).apply {
            adapter = bowlsAdapter
            setHasFixedSize(true)
            addItemDecoration(
                EdgeSpacingDecoration(5, 20)
            )
        }
    }
    //endregion

    //region Adapter
    private inner class BowlPickerListener : BowlClickListener {
        /**
         * Tapping the row asks the presenter to request joining that bowl and then closes the
         * sheet.
         */
        override fun onItemClick(bowl: BackendBowl, position: Int) {
            presenter.requestJoin(bowl)
            onBackPressed()
        }

        override fun onItemAt(item: BackendBowl, position: Int) {
            // Opens the bowl, passing whether it is in request-to-join mode as computed for that
            // item.
            presenter.openBowl(item, item.isRequestToJoinMode())
            onBackPressed()
        }
    }
    //endregion

    //region Factory
    companion object Factory {
        /**
         * The key must match the one read in onActivityCreated, or the sheet shows an empty list.
         */
        fun newInstance(bowls: BowlsListResponse): BowlsPickerSheet {
            return BowlsPickerSheet().apply {
                arguments = Bundle().apply {
                    putSerializable("com.vallevia.fishbowl.ui.dialogs.extra_bowls", bowls)
                }
            }
        }
    }
    //endregion
}
