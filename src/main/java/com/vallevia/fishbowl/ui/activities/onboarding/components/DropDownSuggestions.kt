/*
 * Shows a height-capped, scrollable dropdown of suggestion rows with rounded bottom corners.
 * DropDownSuggestionsView chooses a row-height resource and a maximum list height in dp. It then
 * places a LazyColumn, built through DropDownSuggestionsColumn and LazyColumnBuilder, inside a
 * scrollbar. SuggestionItemContent draws each row according to the runtime type of its model. One
 * LazyListState is created in the view and shared by the scrollbar and the list, so both follow
 * the same scroll position.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ui.AddCompanyModel
import com.vallevia.fishbowl.model.ui.SuggestedTitleModel
import com.vallevia.fishbowl.model.ui.UiModel
import companies.AddCompanyView
import app.titleinput.TitleSuggestionView
import app.support.ScreenUtils

@Composable
fun DropDownSuggestionsView(
    models: List<UiModel>,
    onViewClicked: (UiModel) -> Unit,
    modifier: Modifier = Modifier,
    adjustForScreen: Boolean = false,
    maxVisibleItems: Int = 3,
    extendedHeight: Boolean = false
) {
    // The sizing below reads screenHeight and keyboardHeight from this state's value.
    val screenHeight = keyboardAsState()
    // Row height resource and maximum list height in dp
    val (height, items) =
        if (adjustForScreen) {
            // Only densities from 2.1 to 4.0 inclusive get the screen-dependent choice. Any other
            // density uses the compact 35 dp rows.
            if (ScreenUtils.getDensity() in 2.1f..4.0f) {
                // This is 10% of the height left above the keyboard. For example, a 2000 px screen
                // with an 800 px keyboard gives 120 px.
                val layoutPixels =
                    (screenHeight.value.screenHeight - screenHeight.value.keyboardHeight) * 0.1
                val fullPixels = ScreenUtils.dpToPx(45f)
                // When this holds, full 45 dp rows are used. Taking 45 dp as 135 px at density 3,
                // the 120 px example is not larger, so the compact branch is chosen.
                if (layoutPixels > fullPixels) {
                    // With extendedHeight, the cap grows with maxVisibleItems, so the default 3
                    // gives 3*45+26 = 161 dp. Otherwise the cap is 135 dp, exactly three 45 dp
                    // rows.
                    R.dimen.size_45 to (if (extendedHeight) (maxVisibleItems * 45 + 26) else 135)
                } else {
                    // With extendedHeight and the default 3, the cap is 3*35+20 = 125 dp.
                    // Otherwise it is 105 dp, three 35 dp rows.
                    R.dimen.size_35 to if (extendedHeight) (maxVisibleItems * 35 + 20) else 105
                }
            } else {
                R.dimen.size_35 to if (extendedHeight) (maxVisibleItems * 35 + 20) else 105
            }
        } else {
            // Without adjustForScreen, rows are always 45 dp with a 135 dp cap, and extendedHeight
            // and maxVisibleItems have no effect on the height.
            R.dimen.size_45 to 135
        }

    // heightIn lets a short list shrink below the cap, while a long list stops at the cap and
    // scrolls. Only the bottom corners are rounded.
    Surface(
        modifier = modifier.fillMaxWidth().heightIn(min = 0.dp, max = items.dp),
        shape =
            RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomStart = dimensionResource(R.dimen.size_10),
                bottomEnd = dimensionResource(R.dimen.size_10)
            )
    ) {
        val listState = rememberLazyListState()
        // The scrollbar is shown at all times only when extendedHeight is set.
        LazyColumnScrollbar(listState = listState, alwaysShowScrollBar = extendedHeight) {
            DropDownSuggestionsColumn(
                    listState = listState,
                    models = models,
                    onViewClicked = onViewClicked,
                    height = height
                )
                .renderColumn()
        }
    }
}

private class DropDownSuggestionsColumn(
    private val listState: androidx.compose.foundation.lazy.LazyListState,
    private val models: List<UiModel>,
    private val onViewClicked: (UiModel) -> Unit,
    private val height: Int
) {
    @Composable
    fun renderColumn() {
        LazyColumn(
            state = listState,
            content =
                LazyColumnBuilder(
                        models = models,
                        onViewClicked = onViewClicked,
                        height = height
                    )
                    .buildItems()
        )
    }
}

private class LazyColumnBuilder(
    private val models: List<UiModel>,
    private val onViewClicked: (UiModel) -> Unit,
    private val height: Int
) {
    /**
     * Emits one item per model. With a null key, items are identified by position. ItemLookup's
     * key function returns null for every model, so all rows share the same content type.
     */
    fun buildItems(): androidx.compose.foundation.lazy.LazyListScope.() -> Unit = {
        items(
            count = models.size,
            key = null,
            contentType = { index -> ItemLookup(key = { null }, models = models).itemAt(index) }
        ) { index ->
            SuggestionItemContent(
                    models = models,
                    onViewClicked = onViewClicked,
                    height = height
                )
                .ItemContent(this, index)
        }
    }
}

private class ItemLookup(
    private val key: (UiModel) -> Any?,
    private val models: List<UiModel>
) {
    /**
     * Throws IndexOutOfBoundsException if index is outside models.
     */
    fun itemAt(index: Int): Any? = key(models[index])
}

private class SuggestionItemContent(
    private val models: List<UiModel>,
    private val onViewClicked: (UiModel) -> Unit,
    private val height: Int
) {
    @Composable
    fun ItemContent(scope: Any, index: Int) {
        val model = models[index]
        // A SuggestedTitleModel or an AddCompanyModel picks its own row view. Any other UiModel
        // produces an empty item that takes no height.
        when (model) {
            is SuggestedTitleModel -> {
                // The row-height resource chosen in DropDownSuggestionsView reaches this view as
                // size, and AddCompanyView as height.
                TitleSuggestionView(
                    model = model,
                    onViewClicked = onViewClicked,
                    size = height
                )
            }

            is AddCompanyModel -> {
                AddCompanyView(
                    model = model,
                    onClicked = onViewClicked,
                    height = height
                )
            }

            else -> Unit
        }
    }
}
