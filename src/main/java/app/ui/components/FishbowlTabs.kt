/*
 * Draws a horizontal row of pill-shaped buttons, one per label, that act as mutually exclusive
 * tabs. The selection lives in a MutableState owned by the caller. Each button compares its index
 * with that value to choose its colors. A click writes the index into the state before calling
 * onSelected, so the callback sees the updated value and the row recomposes with the new
 * highlight. Colors default to resources and the theme's primary color.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.util.dimensionSp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.StandardButton
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * Tab row of equally weighted rounded buttons.
 *
 * @param selectedTab The currently selected tab index
 * @param tabs Tab labels
 * @param selectedTextColor Text color for selected tab
 * @param unselectedTextColor Text color for unselected tabs
 * @param selectedContainerColor Background color for selected tab
 * @param unselectedContainerColor Background color for unselected tabs
 * @param modifier Modifier for the row container
 * @param onSelected Callback when tab is selected
 */
@Composable
fun FishbowlTabRow(
    selectedTab: MutableState<Int>,
    modifier: Modifier = Modifier,
    tabs: ArrayList<String>,
    onSelected: (Int) -> Unit,
    selectedTextColor: Color = colorResource(id = R.color.white),
    unselectedTextColor: Color = MaterialTheme.colors.primary,
    selectedContainerColor: Color = colorResource(id = R.color.grey12),
    unselectedContainerColor: Color = colorResource(id = R.color.purple16)
) {
    // Gaps between the tabs come from a dimension resource. Because every child has weight 1, the
    // remaining width is split evenly among them.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_5))
    ) {
        // Tabs are identified by list position, so duplicate labels are still separate tabs. An
        // empty list draws an empty row, and a selected value outside 0 until tabs.size highlights
        // none. For example, with three tabs and a selected value of 1, only the middle button
        // gets the selected colors.
        tabs.forEachIndexed { index, title ->
            val isSelected = index == selectedTab.value
            // RoundedCornerShape(50) rounds each corner by half of the shorter side, which gives
            // fully rounded ends. Clicking the tab that is already selected writes the same value
            // again and still calls onSelected.
            StandardButton(
                onClick = {
                    selectedTab.value = index
                    onSelected(index)
                },
                modifier = Modifier
                    .weight(1f)
                    .height(dimensionResource(id = R.dimen.size_30)),
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = if (isSelected) {
                        // Only the background color is overridden here; the Text below sets its
                        // own color explicitly rather than relying on the button's content color.
                        selectedContainerColor
                    } else {
                        unselectedContainerColor
                    }
                ),
                contentPadding = PaddingValues(0.dp),
                content = {
                    Text(
                        text = title,
                        color = if (isSelected) {
                            selectedTextColor
                        } else {
                            unselectedTextColor
                        },
                        fontSize = dimensionSp(R.dimen.text_size_12),
                        fontFamily = FontFamily(Font(R.font.avenir_demi)),
                        textAlign = TextAlign.Center
                    )
                }
            )
        }
    }
}
