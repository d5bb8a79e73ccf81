/*
 * Draws a row of pill-shaped buttons of equal width, one for each string in tabs, and reports a
 * tap by passing that tab's index to onTabSelected. The caller owns the selection and the
 * component keeps no state. selectedIndex only decides which button is disabled, so the highlight
 * moves only when the caller recomposes with a new index.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.autoSizeWithDensity
import app.util.dimensionSp
import app.ui.components.DefaultButton

/**
 * An empty tabs array gives an empty row. A selectedIndex outside 0 until tabs.size leaves every
 * button enabled, so no tab is marked.
 */
@Composable
fun SignInTabs(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    tabs: Array<String>,
    onTabSelected: (Int) -> Unit = {}
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_10)),
    ) {
        // Each button takes weight(1f), so the row's width, minus the margin_10 gaps, is split
        // evenly; for example, three tabs each get a third.
        tabs.forEachIndexed { index, tab ->
            val onClick = remember(onTabSelected, index) { { onTabSelected(index) } }
            // onClick is remembered per index and callback, so each button keeps the same lambda
            // across recompositions until onTabSelected changes. The selected tab ignores taps
            // because it is disabled.
            DefaultButton(
                modifier = Modifier
                    .height(dimensionResource(id = R.dimen.size_30))
                    .weight(1f),
                onClick = onClick,
                // The selected tab is disabled, so the disabled colors mark it.
                enabled = selectedIndex != index,
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = colorResource(id = R.color.grey13),
                    disabledBackgroundColor = colorResource(id = R.color.purple13),
                    disabledContentColor = colorResource(id = R.color.white),
                )
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    val newAutoSize = autoSizeWithDensity(
                        R.dimen.text_size_14,
                        R.dimen.text_size_14,
                        R.dimen.text_size_12,
                        R.dimen.text_size_12,
                    )
                    // maxLines = 1 keeps a long tab name on a single line, so it cannot push past
                    // the fixed size_30 button height.
                    Text(
                        text = tab,
                        fontSize = dimensionSp(newAutoSize.textSize),
                        fontFamily = FontFamily(
                            Font(R.font.avenir_bold)
                        ),
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
