/*
 * Builds the onboarding screen where a user enters links for social networks. SocialLinksSSOView
 * puts the content in a Scaffold with a registration progress bar, and the back handler calls the
 * view model's cleanup. SocialLinksSSOViewContent observes the view model's LiveData for the
 * continue state, the menu expansion, the network list and the loading flag. It lays out a title,
 * one SocialLinkView per network, a more/less options toggle, a Done button and a skip link.
 * SocialLinkView keeps no state: it shows the value it is given and sends edits and the IME Done
 * action back through callbacks, so the view model owns the text and the error flags.
 */
package app.sso.social

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.OnBoardingProgress
import com.vallevia.fishbowl.model.SocialNetworkData
import com.vallevia.fishbowl.model.autoSizeWithDensity
import com.vallevia.fishbowl.model.ui.SocialNetworkLinkModel
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner as LoadingView
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingButton
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingBaseInputField
import com.vallevia.fishbowl.ui.activities.onboarding.components.TextHint as OnBoardingPlaceholder
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle as OnBoardingText
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.FontSizeRange as TextSizeRange
import com.vallevia.fishbowl.ui.activities.onboarding.components.BackHandler as backHandler
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingRegistrationIndicator as drawRegistrationIndicator
import app.util.dimensionSp as textSizeResource
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.support.ScreenUtils.dpToPx

/**
 * One input row for a single network: an icon, a single-line text field and, below them, an
 * optional error line. The field shows initialValue, so typing only changes what is shown once the
 * caller recomposes with the new value that onChange passed up.
 */
@Composable
fun SocialLinkView(
    initialValue: String,
    socialNetworkData: SocialNetworkData,
    onChange: ((String) -> Unit),
    onDone: (() -> Unit),
    isError : Boolean,
    modifier: Modifier = Modifier,
    errorMessage: Int? = null
) {
    val placeholder = buildAnnotatedString {
        // Networks other than "user_link" get a two-tone hint: the grey display link as a prefix,
        // then the word "username" in black. If displayLink is null, the prefix is empty and only
        // "username" shows.
        if (socialNetworkData.type != "user_link") {
            withStyle(style = SpanStyle(color = colorResource(R.color.grey4))) {
                append(socialNetworkData.displayLink?:"")
            }
            withStyle(style = SpanStyle(color = colorResource(R.color.black))) {
                append("username")
            }
        } else {
            // Free web links have no fixed prefix, so only the grey hint string is shown.
            withStyle(style = SpanStyle(color = colorResource(R.color.grey4))) {
                append(stringResource(R.string.web_link_hint))
            }
        }
    }

    val colorBackground = colorResource(R.color.white)

    Surface(
        modifier = modifier,
        color = colorBackground,
        shape = RoundedCornerShape(dimensionResource(R.dimen.size_10))
    ) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.white)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null content description marks the icon as decorative, so accessibility
                // services skip it.
                Image(
                    painterResource(socialNetworkData.icon ?: -1),
                    null,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.size_10),
                            top = dimensionResource(R.dimen.size_10),
                            bottom = dimensionResource(R.dimen.size_10)
                        )
                        .size(dimensionResource(R.dimen.size_30))
                )

                // singleLine makes the keyboard's action key fire KeyboardActions.onDone instead
                // of inserting a newline, and that routes to the caller's onDone. The placeholder
                // text is sized within the range between the 14 and 15 text-size dimensions.
                OnBoardingBaseInputField(
                    text = initialValue,
                    placeholder = {
                        OnBoardingPlaceholder(
                            placeholder,
                            TextSizeRange(
                                textSizeResource(R.dimen.text_size_14),
                                textSizeResource(R.dimen.text_size_15)
                            )
                        )
                    },
                    onChange = { onChange(it) },
                    font = R.font.avenir_demi,
                    keyboardActions = KeyboardActions(onDone = { onDone() }),
                    readOnly = false,
                    singleLine = true
                )
            }

            // The error line appears only when both conditions hold: a message resource is given
            // and isError is true. A null message hides it even while the field is invalid. The
            // 56dp start padding lines the text up past the icon column.
            errorMessage?.let {
                if (isError) {
                    OnBoardingSubTitle(
                        textRes = errorMessage,
                        modifier = Modifier.padding(start = 56.dp, bottom = 8.dp),
                        fontRes = R.font.avenir_demi,
                        sizeRes = R.dimen.text_size_13,
                        colorRes = R.color.pink
                    )
                }
            }
        }
    }
}

/**
 * Screen entry point. progressText is passed to the indicator as its type, next to fixed progress
 * values.
 */
@Composable
fun SocialLinksSSOView(viewModel: SsoSocialLinksViewModel, progressText : String?) {
    // A system back press runs the view model's cleanup.
    backHandler {
        viewModel.onCleanup()
    }

    Scaffold(
        topBar = {
            val progressDefault = OnBoardingProgress(1f, 1f, 0.5f)
            drawRegistrationIndicator(
                modifier = Modifier.padding(
                    vertical = dimensionResource(R.dimen.margin_20)
                ),
                progressData = progressDefault,
                type = progressText
            )
        },
        backgroundColor = Color.White
    ) {
        // The content ignores the Scaffold's inner padding.
        SocialLinksSSOViewContent(viewModel)
    }
}

@OptIn(ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)
@Composable
fun SocialLinksSSOViewContent(viewModel: SsoSocialLinksViewModel) {
    // Each observeAsState returns its default (false or an empty list) until the LiveData first
    // emits. So the Done button starts disabled and the list starts empty.
    val canContinue by viewModel.canContinue.observeAsState(false)
    val expandedMenu by viewModel.expanded.observeAsState(false)
    val items by viewModel.socialNetworks.observeAsState(emptyList())
    val loading by viewModel.enabled.observeAsState(false)
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()

    // The loading overlay is driven by the view model's enabled LiveData.
    LoadingView(loading)

    // A tap on empty space hides the keyboard and clears focus. indication = null keeps this tap
    // from showing a ripple. Clearing focus moves a focused field into its unfocused branch below.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(R.dimen.margin_20))
            .verticalScroll(scrollState)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                keyboardController?.hide()
                focusManager.clearFocus()
            }
    ) {
        // Six refs are created, and the constraints below use four of them: title, content, done
        // and skip.
        val (titleRef, contentRef, doneRef, skipRef, spareRef1, spareRef2) = createRefs()

        OnBoardingButton(
            modifier = Modifier.constrainAs(doneRef) {
                centerHorizontallyTo(parent)
                // With bias 1f, the Done button sits at the bottom of the gap between the content
                // and the skip link. Any spare height ends up above the button, which stays just
                // over the skip link.
                linkTo(contentRef.bottom, skipRef.top, bias = 1f)
            },
            textResId = R.string.done,
            enabled = canContinue,
            onClick = { viewModel.submitLinks() }
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(skipRef) {
                    centerHorizontallyTo(parent)
                    bottom.linkTo(parent.bottom, 20.dp)
                }
                .clickable { viewModel.onLinksSaved() },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The first letter is capitalised with the English locale, so "skip" becomes "Skip". A
            // first character that is already upper case, or is not a letter, is left as it is.
            val skipText = stringResource(R.string.skip).replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.ENGLISH) else it.toString()
            }
            OnBoardingText(
                text = skipText,
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.margin_15))
                    .align(Alignment.CenterHorizontally),
                fontSize = R.dimen.text_size_15,
                colorRes = R.color.grey13,
                textAlign = TextAlign.Center
            )
        }

        OnBoardingTitle(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_20))
                .padding(bottom = dimensionResource(R.dimen.margin_5))
                .constrainAs(titleRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
            textRes = R.string.speed_up_your_professional_verification,
            sizes = autoSizeWithDensity(
                *intArrayOf(
                    R.dimen.text_size_24,
                    R.dimen.text_size_24,
                    R.dimen.text_size_20
                )
            )
        )

        // This scope is tied to the composition, so the scroll coroutines launched from focus
        // changes are cancelled when the screen leaves composition.
        val coroutineScope = rememberCoroutineScope()

        Column(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.margin_20),
                    bottom = dimensionResource(R.dimen.margin_20)
                )
                .constrainAs(contentRef) {
                    top.linkTo(titleRef.bottom)
                    centerHorizontallyTo(parent)
                }
        ) {
            OnBoardingSubTitle(
                textRes = R.string.we_verify_users_identities,
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.margin_20),
                    end = dimensionResource(R.dimen.margin_20),
                    bottom = dimensionResource(R.dimen.margin_30)
                ),
                fontRes = R.font.avenir_medium,
                sizes = autoSizeWithDensity(
                    *intArrayOf(
                        R.dimen.text_size_14,
                        R.dimen.text_size_14,
                        R.dimen.text_size_14,
                        R.dimen.text_size_12
                    )
                )
            )
            // Rows are keyed by list position. The index selects the per-field invalid flag, the
            // scroll target and the callbacks, so if the list is reordered, each row follows its
            // new position. The cast requires every element to be a SocialNetworkLinkModel; any
            // other type throws ClassCastException while composing.
            items.forEachIndexed { index, uiModel ->
                val item = uiModel as SocialNetworkLinkModel

                // The flag for this index reads false until its LiveData emits.
                val linkFails by viewModel.observeLinkInvalid(index).observeAsState(false)
                // The field's text is re-read from the view model's saved link on every
                // recomposition. When nothing is saved, the field shows the empty string, and with
                // it the placeholder.
                val itemName = viewModel.getSavedLink(item.socialNetworkData) ?: ""
                // The error text follows the network type: URL-only "user_link" fields get the URL
                // mismatch message, and all other networks get the username-or-URL message.
                val errorMessage = if (item.socialNetworkData.type == "user_link")
                    R.string.this_field_doesn_t_match_to_url else
                    R.string.please_enter_a_valid_username_or_your_social_url
                SocialLinkView(
                    initialValue = itemName,
                    socialNetworkData = item.socialNetworkData,
                    onChange = { linkValue ->
                        viewModel.onLinkChanged(
                            linkValue,
                            item.socialNetworkData,
                            index
                        )
                    },
                    onDone = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                    },
                    isError = linkFails,
                    modifier = Modifier
                        .onFocusChanged {
                            // On focus, the scroll runs in a new coroutine so that delay and the
                            // animated scroll do not block the focus callback.
                            if (it.isFocused) {
                                // Scroll the focused field into view
                                coroutineScope.launch {
                                    delay(300)
                                    // Each row is given a 60dp step. The target is one step plus
                                    // index steps, converted to pixels and truncated separately.
                                    // For index 2, that is 60dp + 120dp = 180dp, in pixels.
                                    scrollState.animateScrollTo(dpToPx(60f).toInt() + (dpToPx(60f) * index).toInt())
                                }
                            } else {
                                // When the field reports a state that is not focused, for example
                                // after the user moves away or taps the background, the view model
                                // is notified for this network and index.
                                viewModel.onLinkClicked(
                                    item.socialNetworkData,
                                    index
                                )
                            }
                        }
                        .padding(bottom = 10.dp),
                    errorMessage = errorMessage

                )
            }

            // Tapping the row flips the view model's expanded flag. The label and the arrow below
            // are both derived from that flag.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = dimensionResource(R.dimen.margin_5),
                        bottom = dimensionResource(R.dimen.margin_5)
                    )
                    .combinedClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { viewModel.toggleExpanded() }
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Kotlin's uppercase() uses the invariant locale, so the label's casing does not
                // depend on the device language.
                val text = stringResource(
                    id = if (expandedMenu) {
                        R.string.less_options
                    } else {
                        R.string.more_options
                    }
                ).uppercase()

                Text(
                    text = text,
                    modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_10)),
                    fontSize = textSizeResource(R.dimen.text_size_10),
                    fontFamily = FontFamily(Font(R.font.avenir_demi)),
                    style = TextStyle(
                        color = colorResource(id = R.color.grey13),
                        textAlign = TextAlign.Center
                    )
                )

                // When expanded, the down arrow is rotated 180 degrees so it points up, to match
                // the "less options" label.
                Icon(
                    painterResource(R.drawable.ic_down_arrow),
                    null,
                    modifier = Modifier
                        .size(15.dp)
                        .rotate(if (expandedMenu) 180f else 0f),
                    tint = colorResource(id = R.color.grey13)
                )
            }
        }
    }
}
