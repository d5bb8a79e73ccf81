/*
 * Lays out items as a vertical lazy list of rows, each holding up to columns items, with cells
 * sharing the row width evenly.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun <T> LazyGridFor(
    items: List<T>,
    modifier: Modifier = Modifier,
    columns: Int = 1,
    itemContent: @Composable (item: T) -> Unit
) {
    // chunked needs columns above zero; 5 items with 3 columns give rows of 3 and 2.
    val chunks = items.chunked(columns)
    LazyColumn {
        items(chunks) { rowItems ->
            Row(modifier = modifier.fillParentMaxWidth()) {
                rowItems.forEachIndexed { x, item ->
                    // Each cell fills an equal share of the width still left in the row
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(1f / (columns - x))
                            .padding(end = if (x < columns - 1) 5.dp else 0.dp)
                    ) {
                        itemContent(item)
                    }
                }
            }
        }
    }
}
