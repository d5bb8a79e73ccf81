/*
 * Shows a bottom sheet of sort orders and reports the one the user picks to a caller-set callback.
 * newInstance stores the current order in the arguments bundle. onCreateView hosts a ComposeView
 * whose ArgsContent reads that order back and renders dialogContent, with one sortOption row per
 * order and the matching row highlighted. A tap on a row goes through OptionClick, which invokes
 * the callback and then dismisses the sheet.
 */
package app.dialogs

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.explore.JoinRequestsPresenter.SortOrder
import components.StandardText
import components.Container as PollContainerView
import com.vallevia.fishbowl.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SortSheet : BottomSheetDialogFragment() {
	/**
	 * Not stored in arguments, so it is null again after the system recreates the fragment and
	 * must be set anew. While it is null, a tap on an option only dismisses the sheet.
	 */
	var onSortSelected: ((SortOrder) -> Unit)? = null


	/**
	 * Supplies this sheet's own dialog theme in place of the default bottom sheet theme.
	 */
	override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme
	}


	@Composable
	private fun dialogContent(options: Array<SortOrder>, sort: SortOrder?, onSelected: ((SortOrder) -> Unit)?) {
		// The background shape gives the sheet rounded top corners only, and the bottom padding
		// leaves space below the last option.
		Column(modifier = Modifier
			.background(
				MaterialTheme.colors.background,
				RoundedCornerShape(
					topStart = dimensionResource(R.dimen.size_20),
					topEnd = dimensionResource(R.dimen.size_20)
				)
			)
			.padding(bottom = dimensionResource(R.dimen.size_70)),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start) {
			Box(modifier = Modifier
				.fillMaxWidth()
				.defaultMinSize(minHeight = dimensionResource(R.dimen.size_48))
				.padding(
					start = dimensionResource(R.dimen.size_4),
                    top = dimensionResource(R.dimen.size_10),
                    end = dimensionResource(R.dimen.size_4),
                    bottom = dimensionResource(R.dimen.size_20)
				)) {
                // The horizontal padding on the centered title keeps long text from running under
                // the close button aligned at the end.
                StandardText(
					modifier = Modifier
						.align(Alignment.Center)
						.padding(horizontal = dimensionResource(R.dimen.size_48)),
					text = stringResource(R.string.sort_options),
					sizeId = R.dimen.text_size_18,
					color = MaterialTheme.colors.onBackground
				)
				// Dismisses without calling onSelected, so the current sort stays as it was.
				IconButton(onClick = { dismiss() }, modifier = Modifier.align(Alignment.CenterEnd)) {
					Icon(Icons.Default.Close, contentDescription = null)
				}
			}

            // Rows appear in array order, so the DESC, ASC array from ArgsContent puts new-to-old
            // first.
            options.forEach { option ->
                sortOption(option, sort, onSelected)
            }

		}
	}

	@Composable
	private fun sortOption(option: SortOrder, sort: SortOrder?, onSelected: ((SortOrder) -> Unit)?) {
		// The highlight background sits between the two paddings, so it is inset by the outer
		// padding and the inner padding spaces the label from the highlight's edge.
		val modifier = Modifier
			.fillMaxWidth()
			.padding(horizontal = dimensionResource(R.dimen.size_20),
				vertical = dimensionResource(R.dimen.size_10))
			.optionBackground(option, sort)
			.padding(dimensionResource(R.dimen.size_10))
			.clickable { OptionClick(onSelected, option, this@SortSheet).onSelect() }
		// Every order other than ASC, for example DESC, gets the new-to-old label.
		val labelId = when (option) {
			SortOrder.ASC -> R.string.request_sort_old_to_new
			else -> R.string.request_sort_new_to_old
		}
		StandardText(modifier, text = stringResource(labelId), sizeId = R.dimen.text_size_15, color = MaterialTheme.colors.onSurface)
	}

	// Highlights the option matching the current sort with a rounded background.
	@Composable
	private fun Modifier.optionBackground(option: SortOrder, sort: SortOrder?): Modifier {
		// A null sort, as when the arguments lack the value, matches no option, so no row is
		// highlighted.
		return if (option == sort) {
			background(MaterialTheme.colors.primary, RoundedCornerShape(dimensionResource(R.dimen.size_32)))
		} else {
			background(Color.Transparent)
		}
	}

	/**
	 * An inner class so it can read the sheet's arguments and onSortSelected at composition time.
	 */
	private inner class ArgsContent {
		@Composable
		fun renderContent() {
			// API 33 and above use the typed getSerializable. Older versions use the untyped call
			// with a safe cast, which yields null rather than throwing on a value of another type.
			val sort = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				arguments?.getSerializable("com.vallevia.fishbowl.ui.dialogs.sort", SortOrder::class.java)
			} else {
                @Suppress("DEPRECATION")
				arguments?.getSerializable("com.vallevia.fishbowl.ui.dialogs.sort") as? SortOrder
			}
			val onSelected = onSortSelected
			val options = arrayOf(SortOrder.DESC, SortOrder.ASC)
			dialogContent(options, sort, onSelected)
		}
	}

	/**
	 * Holds the callback, option and sheet captured when the row was composed. A tap therefore
	 * reports the option first and then closes the sheet.
	 */
	private class OptionClick(private val selected: ((SortOrder) -> Unit)?, private val option: SortOrder, private val sheet: SortSheet) {
		fun onSelect() {
			selected?.invoke(option)
			sheet.dismiss()
		}
	}

	companion object {
        /**
         * The key must match the one ArgsContent reads. Keeping the order in arguments lets it
         * survive recreation of the fragment, unlike onSortSelected.
         */
        fun newInstance(defaultSort: SortOrder): SortSheet {
			val instance = SortSheet()
			instance.arguments = Bundle().apply {
				putSerializable("com.vallevia.fishbowl.ui.dialogs.sort", defaultSort)
			}
			return instance
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return ComposeView(requireContext()).apply {
			// Disposes the composition when the view is detached from the window.
			setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
			setContent {
	            PollContainerView {
					ArgsContent().renderContent()
				}
			}
		}
	}

}
