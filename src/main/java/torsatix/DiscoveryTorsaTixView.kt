/*
 * Shows a scrolling list of suggested posts backed by a TorsaTixViewModel that this composable
 * creates and remembers itself. The view model's LiveData is observed as Compose state, so each
 * emission recomposes the list. While the first page is pending, placeholder rows appear instead
 * of posts. On every resume, the current posts are handed to a shared PostViewModel, and every row
 * uses it as its parent. When the user scrolls near the end, PagingHandler asks for the next page,
 * but only while no request is in flight.
 */
package torsatix

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.Lifecycle
import app.ui.components.PagingHandler
import app.feed.bowl.FeedBowlActions
import app.ui.posts.PostViewModel
import app.ui.posts.SimilarPostView
import app.ui.posts.postShimmer
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnLifecycleEvent as LifeCycleObservable

@Composable
fun DiscoveryTorsaTixView() {
  val postActions = remember {
    mutableStateOf(FeedBowlActions())
  }

  // Built inside remember, so the view model's init, which starts the first page load, runs once
  // each time this composable enters composition rather than on every recomposition.
  val viewModel = remember {
    mutableStateOf(TorsaTixViewModel())
  }

  // The emptyList default gives the first frame a value before the LiveData emits.
  val posts = viewModel.unwrapViewModel().publicPosts.observeAsState(emptyList())
  val loading = viewModel.unwrapViewModel().loading.observeAsState(false)
  val events = remember { mutableStateOf(PostViewModel()) }

  // While this is true, placeholder rows are shown instead of the posts
  val enabled = viewModel.unwrapViewModel().initialLoading.observeAsState(true)
  // Only ON_RESUME matters: it copies the list as it stands at that moment into events, so rows
  // see posts loaded or edited while the screen was paused.
  LifeCycleObservable { _, event ->
    when (event) {
      Lifecycle.Event.ON_RESUME -> {
        events.unwrapEvents().setPosts(posts.unwrapPosts())
      }

      else -> {}
    }
  }
  val listState = rememberLazyListState()

  LazyColumn(
      state = listState,
      modifier = Modifier.fillMaxWidth(),
      contentPadding = PaddingValues(vertical = dimensionResource(id = R.dimen.margin_5)),
      verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_5))) {
        // Both the LiveData and this default start as true, so the first frame always shows
        // placeholders; the flag turns false after the first page succeeds or fails.
        if (enabled.unwrapEnabled()) {
          items(10) { postShimmer() }
        } else {
          val list = posts.unwrapPosts()
          items(list) { model ->
            val postViewModel = events.unwrapEvents()
            SimilarPostView(
                postViewModel = model,
                postEventsViewModelParent = postViewModel,
                false,
                onPostClick = { clickedModel -> postActions.unwrapPostActions().openPostInBowl(clickedModel) },
                onHideHeartPost = { clickedModel -> postActions.unwrapPostActions().openBowlForPost(clickedModel) },
            )
          }
        }
      }

  // Checking the loading flag first keeps repeated scroll callbacks from starting a second request
  // while one is still pending.
  PagingHandler(listState, 1, onLoad = {
    if (loading.unwrapLoading().not()) {
      viewModel.unwrapViewModel().loadTorsaTix()
    }
  })
}

/**
 * These helpers just read .value, so calling them during composition subscribes this composable to
 * changes in that state.
 */
fun MutableState<TorsaTixViewModel>.unwrapViewModel() = this.value
fun MutableState<FeedBowlActions>.unwrapPostActions() = this.value
fun State<List<PostModel>>.unwrapPosts() = this.value
fun State<Boolean>.unwrapLoading() = this.value
fun MutableState<PostViewModel>.unwrapEvents() = this.value
fun State<Boolean>.unwrapEnabled() = this.value
