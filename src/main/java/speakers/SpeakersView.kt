/*
 * Draws a column of speakers from three LiveData streams of the view model: the speaker list, a
 * loading flag and the tooltip flag. Each new value recomposes the column. Taps go back to the
 * view model as calls (setTooltipVisible, openExplorePeople, toggleFollow); the composable holds
 * no state of its own and changes nothing itself.
 */
package speakers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.image.AsyncImage
import app.ui.shimmers.ListenerShimmer
import com.vallevia.fishbowl.R

/**
 * The speakers of an ended room, to follow or to meet through explore people; a tip above them
 * until the user closes it.
 */
@Composable
fun speakersView(viewModel: SpeakersViewModel) {
    // observeAsState starts from the given values, so until the LiveData delivers, the list is
    // empty, no shimmer runs and the tip is hidden.
    val speakers by viewModel.getSpeakers().observeAsState(emptyList())
    val loading by viewModel.loading.observeAsState(false)
    val tooltipVisible by viewModel.getTooltipVisible().observeAsState(false)
    // Only primary is replaced, and only in the dark theme; the heading and the names use
    // colors.primary, so they turn purple14 there.
    MaterialTheme(colors = if (isSystemInDarkTheme()) MaterialTheme.colors.copy(primary = colorResource(R.color.purple14)) else MaterialTheme.colors) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = dimensionResource(R.dimen.margin_20))) {
        // Closing the tip asks the view model to hide it; the row goes away once the observed flag
        // turns false.
        if (tooltipVisible) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = stringResource(R.string.speakers), modifier = Modifier.weight(1f), color = MaterialTheme.colors.primary)
                Button(
                    onClick = { viewModel.setTooltipVisible(false) },
                    modifier = Modifier.size(dimensionResource(R.dimen.size_30)),
                    content = CloseButtonIcons.closeButtonContent
                )
            }
        }
        // The shimmer is drawn above the list, not instead of it, so speakers already loaded stay
        // visible while loading is true.
        if (loading) ListenerShimmer()
        // A plain forEach composes every speaker at once, with no lazy list and no keys.
        speakers.forEach { speaker ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.margin_10))
                    .clickable { viewModel.openExplorePeople(speaker) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                AsyncImage(
                    model = speaker.profileImageUrl,
                    modifier = Modifier.size(dimensionResource(R.dimen.size_40)).clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
                // weight(1f) gives the text column the width left over after the image, which
                // pushes the follow button to the row's end.
                Column(modifier = Modifier.weight(1f).padding(horizontal = dimensionResource(R.dimen.margin_10))) {
                    // A missing name part becomes empty: firstName "Ana" with no lastName shows
                    // "Ana " with a trailing space, and no names at all shows a single space.
                    Text(text = "${speaker.firstName ?: ""} ${speaker.lastName ?: ""}", color = MaterialTheme.colors.primary)
                    // The caption appears only when the title is non-null; an empty title still
                    // adds an empty Text.
                    speaker.professionalTitle?.let { Text(text = it, style = MaterialTheme.typography.caption, color = MaterialTheme.colors.onBackground.copy(alpha = LocalContentAlpha.current)) }
                }
                TextButton(onClick = { viewModel.toggleFollow(speaker) }) {
                    // The label is read from the speaker at composition, so after a tap it changes
                    // only when the observed list carries the new isFollowed.
                    Text(text = stringResource(if (speaker.isFollowed) R.string.following else R.string.follow))
                }
            }
        }
    }
}
}
