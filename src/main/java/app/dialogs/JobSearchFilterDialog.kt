/*
 * Shows a full-height bottom sheet where the user types a job keyword and hands the chosen keyword
 * to the callback given to newInstance. Each edit feeds two streams: one shows or hides the clear
 * icon, and the other, after a half-second pause, fills the list with shimmer rows and asks the
 * presenter to search. The presenter answers through showItems, which swaps the rows and recolours
 * the divider. Pressing Enter or Done, or tapping a result row, invokes the callback and closes
 * the sheet. The callback must be set before onCreate, or the sheet closes at once.
 */
package app.dialogs

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import app.adapter.LoadingAdapter
import app.base2.BaseBottomSheetDialog
import app.bowl.ui.SearchQueryViewHolder
import app.bowl.ui.ShimmerViewHolder
import app.bowl.ui.TextItemListener
import app.databinding.FilterNameItemBinding
import app.databinding.JobSearchShimmerViewHolderBinding
import app.databinding.JobsQueryFilterDialogBinding
import app.list.SerializableBase
import app.presenter.SkillSearchPresenter
import app.recycler.ViewHolderRegistry
import app.support.ScreenUtils
import app.ui.holders.BindingViewHolder
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ShimmerModel
import com.vallevia.fishbowl.model.StringModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class JobSearchFilterDialog : BaseBottomSheetDialog<JobsQueryFilterDialogBinding>(), ItemListView {

	/**
	 * Read from the arguments in onCreate. A result row whose query equals it is bound as
	 * activated, and onActivityCreated puts it in the edit box.
	 */
	private var defaultQuery: String? = null
	private var presenter: SkillSearchPresenter? = null
	private var onSelectListener: ((String) -> Unit)? = null
	/**
	 * Holds both text-change subscriptions. They are cleared with the view so they do not outlive
	 * the edit box.
	 */
	private val disposables = CompositeDisposable()
	override fun initialize() {
		presenter = SkillSearchPresenter(this)
	}

	override fun onDestroyView() {
		defaultQuery = null
		disposables.clear()
		super.onDestroyView()
	}

	override fun configureSheet(sheet: BottomSheetDialog?) {
		sheet?.findViewById<View>(R.id.design_bottom_sheet)?.let { view ->
			(view as? FrameLayout)?.let { frameLayout ->
				val behavior = BottomSheetBehavior.from(frameLayout)
				// Peeking at the full screen height makes the sheet open fully expanded instead of
				// half open.
				behavior.peekHeight = ScreenUtils.getScreenHeight()
				(frameLayout.parent as? CoordinatorLayout)?.let {
					it.parent?.requestLayout()
				}
			}
		}
	}

	/**
	 * Stays null until setupAdapter runs, so showItems called earlier does nothing.
	 */
	private var adapter: LoadingAdapter? = null
	private var selectedHolder: BindingViewHolder<*, *>? = null

	override fun showItems(items: List<SerializableBase>) {
		adapter?.let {
			it.clearItems()
			it.addItems(items as ArrayList<SerializableBase>)
			// Runs after the swap so the divider colour matches whether placeholders are now
			// shown.
			updateDividerDecoration()
		}
	}

	override fun setProgressVisible(visible: Boolean) {
		// The list is hidden while progress is visible and shown otherwise.
		getBinding()?.filterNamesList?.visibility = if (visible) View.GONE else View.VISIBLE
	}

	override fun showEmptyState() {
		// Twenty placeholder rows stand in while loading. Going through showItems also switches
		// the divider to the dark drawable.
		showItems((1..20).map { ShimmerModel() } as MutableList<SerializableBase>)
	}

	override fun bindListeners() {
		getBinding()?.run {
			closeIcon.setOnClickListener {
				onCloseClicked(it)
			}
			queryNameEdit.apply {
				val cleanUpModel = ClearButtonVisibility(this@run)
				textChanges()
					.subscribeOn(Schedulers.newThread())
					.observeOn(AndroidSchedulers.mainThread())
					.unsubscribeOn(Schedulers.io())
					.subscribe { cleanUpModel.updateClearButton(it) }.also { disposables.add(it) }
				// With the 500 ms debounce, typing "java" quickly gives one search for "java"
				// rather than one per letter.
				textChanges()
					.debounce(500L, TimeUnit.MILLISECONDS)
					.subscribeOn(Schedulers.newThread())
					.observeOn(AndroidSchedulers.mainThread())
					.unsubscribeOn(Schedulers.io())
					.subscribe { query ->
						// Search only for an empty query or one of at least three characters
						if (query.length in 1..2) return@subscribe
						adapter?.clearItems()
						showEmptyState()
						// The length check runs before trimming, so "  ab " passes as length 5 and
						// searches for "ab".
						presenter?.search(query.trim().toString())
					}.also { disposables.add(it) }
				// Only a non-empty trimmed query is passed to the callback, but the sheet closes
				// either way. Returning false leaves the event unconsumed.
				setOnEditorActionListener { v, keyCode, event ->
					if (event?.keyCode == KeyEvent.KEYCODE_ENTER || keyCode == EditorInfo.IME_ACTION_DONE) {
						val query = queryNameEdit.text?.trim().toString()
						if (query.isNotEmpty()) {
							onSelectListener?.invoke(query)
						}
						onBackPressed()
					}
					return@setOnEditorActionListener false
				}
			}
			clearIcon.setOnClickListener {
				// Clearing the text emits "" to both streams: the clear icon hides, and after the
				// debounce a search runs with an empty query.
				queryNameEdit.setText("")
			}
		}
	}

	fun setupAdapter() {
		// Maps each model class to a layout and a holder factory: StringModel rows are selectable
		// results and ShimmerModel rows are placeholders.
		val viewHolderRegistry = ViewHolderRegistry()

		viewHolderRegistry
			.registerWithClass(
				id = R.layout.view_holder_filter_name,
				clazz = StringModel::class.java,
				onViewHolderCreated = { viewGroup ->
					val viewHolderBinding = FilterNameItemBinding.inflate(LayoutInflater.from(viewGroup!!.context), viewGroup, false)
					SearchQueryViewHolder(viewHolderBinding, object : TextItemListener {
						override fun onOptionClicked(viewHolder: SearchQueryViewHolder, item: String, position: Int) {
							// Tapping a result behaves like confirming typed text: the row's
							// string goes to the callback and the sheet closes.
							onSelectListener?.invoke(item)
							onBackPressed()
						}

					})
				})
		viewHolderRegistry
			.registerWithClass(
				id = R.layout.view_holder_job_search_shimmer,
				clazz = ShimmerModel::class.java,
				onViewHolderCreated = { viewGroup ->
					val binding = JobSearchShimmerViewHolderBinding.inflate(LayoutInflater.from(viewGroup!!.context), viewGroup, false)
					ShimmerViewHolder(binding)
				})

		val loadingAdapter = LoadingAdapter(viewHolderRegistry)
		// Activation is set or cleared on every bind, because a recycled holder can still carry
		// the state of the row it showed before.
		loadingAdapter.onBindCallback = { viewHolder, item, _ ->
			if (item is StringModel) {
				if (defaultQuery == item.query) {
					selectedHolder = viewHolder
					selectedHolder?.itemView?.isActivated = true
				} else {
					viewHolder?.itemView?.isActivated = false
				}
			}
		}
		adapter = loadingAdapter
		getBinding()?.filterNamesList?.apply {
			adapter = loadingAdapter
			// updateDividerDecoration reads decoration index 0, so it relies on this being the
			// list's first decoration.
			addItemDecoration(
				DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
			)
		}
	}

	override fun createController() = presenter

	override fun clearViews() {
	}

	override fun createBinding(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedState: Bundle?
	): JobsQueryFilterDialogBinding {
		return JobsQueryFilterDialogBinding.inflate(inflater, container, false)

	}

	fun setQueryText(query: String) {
		getBinding()?.run {
			queryNameEdit.apply {
				this.setText(query)
				// Puts the cursor after the restored text so typing continues at the end.
				setSelection(query.length)
			}
		}
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		setupAdapter()
		showEmptyState()
		getBinding()?.run {
			queryNameEdit.requestFocus()
		}
		// A missing argument leaves defaultQuery null, so the box starts empty and analytics gets
		// "".
		val query = defaultQuery ?: ""
		setQueryText(query)
		presenter?.trackScreen(
			com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent.JOBS_KEYWORD_SEARCH,
			query
		)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.CustomBSDKeyboardTheme)
		// A sheet the system recreated has no listener, and the jobs tab that opened it is gone
		// (the main screen comes back on its feed), so it closes instead of dropping a choice.
		if (onSelectListener == null) onBackPressed()
		arguments?.let {
			// newInstance stores this with putSerializable, and since the value is a String,
			// getString reads it back.
			defaultQuery = it.getString("com.vallevia.fishbowl.ui.dialogs.extra_filter_default_value_query")
		}
	}

	private fun onCloseClicked(view: View) {
		onBackPressed()
	}

	// Darker dividers while shimmer placeholders are shown
	private fun updateDividerDecoration() {
		getBinding()?.run {
			filterNamesList.apply {
				// The count is zero until setupAdapter adds the divider, so earlier calls change
				// nothing.
				if (itemDecorationCount > 0) {
					(getItemDecorationAt(0) as? DividerItemDecoration)?.let { decoration ->
						val isShimmerShowing = this@JobSearchFilterDialog.adapter?.items?.any {
							// Exact class comparison: one placeholder anywhere in the list selects
							// the dark divider.
							it::class == ShimmerModel::class
						} ?: false
						val dividerRes = if (isShimmerShowing) {
							R.drawable.divider_black_in_dark
						} else {
							R.drawable.divider_grey4
						}
						ContextCompat.getDrawable(context, dividerRes)?.let {
							decoration.setDrawable(it)
						}
					}
				}
			}
		}
	}

	companion object {
		fun newInstance(
			defaultValue: String,
			onSelectListener: (String) -> Unit
		): JobSearchFilterDialog {
			val dialog = JobSearchFilterDialog()
			val args = Bundle()
			args.putSerializable("com.vallevia.fishbowl.ui.dialogs.extra_filter_default_value_query", defaultValue)

			dialog.arguments = args
			dialog.onSelectListener = onSelectListener
			return dialog
		}
	}

	/**
	 * Holds the sheet binding so the subscription only has to pass the current text.
	 */
	private class ClearButtonVisibility(
		private val binding: JobsQueryFilterDialogBinding
	) {
		fun updateClearButton(text: CharSequence) {
			binding.clearIcon.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
		}
	}
}
