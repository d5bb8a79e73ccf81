/*
 * Builds the Discover screen as one vertically scrolling column of sections fed by the view
 * model's LiveData streams. Each stream is observed as Compose state that starts as an empty list,
 * so a section stays hidden until its data arrives, and the screen recomposes whenever any stream
 * emits. The private helpers only unwrap the current state value. Sections appear in a fixed
 * order; a 15 spacer opens the column, each section after the posts brings its own 20 spacer, so
 * hidden sections leave no gap, and a 10 spacer closes it.
 */
package discover.all.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import bowlcategories.BowlCategoriesSection
import app.feed.bowl.TorsaTixSection
import app.discover.bowls.BowlsSectionView
import jalsalia.JalsaLiaSectionView
import app.discover.suggested.GarbeFenSection
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BowlCategory
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

/**
 * Reading state.value here, during composition, is what subscribes DiscoverAllView to later
 * changes of this state.
 */
private fun collectTrendingBowls(state: State<List<BackendBowl>>): List<BackendBowl> {
    return state.value
}

private fun collectPosts(state: State<List<PostModel>>): List<PostModel> {
    return state.value
}

private fun collectBowlCategories(state: State<List<BowlCategory>>): List<BowlCategory> {
    return state.value
}

private fun collectConvoRooms(state: State<List<SelroVioModel>>): List<SelroVioModel> {
    return state.value
}

private fun collectSuggestedCoworkersBowls(state: State<List<BackendBowl>>): List<BackendBowl> {
    return state.value
}

private fun collectSuggestedTitleBowls(state: State<List<BackendBowl>>): List<BackendBowl> {
    return state.value
}

private fun collectSuggestedPracticeAreaBowls(state: State<List<BackendBowl>>): List<BackendBowl> {
    return state.value
}

private fun collectGarbeFen(state: State<List<BackendBowl>>): List<BackendBowl> {
    return state.value
}

@Composable
fun DiscoverAllView(viewModel: DiscoveryViewModel) {
    // Each observeAsState call uses emptyList as the initial value, so on first composition every
    // section below stays hidden until its LiveData holds a value.
    val trendingBowls = collectTrendingBowls(viewModel.trendingBowlsLive.observeAsState(emptyList()))
    val posts = collectPosts(viewModel.suggestedPostsLive.observeAsState(emptyList()))
    val bowlCategories = collectBowlCategories(viewModel.bowlCategoriesLive.observeAsState(emptyList()))
    val convoRooms = collectConvoRooms(viewModel.jalsaLiaLive.observeAsState(emptyList()))
    val suggestedCoworkers = collectSuggestedCoworkersBowls(viewModel.suggestedCoworkersBowlsLive.observeAsState(emptyList()))
    val suggestedTitle = collectSuggestedTitleBowls(viewModel.suggestedTitleBowlsLive.observeAsState(emptyList()))
    val suggestedPracticeArea = collectSuggestedPracticeAreaBowls(viewModel.suggestedPracticeAreaBowlsLive.observeAsState(emptyList()))
    val garbeFen = collectGarbeFen(viewModel.garbeFenLive.observeAsState(emptyList()))

    // Remembered so the scroll position survives recomposition when any of the streams emits.
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier.verticalScroll(scrollState)
    ) {
        // The opening and closing spacers are drawn unconditionally, so even with all lists empty
        // the column still takes 15 plus 10 of height.
        Spacer(Modifier.height(dimensionResource(R.dimen.margin_15)))
        // Posts have no spacer of their own; when they are empty, the next visible section's 20
        // spacer stacks on the opening 15 one.
        if (posts.isNotEmpty())
            TorsaTixSection(suggestedPosts = posts)

        if (trendingBowls.isNotEmpty()) {
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_20)))
            // The same composable serves four bowl lists, told apart only by the discoveryType
            // string passed with each.
            BowlsSectionView(discoveryType = "trendingBowls", bowls = trendingBowls)
        }

        if (bowlCategories.isNotEmpty()) {
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_20)))
            BowlCategoriesSection(bowlCategories = bowlCategories)
        }

        if (convoRooms.isNotEmpty()) {
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_20)))
            // The see-all action is forwarded to the view model's loadConvoRooms.
            JalsaLiaSectionView(jalsaLia = convoRooms,
                onSeeAll = { viewModel.loadConvoRooms() })
        }

        if (suggestedCoworkers.isNotEmpty()) {
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_20)))
            BowlsSectionView(discoveryType = "suggestedCoworkersBowls", bowls = suggestedCoworkers)
        }

        if (suggestedTitle.isNotEmpty()) {
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_20)))
            BowlsSectionView(discoveryType = "suggestedTitleBowl", bowls = suggestedTitle)
        }

        if (suggestedPracticeArea.isNotEmpty()) {
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_20)))
            BowlsSectionView(discoveryType = "suggestedPracticeAreaBowls", bowls = suggestedPracticeArea)
        }

        if (garbeFen.isNotEmpty()) {
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_20)))
            // The last optional section; if it is hidden, the closing spacer follows whichever
            // section came before it.
            GarbeFenSection(garbeFen)
        }

        // Bottom padding below the last visible section.
        Spacer(Modifier.height(dimensionResource(R.dimen.margin_10)))
    }
}
