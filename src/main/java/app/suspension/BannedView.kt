/*
 * Renders the suspension screen as a scrolling list: a top wave image with a title, a
 * suspended-account illustration, notes text with tappable spans, and an optional support button.
 * It reads all its text choices from the view model's LiveData state. It starts from a default
 * state until the view model publishes one, for example while the lock state is still being
 * fetched. Taps on the notes open the guidelines. The support button sends an email whose subject
 * is formatted with the current user id.
 */
package app.suspension

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.util.dimensionSp
import app.util.currentUserId
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingClickableText
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingNext
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitleAutoSized

@Composable
fun BannedView(viewModel: BannedViewModel) {

    // The context is read here during composition because the support button's onClick lambda is
    // not composable and cannot read LocalContext itself, yet it needs getString.
    val context = LocalContext.current
    // This initial state is what the view model's publishState would produce for a subType other
    // than 1 or 2: manual subtitle, manual notes and support shown. The screen therefore looks the
    // same before and after such a state arrives.
    val state = viewModel.state.observeAsState(
        BannedUiState(
            subtitleResId = R.string.banned_subtitle_manual,
            notesResId = R.string.banned_notes_manual,
            showSupport = true
        )
    ).value

    // Each block below is its own lazy item, so leaving out the support item just ends the list
    // after the notes.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.purple5)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.bg_top_wave),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                // The negative y offset pulls the title 40dp up over the bottom of the wave image.
                // Offset does not change measured size, so the column still reserves the title's
                // unshifted space.
                OnBoardingTitleAutoSized(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 48.dp, end = 48.dp)
                        .offset(y = (-40).dp),
                    textRes = state.subtitleResId,
                    textSizeRes = R.dimen.text_size_25
                )   
            }
        }
        item {
            Image(
                painter = painterResource(id = R.drawable.account_suspended),
                contentDescription = null,
                modifier = Modifier.padding(top = 50.dp)
            )
        }
        item {
            // Both text styles share this font and size and differ only in colour, aqua for spans
            // and white for the rest. The family is rebuilt whenever this item recomposes.
            val familyAvenirDemi = FontFamily(
                Font(R.font.avenir_demi)
            )
            val textSize = dimensionSp(id = R.dimen.text_size_15)
            OnBoardingClickableText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 48.dp, vertical = 40.dp),
                textRes = state.notesResId,
                spanStyle = TextStyle(
                    color = colorResource(id = R.color.aqua),
                    fontSize = textSize,
                    fontFamily = familyAvenirDemi,
                ),
                textStyle = TextStyle(
                    color = colorResource(id = R.color.white),
                    fontSize = textSize,
                    fontFamily = familyAvenirDemi
                ),
                onAnnotationClick = { _ ->
                    viewModel.openGuidelines()
                }
            )
        }
        // The view model sets showSupport false only for subType 1. In that case the whole item,
        // including its 80dp bottom padding, is removed.
        if (state.showSupport) {
            item {
                OnBoardingNext(
                    modifier = Modifier.padding(top = 20.dp, bottom = 80.dp),
                    labelRes = R.string.banned_support,
                    enabled = true,
                    onClick = {
                    viewModel.sendEmail(context.getString(R.string.banned_email_subject, currentUserId))
                })
            }
        }
    }
}
