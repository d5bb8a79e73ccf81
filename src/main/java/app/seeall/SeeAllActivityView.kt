/*
 * Renders a see-all screen from a SeeAllViewModel as a scaffold with a centered title bar over a
 * rounded surface column. The title is resolved by the model with the current context, and the
 * column's body is chosen by matching the discovery type string in the model's data.
 */
package app.seeall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.centeredAppBar
import discovery.DiscoveryBowlCategoriesView as discoveryBowlCategories
import discovery.DiscoveryGarbeFenView as discoveryGarbeFenView
import rooms.DiscoveryJalsaLiaView
import torsatix.DiscoveryTorsaTixView
import ui.discovery.suggestions.DiscoverySimilarPeopleView

@Composable
fun SeeAllActivityView(viewModel: SeeAllViewModel) {

    val title = viewModel.resolveTitle(LocalContext.current)
    val background = MaterialTheme.colors.background

    Scaffold(
        topBar = {
            centeredAppBar(title, elevation = 0.dp)
        },
        backgroundColor = background,
    ) {
        SeeAllViewContent(viewModel)

    }
}

@Composable
private fun SeeAllViewContent(viewModel: SeeAllViewModel) {

    // Only the top corners are rounded, by the size_20 dimension, and the clip comes before the
    // surface color so the color stays inside the rounded shape.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .clip(
                RoundedCornerShape(
                    topStart = dimensionResource(R.dimen.size_20),
                    topEnd = dimensionResource(R.dimen.size_20)
                )
            )
            .background(MaterialTheme.colors.surface)
    ) {

        // The three suggested types share one view and trending and new share another, each given
        // the type string; bowlCategories gets the whole data, and an unknown type leaves the
        // column empty.
        when (viewModel.data.discoveryType) {
            "suggestedPosts" -> DiscoveryTorsaTixView()
            "jalsaLia" -> DiscoveryJalsaLiaView()

            "suggestedPracticeAreaBowls" ->
                DiscoverySimilarPeopleView(viewModel.data.discoveryType)

            "suggestedCoworkersBowls" ->
                DiscoverySimilarPeopleView(viewModel.data.discoveryType)

            "suggestedTitleBowl" ->
                DiscoverySimilarPeopleView(viewModel.data.discoveryType)

            "trendingBowls" ->
                discoveryGarbeFenView(viewModel.data.discoveryType)

            "newBowls" ->
                discoveryGarbeFenView(viewModel.data.discoveryType)

            "bowlCategories" ->
                discoveryBowlCategories(viewModel.data)

            else -> {}
        }
    }
}
