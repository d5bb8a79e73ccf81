/*
 * Renders one discovery section: a styled header whose wording comes from the discoveryType
 * string, then a horizontal lazy row of the given bowls. An ExploreBowlsViewModel built from the
 * first bowls and tab is kept across recompositions. Its loading LiveData drives the spinner, and
 * each ON_RESUME event calls setTrendingBowls on it. The header button passes a SeeAllData for the
 * same discoveryType to openSeeAll, and each item view receives the view model. The row's items
 * are read from the bowls parameter on every recomposition, not from the view model.
 */
package app.discover.bowls

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.animation.core.tween
import androidx.lifecycle.Lifecycle
import app.types.SearchTab
import app.util.onShown
import app.util.toLowerEnglish
import app.util.toUpperEnglish
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SeeAllData
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnLifecycleEvent as LifeCycleObservable
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import ui.bowls.DiscoveryBowlView
import ui.sectionheader.SectionHeaderStyled

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BowlsSectionView(discoveryType: String, bowls: List<BackendBowl>, tab: SearchTab = SearchTab.DISCOVER_ALL, onBowlClick: ((BackendBowl) -> Unit)? = null) {
    // remember keeps the first ExploreBowlsViewModel for this call site, so a later recomposition
    // with a different bowls list or tab does not build a new one.
    var VM by remember { mutableStateOf(ExploreBowlsViewModel(bowls, tab)) }
    // observeAsState(false) hides the spinner until the LiveData emits its first value.
    showSpinner(VM.loading.observeAsState(false).value)

    // The callback sees every lifecycle event of the host, but only ON_RESUME acts, so each return
    // to the foreground calls setTrendingBowls again.
    LifeCycleObservable { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            VM.setTrendingBowls()
        }
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        SectionHeaderStyled(
            headerTitle = buildAnnotatedString {
                // Any discoveryType not named in the mapping below, trendingBowls included, falls
                // back to the trending string.
                withStyle(SpanStyle(color = colorResource(id = R.color.purple5))) {
                    append(
                        stringResource(
                            id = when (discoveryType) {
                                "suggestedPracticeAreaBowls" -> R.string.practice_area_bowls_header_subtitle
                                "suggestedCoworkersBowls" -> R.string.coworkers_bowls_header_subtitle
                                "suggestedTitleBowl" -> R.string.title_bowls_header_subtitle
                                "newBowls" -> R.string._new
                                else -> R.string.trending
                            }
                        )
                    )
                }
                // Only trendingBowls and newBowls get a second word in the background colour. For
                // example, newBowls gives the new string, a space, then the bowls string in
                // lowercase.
                if (discoveryType == "trendingBowls" || discoveryType == "newBowls") {
                    append(" ")
                    withStyle(SpanStyle(color = MaterialTheme.colorScheme.onBackground)) {
                        append(stringResource(id = R.string.bowls).toLowerEnglish())
                    }
                }
            },
            subtitle = if (discoveryType == "suggestedPracticeAreaBowls" || discoveryType == "suggestedCoworkersBowls" || discoveryType == "suggestedTitleBowl") stringResource(
                id = R.string.similar_people_header_subtitle
            ) else null,
            buttonText = stringResource(id = R.string.see_more).toUpperEnglish(),
            onClick = {
                VM.openSeeAll(SeeAllData(discoveryType))
            }
        )

        LazyRow(
            contentPadding = PaddingValues(horizontal = dimensionResource(id = R.dimen.margin_5)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_5))
        ) {
            // Keys are the bowl objects themselves, so the list must hold no two equal bowls,
            // since lazy lists need unique keys. Those keys let animateItemPlacement follow a bowl
            // to its new position.
            items(
                count = bowls.count(),
                key = {
                    bowls[it]
                }
            ) {
                val bowl = bowls.elementAt(it)
                // Item view type: 1 for trending, 2 for new, 0 otherwise
                val type = when (discoveryType) {
                    "trendingBowls" -> 1
                    "newBowls" -> 2
                    else -> 0
                }
                // Placement changes animate over 600 ms. onBowlClick, when given, is invoked for
                // this bowl through onShown. A null callback does nothing.
                DiscoveryBowlView(bowl, VM, true, type, modifier = Modifier
                    .animateItemPlacement(tween(600))
                    .onShown {
                        onBowlClick?.invoke(bowl)
                    })
            }
        }
    }
}
