package app.feed.bowl

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.Lifecycle
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.SeeAllData
import com.vallevia.fishbowl.ui.activities.onboarding.components.observeLifecycle
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import app.ui.posts.PostViewModel
import app.ui.posts.similarPostView
import sectionheader.SectionHeaderResource

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TorsaTixSection(suggestedPosts: List<PostModel>) {
    // remember keeps the same actions and loading state across recompositions instead of
    // rebuilding them on each pass.
    val feedBowlActions = remember { mutableStateOf(FeedBowlActions()) }
    val loading = feedBowlActions.value.loadingFlow().observeAsState(false)
    showSpinner(loading.value)
    // Built once from the first suggestedPosts; later lists passed in do not reach this view
    // model.
    val postsViewModel = remember { mutableStateOf(PostViewModel(suggestedPosts)) }

    observeLifecycle { _, event ->
        when (event) {
            // Refetches on every resume, including returning from a post opened from this row.
            Lifecycle.Event.ON_RESUME -> {
                postsViewModel.value.fetchPosts()
            }
            else -> {}
        }
    }

    SectionHeaderResource(
        R.string.sugested_posts_header,
        R.string.sugested_posts_subtitle,
        R.string.see_more,
        {
            // The section key string selects which list the see-all screen shows.
            feedBowlActions.value.openSeeAll(SeeAllData("suggestedPosts"))
        }
    )
    LazyRow(
        contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.margin_5)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_5)),
    ) {
        items(
            count = suggestedPosts.size,
            key = { index -> suggestedPosts[index] },
            contentType = { null },
        ) { index ->
            similarPostView(
                post = suggestedPosts[index],
                postsViewModel.value,
                modifier = Modifier.animateItemPlacement(
                    animationSpec = tween(durationMillis = 600)
                ),
                onPostClick = { feedBowlActions.value.openPostInBowl(it) },
                onBowlClick = { feedBowlActions.value.openBowlForPost(it) }
            )
        }
    }
}
