/*
 * Renders a content-violation screen with Jetpack Compose: a top bar holding a back button and a
 * centred title, above a scrolling list about a removed post. RensaRiaView observes the view
 * model's state LiveData. While isLoading is true it shows a spinner after a short delay;
 * otherwise it lays out the post text, the issue type, a warning and two buttons. The back button
 * goes through the activity's OnBackPressedDispatcher and the OK button calls onDismiss. Both the
 * inline link text and the second button call viewModel.openCommunityGuidelines, so guidelines
 * navigation belongs to the view model and dismissal to the caller.
 */
package rensaria

import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingAnnotatedText as ClickableResText
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingButton
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitleAutoSized
import app.ui.components.SubTitle
import kotlinx.coroutines.delay
import app.theme.darkThemeGrey
import app.util.dimensionSp

@Composable
fun RensaRiaView(viewModel: RensaRiaViewModel, onDismiss:(() -> Unit)) {

    val dispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    // observeAsState yields null until the LiveData holds a value, so the elvis substitutes a
    // default RensaRiaUiState and uiState is non-null from here on; the ?. calls below matter only
    // for its nullable fields.
    val uiState: RensaRiaUiState? = viewModel.state.observeAsState().value ?:
    RensaRiaUiState()


    // Shared side inset for most items; the quoted-post box adds 40.dp more, so with 25.dp it sits
    // 65.dp from each edge.
    val padding = 25.dp

    Scaffold(topBar = { AppBar(dispatcherOwner) }) {
        if (uiState?.isLoading == true) {
            // visible is remembered inside the loading branch, so it starts at false each time
            // that branch enters composition. Every new loading phase therefore restarts the wait,
            // and if loading ends before the delay, leaving composition cancels the effect and the
            // spinner never shows.
            var visible by remember { mutableStateOf(false) }

            // The progress indicator only appears if loading takes longer than 250 ms
            LaunchedEffect(Unit) {
                delay(250)
                visible = true
            }

            if (visible) {
                Box(modifier = Modifier.fillMaxSize()) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = colorResource(R.color.colorPrimary)
                    )
                }
            }
        }  else {
            // Each item below is its own lazy row, and their order is the top-to-bottom order on
            // screen.
            LazyColumn(modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.background),
                contentPadding = PaddingValues(vertical = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally) {
                // The first row's content is a lambda supplied by RensaRiaComposables rather than
                // written inline.
                item(content = RensaRiaComposables.getIconItemLambda())

                item {
                    val avenirMedium = FontFamily(Font(R.font.avenir_medium))
                    val fontSize = dimensionSp(R.dimen.text_size_12)
                    // ClickableResText is an import alias for OnBoardingAnnotatedText. The two
                    // SpanStyles differ only in colour, onBackground versus secondary, and the
                    // click callback opens the community guidelines just as the last button does.
                    // Line height is the font size plus 5, so a 12 sp size would give 17 sp lines.
                    ClickableResText(
                        Modifier.padding(start = padding,
                            top = 10.dp,
                            end = padding),
                        R.string.post_reported_and_removed,
                        SpanStyle(
                            color = MaterialTheme.colors.onBackground,
                            fontSize = fontSize,
                            fontFamily = avenirMedium
                        ),
                        SpanStyle(
                            color = MaterialTheme.colors.secondary,
                            fontSize = fontSize,
                            fontFamily = avenirMedium
                        ),
                        { viewModel.openCommunityGuidelines() },
                        TextStyle(
                            textAlign = TextAlign.Center,
                            lineHeight = (fontSize.value + 5).sp
                        )
                    )
                }

                item {
                    // Padding is applied before clip and background, so the rounded fill covers
                    // only the inner area. In dark theme a fixed colour replaces secondaryVariant.
                    Box(
                        modifier = Modifier
                            .padding(start = padding + 40.dp, top = 20.dp, end = padding + 40.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(if (isSystemInDarkTheme()) Color(0xFF161326) else MaterialTheme.colors.secondaryVariant)
                    ) {
                        // A null post becomes an empty string, so the box still draws as an empty
                        // padded chip.
                        SubTitle(
                            uiState?.post ?: "",
                            Modifier.padding(horizontal = 20.dp, vertical = 15.dp),
                            R.font.avenir_medium_it,
                            R.dimen.text_size_12,
                            if (isSystemInDarkTheme()) darkThemeGrey else colorResource(R.color.grey26))
                    }
                }

                item {
                    // When issueTypeEnum or its title is null, this item emits nothing; title is a
                    // string resource id resolved through stringResource.
                    uiState?.issueTypeEnum?.title?.let {
                        Box(
                            Modifier
                                .padding(top = 20.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(MaterialTheme.colors.surface)
                        ) {
                            SubTitle(
                                text = stringResource(id = it),
                                modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                                fontId = R.font.avenir_bold,
                                R.dimen.text_size_12,
                                MaterialTheme.colors.onSurface)
                        }
                    }
                }

                item {
                    // Same null rule as the title item: no description means an empty row, and
                    // present text is centred.
                    uiState?.issueTypeEnum?.description?.let {
                        SubTitle(
                            text = stringResource(id = it),
                            modifier = Modifier.padding(start = padding, top = 10.dp, end = padding),
                            fontId = R.font.avenir_medium,
                            R.dimen.text_size_12,
                            MaterialTheme.colors.onSurface,
                            TextAlign.Center)
                    }
                }

                item(content = RensaRiaComposables.getDividerLambda())

                item {
                    // A null warningTitleResId falls back to the generic flagged-content title.
                    SubTitle(
                        stringResource(
                            id = uiState?.warningTitleResId ?:
                            R.string.content_flagged_warning_title),
                        Modifier.padding(start = padding, top = 20.dp, end = padding),
                        R.font.avenir_bold,
                        R.dimen.text_size_12,
                        MaterialTheme.colors.onSurface)
                }

                item{
                    // A null warningSubtitleResId falls back to the same title string as above, so
                    // both lines can read alike.
                    SubTitle(
                        stringResource(id = uiState?.warningSubtitleResId ?: R.string.content_flagged_warning_title), Modifier.padding(start = padding, top = 10.dp, end = padding), R.font.avenir_medium_it, R.dimen.text_size_12, MaterialTheme.colors.onSurface)
                }

                item {
                    // The label is R.string.ok and its click hands control back to the caller
                    // through onDismiss. The colours come from material3's ButtonDefaults while
                    // the rest of the screen reads the material MaterialTheme.
                    OnBoardingButton(
                        modifier = Modifier
                            .padding(start = 20.dp, top = 20.dp, end = 20.dp)
                            .fillMaxWidth(),
                        { onDismiss() },
                        true,
                        R.string.ok,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(R.color.colorPrimary),
                            contentColor = Color.White
                        ),
                        shape = RoundedCornerShape(10.dp)
                    )

                }

                item{
                    // No top padding, so this button sits right under OK. Surface colours keep it
                    // visually secondary, and it shares the guidelines action with the link text.
                    OnBoardingButton(
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                            .fillMaxWidth(),
                        { viewModel.openCommunityGuidelines() },
                        true,
                        R.string.review_community_guidelines,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colors.surface,
                            contentColor = MaterialTheme.colors.onSurface
                        ),
                        shape = RoundedCornerShape(10.dp)
                    )
                }

            }
        }
    }
}

@Composable
private fun AppBar(dispatcherOwner: OnBackPressedDispatcherOwner?) {
    // The bar holds a fixed-size back button, a weighted title and a trailing spacer of the same
    // size, which keeps the title centred across the full width.
    TopAppBar(
        backgroundColor = MaterialTheme.colors.primary
    ) {
        // The platform's minimum touch target size sizes both the button and the spacer, so the
        // two sides stay symmetric.
        val minTouchSize = LocalViewConfiguration.current.minimumTouchTargetSize
        IconButton(
            onClick = { dispatcherOwner?.onBackPressedDispatcher?.onBackPressed() },
            modifier = Modifier.size(minTouchSize)
        ) {
            // getBackButtonLambda returns a composable lambda, and the trailing () invokes it here
            // to draw the icon.
            RensaRiaComposables.getBackButtonLambda()()
        }
        // weight(1f) gives the title all row width left after the two fixed slots.
        Box(modifier = Modifier.weight(1f)) {
            OnBoardingTitleAutoSized(
                modifier = Modifier.fillMaxWidth(),
                textRes = R.string.content_violation,
                textSizeRes = R.dimen.text_size_18,
                textAlign = TextAlign.Center,
            )
        }
        Spacer(Modifier.size(minTouchSize))
    }
}
