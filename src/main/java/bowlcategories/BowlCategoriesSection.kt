/*
 * Renders each bowl category as a card in a horizontally scrolling row. The card's vertical
 * gradient comes from the category's background from/to strings through toColor, with the icon
 * from category.icon.url and the name limited to two lines. A tap starts SeeAllActivity with
 * SeeAllData tagged BOWL_CATEGORIES and carrying that category.
 */
package bowlcategories

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import coil.compose.AsyncImage
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BowlCategory
import com.vallevia.fishbowl.model.DiscoverAllDef
import com.vallevia.fishbowl.model.SeeAllData
import com.vallevia.fishbowl.ui.activities.see_all.SeeAllActivity

/**
 * The bowl categories of the discovery modules as a row of cards; a tap opens the category's bowls.
 */
@Composable
fun BowlCategoriesSection(bowlCategories: List<BowlCategory>) {
    // margin_5 serves both as the row's outer horizontal padding and as the gap between cards.
    LazyRow(
        contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.margin_5)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_5))
    ) {
        // Each card is a size_100 square with size_10 rounded corners. Because clickable comes
        // before padding, the whole card, padding included, takes the tap.
        items(bowlCategories) { category ->
            Column(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.size_100))
                    .background(
                        Brush.verticalGradient(listOf(category.background.from.toColor(), category.background.to.toColor())),
                        RoundedCornerShape(dimensionResource(R.dimen.size_10))
                    )
                    .clickable { SeeAllActivity.start(SeeAllData(DiscoverAllDef.BOWL_CATEGORIES, category)) }
                    .padding(dimensionResource(R.dimen.margin_5)),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.SpaceEvenly
            ) {
                // A null contentDescription leaves the icon out of accessibility, and the name
                // text carries the meaning.
                AsyncImage(model = category.icon.url, contentDescription = null, modifier = Modifier.size(dimensionResource(R.dimen.size_40)))
                Text(category.categoryName, color = MaterialTheme.colors.onSurface, maxLines = 2)
            }
        }
    }
}

/**
 * parseColor throws on a string it cannot read, and runCatching turns that into Transparent. For
 * example, "#FF0000" gives red, while "not a colour" makes that end of the gradient transparent
 * instead of crashing the row.
 */
private fun String.toColor(): Color =
    runCatching { Color(android.graphics.Color.parseColor(this)) }.getOrDefault(Color.Transparent)
