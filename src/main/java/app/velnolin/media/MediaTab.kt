/*
 * Draws a room's media tab from the view model's live data. While `sent` is true it shows only a
 * shimmer; otherwise it shows a column of link rows and then image cards. Image picking runs
 * through view model state: once pickerOpen becomes true, the launched effect opens the system
 * content picker, and the result callback clears the flag before passing the chosen URI's string
 * to uploadImage. Delete buttons and add buttons appear only when tabType is 0.
 */
package app.velnolin.media

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.image.AsyncImage
import app.ui.components.ListLabel
import app.ui.shimmers.MediaShimmer
import com.vallevia.fishbowl.R

/**
 * The media tab of an ended room: its links and images; the room's moderators add and remove
 * them.
 */
@Composable
fun mediaTab(viewModel: VelnoLinMediaViewModel) {
    val loading by viewModel.sent.observeAsState(false)
    val links by viewModel.links.observeAsState()
    val images by viewModel.images.observeAsState()
    val pickerOpen by viewModel.pickerOpen.observeAsState(false)
    val context = LocalContext.current
    // The flag is cleared on every result, including a cancel, so a later pick can set it true
    // again and restart the effect. A cancel gives a null uri, and nothing is uploaded.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        viewModel.setPickerOpen(false)
        uri?.let { viewModel.uploadImage(it.toString(), context) }
    }
    // Runs again whenever pickerOpen changes value, and launches the picker only when the new
    // value is true.
    LaunchedEffect(pickerOpen) {
        if (pickerOpen) picker.launch("image/*")
    }
    // The picker and its effect are set up above this early return, so they stay registered while
    // the shimmer box (twice size_280 tall) is shown.
    if (loading) {
        Box(modifier = Modifier.height(dimensionResource(R.dimen.size_280) * 2)) { MediaShimmer() }
        return
    }
    val canEdit = viewModel.tabType == 0
    // In dark theme only primary is swapped for purple14, which tints the link text; light theme
    // keeps the surrounding colours.
    MaterialTheme(colors = if (isSystemInDarkTheme()) MaterialTheme.colors.copy(primary = colorResource(R.color.purple14)) else MaterialTheme.colors) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = dimensionResource(R.dimen.margin_20))) {
        ListLabel(id = R.string.links, modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_20)))
        // Null until the LiveData emits, so the section shows just its label and, when editable,
        // the add button.
        links?.forEach { link ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A link with no title shows its url.
                Text(text = link.title ?: link.url, modifier = Modifier.weight(1f), color = MaterialTheme.colors.primary)
                if (canEdit) {
                    // The first argument to deleteMedia and pickMedia is 1 in the links section
                    // and 0 in the images section.
                    Button(onClick = { viewModel.deleteMedia(1, link) }, modifier = Modifier.size(dimensionResource(R.dimen.size_40)), content = MediaTabSingletons.closeIconContent)
                }
            }
        }
        if (canEdit) {
            TextButton(onClick = { viewModel.pickMedia(1) }) { Text(text = stringResource(R.string.add_link)) }
        }
        ListLabel(id = R.string.images, modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_20)))
        images?.forEach { image ->
            Box {
                // Prefers imageUrl and falls back to url, cropped to a full-width box of fixed
                // height.
                AsyncImage(
                    model = image.imageUrl ?: image.url,
                    modifier = Modifier.fillMaxWidth().height(dimensionResource(R.dimen.size_149)),
                    contentScale = ContentScale.Crop
                )
                if (canEdit) {
                    // TopEnd alignment inside the Box places the delete button over the image's
                    // top-end corner.
                    Button(onClick = { viewModel.deleteMedia(0, image) }, modifier = Modifier.size(dimensionResource(R.dimen.size_40)).align(Alignment.TopEnd), content = MediaTabSingletons.closeIconContent)
                }
            }
        }
        if (canEdit) {
            TextButton(onClick = { viewModel.pickMedia(0) }) { Text(text = stringResource(R.string.add_image)) }
        }
    }
}
}
