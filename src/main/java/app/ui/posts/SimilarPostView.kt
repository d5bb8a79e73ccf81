package app.ui.posts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.util.dimensionSp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PostModel

/**
 * A post suggested from another bowl: the bowl's name (tapping it opens the bowl), the post's text
 * as [PostViewModel] formats it, and its comment count; tapping the card opens the post. With
 * [showDismiss] the card carries the "not interested" button.
 */
@Composable
fun SimilarPostView(
    postViewModel: PostModel,
    postEventsViewModelParent: PostViewModel,
    showDismiss: Boolean = true,
    modifier: Modifier = Modifier,
    onPostClick: (PostModel) -> Unit,
    onHideHeartPost: (PostModel) -> Unit,
) {
    val post = postViewModel
    Surface(
        modifier = modifier
            .padding(horizontal = dimensionResource(R.dimen.margin_5))
            .clickable { onPostClick(post) },
        shape = RoundedCornerShape(dimensionResource(R.dimen.margin_20)),
        color = MaterialTheme.colors.surface,
    ) {
        Column(modifier = Modifier.padding(dimensionResource(R.dimen.margin_10))) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = post.feedName ?: "",
                    modifier = Modifier.weight(1f).clickable { onHideHeartPost(post) },
                    color = colorResource(R.color.purple),
                    fontFamily = FontFamily(Font(R.font.avenir_bold)),
                    fontSize = dimensionSp(R.dimen.text_size_14),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                if (showDismiss) {
                    dismissSuggestionButton(R.drawable.ic_dismiss) { postEventsViewModelParent.dismissPost(post) }
                }
            }
            Text(
                text = postEventsViewModelParent.getAnnotatedPostText(post),
                color = MaterialTheme.colors.onSurface,
                fontFamily = FontFamily(Font(R.font.avenir_regular)),
                fontSize = dimensionSp(R.dimen.text_size_15),
                maxLines = 6,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = pluralStringResource(R.plurals.comments, post.commentsCount, post.commentsCount),
                color = colorResource(R.color.grey13),
                fontFamily = FontFamily(Font(R.font.avenir_regular)),
                fontSize = dimensionSp(R.dimen.text_size_12),
            )
        }
    }
}

/** [SimilarPostView] as the bowl feed's suggested-posts row places it. */
@Composable
fun similarPostView(
    post: PostModel,
    postsViewModel: PostViewModel,
    modifier: Modifier = Modifier,
    onPostClick: (PostModel) -> Unit,
    onBowlClick: (PostModel) -> Unit,
) = SimilarPostView(post, postsViewModel, true, modifier, onPostClick, onBowlClick)
