/*
 * A bottom sheet where the user searches job locations and picks one. `newInstance` puts the
 * default location in the arguments and keeps the pick callback in a field. `onCreate` reads the
 * default back, and `onActivityCreated` builds the list, fills it with placeholders and pre-fills
 * the input. The pre-filled text flows through the same text-change streams as typing, so the
 * debounced stream hands search terms to the presenter. The presenter was built with this sheet as
 * its `ItemListView`. Tapping a location row passes it to the callback and closes the sheet.
 */
package app.dialogs

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DividerItemDecoration
import app.adapter.LoadingAdapter
import app.base2.BaseBottomSheetDialog
import app.bowl.ui.JobsLocationListener
import app.bowl.ui.JobsLocationViewHolder
import app.bowl.ui.ShimmerViewHolder
import app.databinding.FilterNameItemBinding
import app.databinding.JobSearchShimmerViewHolderBinding
import app.databinding.JobsLocationFilterBinding
import app.list.SerializableBase
import app.presenter.JobLocationPresenter
import app.recycler.ViewHolderRegistry
import app.support.ScreenUtils
import app.ui.holders.BindingViewHolder
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.JobsLocation
import com.vallevia.fishbowl.model.ShimmerModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class JobsLocationDialog : BaseBottomSheetDialog<JobsLocationFilterBinding>(), ItemListView {
    private var presenter: JobLocationPresenter? = null
    private var listAdapter: LoadingAdapter? = null
    /**
     * Read from the arguments in `onCreate`; it supplies the initial input text and marks the row
     * with the same id as activated when bound.
     */
    private var defaultLocation: JobsLocation? = null
    private var onSelectListener: ((JobsLocation) -> Unit)? = null
    /**
     * Set to the last bound holder whose item id matched the default location.
     */
    private var selectedHolder: BindingViewHolder<*, *>? = null
    /**
     * Holds both text-change subscriptions so `onDestroyView` can stop them together.
     */
    private val disposables = CompositeDisposable()

    companion object {
        fun newInstance(
            defaultValue: JobsLocation,
            onSelectListener: (JobsLocation) -> Unit
        ): JobsLocationDialog {
            val dialog = JobsLocationDialog().apply {
                arguments = Bundle().apply {
                    // `onCreate` reads the default back under this same key, so the two strings
                    // must stay identical.
                    putSerializable(
                        "com.vallevia.fishbowl.ui.dialogs.extra_filter_default_value_location",
                        defaultValue
                    )
                }
            }
            // The listener is held only in a field, not in the arguments, so it is null after the
            // fragment is recreated, and onCreate then closes the sheet.
            dialog.onSelectListener = onSelectListener
            return dialog
        }
    }

    override fun initialize() {
        presenter = JobLocationPresenter(this)
    }

    /**
     * Peek height is set to the full screen height, so the sheet opens at full size instead of
     * part way. The coordinator's parent is then re-laid out so the new height applies. If the
     * sheet container is not found, nothing changes.
     */
    override fun configureSheet(sheet: BottomSheetDialog?) {
        val bottomSheet =
            sheet?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as? FrameLayout
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = ScreenUtils.getScreenHeight()

            val coordinator = bottomSheet.parent as? CoordinatorLayout
            coordinator?.parent?.requestLayout()
        }
    }

    override fun showItems(items: List<SerializableBase>) {
        listAdapter?.let {
            it.clearItems()
            // Divider styling depends on whether placeholders are present, so it is refreshed
            // after every replacement of the items.
            it.addItems(items as ArrayList<SerializableBase>)
            updateDividerDrawable()
        }
    }

    override fun showEmptyState() {
        val items = ArrayList<SerializableBase>()
        // The range 0..19 is inclusive, giving 20 shimmer placeholders.
        for (i in 0..19) {
            items.add(ShimmerModel())
        }
        showItems(items)
    }

    override fun setProgressVisible(isProgress: Boolean) {
        getBinding()?.let { binding ->
            binding.filterNamesList.visibility = if (isProgress) View.GONE else View.VISIBLE
            binding.emptyStateText.visibility = if (isProgress) View.VISIBLE else View.GONE
        }
    }

    override fun bindListeners() {
        getBinding()?.let { binding ->
            binding.closeImage.setOnClickListener {
                dismiss()
            }

            // This stream has no debounce, so the clear icon appears or hides on every keystroke.
            // RxBinding's `textChanges` also emits the current text on subscribe, which sets the
            // icon's initial state.
            disposables.add(binding.locationNameInput.textChanges()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe {
                    binding.clearImage.visibility =
                        if (it.isEmpty()) View.GONE else View.VISIBLE
                })

            // Acts only after 500 ms without further input; `observeOn` brings results back to the
            // main thread before any views are touched.
            disposables.add(binding.locationNameInput.textChanges()
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe {
                    // "Lo" is ignored, while "Lon" searches. Empty text also searches, so clearing
                    // the input reloads results. Length is checked before trimming, so "  a"
                    // passes but searches for "a".
                    if (it.length >= 3 || it.isEmpty()) {
                        // Shows the list and swaps its contents for placeholders while the
                        // presenter searches.
                        setProgressVisible(false)
                        listAdapter?.clearItems()
                        showEmptyState()
                        presenter?.searchLocations(it.trim().toString())
                    }

                    binding.clearImage.visibility =
                        if (it.isEmpty()) View.GONE else View.VISIBLE
                })

            binding.clearImage.setOnClickListener {
                // The empty text goes through both streams, which hides this icon and, after the
                // debounce, searches with an empty term.
                binding.locationNameInput.setText("")
            }
        }
    }

    /**
     * Maps each item class to a layout and a holder factory: `JobsLocation` rows and
     * `ShimmerModel` placeholders.
     */
    private fun setupRecyclerView() {
        val holdersRegistry = ViewHolderRegistry().apply {
            registerWithClass(
                R.layout.view_holder_filter_name,
                JobsLocation::class.java,
            ) {
                val binding = FilterNameItemBinding.inflate(
                    LayoutInflater.from(it!!.context),
                    it,
                    false
                )
                JobsLocationViewHolder(binding, object : JobsLocationListener {
                    override fun onLocationClick(
                        viewHolder: JobsLocationViewHolder,
                        item: JobsLocation,
                        position: Int
                    ) {
                        // Runs before `dismiss`; if the listener is null, the sheet still closes
                        // without passing on the pick.
                        onSelectListener?.invoke(item)
                        dismiss()
                    }
                })
            }
            registerWithClass(
                R.layout.view_holder_job_search_shimmer,
                ShimmerModel::class.java
            ) {
                ShimmerViewHolder(
                    JobSearchShimmerViewHolderBinding.inflate(
                        LayoutInflater.from(it!!.context),
                        it,
                        false
                    )
                )
            }
        }

        listAdapter = LoadingAdapter(holdersRegistry).apply {
            // Marks the bound row whose id equals the default location's id as activated.
            onBindCallback = { holder, item, _ ->
                if (item is JobsLocation && defaultLocation?.id == item.id) {
                    selectedHolder = holder
                    selectedHolder?.itemView?.isActivated = true
                }
            }
        }

        getBinding()?.filterNamesList?.run {
            adapter = listAdapter
            // `updateDividerDrawable` relies on this divider being decoration index 0.
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }

    /**
     * While any shimmer placeholder is in the list, the dark divider is used; otherwise the grey
     * one is used. Nothing happens if no decoration exists or index 0 is not a
     * `DividerItemDecoration`.
     */
    private fun updateDividerDrawable() {
        getBinding()?.let { binding ->
            val list = binding.filterNamesList
            if (list.itemDecorationCount > 0) {
                (list.getItemDecorationAt(0) as? DividerItemDecoration)?.let { divider ->
                    val drawableRes =
                        if (listAdapter?.items?.any { it::class == ShimmerModel::class } == true) {
                            R.drawable.divider_black_in_dark
                        } else {
                            R.drawable.divider_grey4
                        }

                    ContextCompat.getDrawable(list.context, drawableRes)?.let {
                        divider.setDrawable(it)
                    }
                }
            }
        }
    }

    /**
     * Returns null if `initialize` has not yet created the presenter.
     */
    override fun createController(): JobLocationPresenter? = presenter

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): JobsLocationFilterBinding = JobsLocationFilterBinding.inflate(inflater, container, false)

    /**
     * `setText` fires both text-change streams, so a name of three or more characters starts a
     * search after the debounce. The cursor is then put at the end.
     */
    fun setLocationName(locationName: String) {
        getBinding()?.locationNameInput?.let {
            it.setText(locationName)
            it.setSelection(locationName.length)
        }
    }

    override fun onDestroyView() {
        // `clear` rather than `dispose` keeps the container usable, so `bindListeners` can add new
        // subscriptions if the view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must come before `showEmptyState`; without an adapter, `showItems` does nothing.
        setupRecyclerView()
        showEmptyState()
        getBinding()?.locationNameInput?.requestFocus()

        // With no default location, the input starts empty, which still triggers a search with an
        // empty term after the debounce.
        val initialName = defaultLocation?.locationName ?: ""
        setLocationName(initialName)

        presenter?.trackScreen(AnalyticsEvent.JOBS_LOCATION_SEARCH, initialName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.CustomBSDKeyboardTheme)
        // A sheet the system recreated has no listener, and the jobs tab that opened it is gone
        // (the main screen comes back on its feed), so it closes instead of dropping a choice.
        if (onSelectListener == null) onBackPressed()

        arguments?.let { args ->
            val loc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable("com.vallevia.fishbowl.ui.dialogs.extra_filter_default_value_location", JobsLocation::class.java)
            } else {
                args.getSerializable("com.vallevia.fishbowl.ui.dialogs.extra_filter_default_value_location") as? JobsLocation
            }
            defaultLocation = loc
        }
    }
}
