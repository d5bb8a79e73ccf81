package app.ui.posts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PostModel

/**
 * One suggested post of a horizontal row: its bowl, its text and a way to join the bowl, with a
 * button that dismisses the suggestion. A tap on the card opens the post, a tap on the bowl opens
 * the bowl.
 */
@Composable
fun similarPostView(
    post: PostModel,
    viewModel: PostViewModel,
    modifier: Modifier = Modifier,
    onPostClick: (PostModel?) -> Unit,
    onBowlClick: (PostModel?) -> Unit,
) {
    val pendingFeedIds by viewModel.pendingFeedIdsLive.observeAsState(emptyList())
    Card(
        modifier = modifier.width(250.dp).clickable { onPostClick(post) },
        shape = RoundedCornerShape(10.dp),
    ) {
        Column(Modifier.padding(10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = post.feedName ?: "",
                    modifier = Modifier.weight(1f).clickable { onBowlClick(post) },
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                dismissSuggestionButton(R.drawable.close) { viewModel.dismissPost(post) }
            }
            Text(
                text = viewModel.getAnnotatedPostText(post),
                maxLines = 5,
                overflow = TextOverflow.Ellipsis,
            )
            // Bowls already joined or asked to join hold no join prompt.
            if (!pendingFeedIds.contains(post.feedId)) {
                Text(
                    text = stringResource(R.string.join_bowl),
                    modifier = Modifier.padding(top = 10.dp).clickable { onBowlClick(post) },
                    color = MaterialTheme.colors.primary,
                )
            }
        }
    }
}

/**
 * The same card under the names the discovery list calls it by; out of a row ([inRow] false) it
 * takes the list's whole width.
 */
@Composable
fun SimilarPostView(
    postViewModel: PostModel,
    postEventsViewModelParent: PostViewModel,
    inRow: Boolean,
    onPostClick: (PostModel?) -> Unit,
    onHideHeartPost: (PostModel?) -> Unit,
) = similarPostView(
    postViewModel,
    postEventsViewModelParent,
    if (inRow) Modifier else Modifier.fillMaxWidth(),
    onPostClick,
    onHideHeartPost,
)
