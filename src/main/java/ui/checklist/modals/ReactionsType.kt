/*
 * Renders the body of a modal bottom sheet about reaction types: a looping Lottie animation, a
 * title, a subtitle and two buttons, stacked top to bottom with ConstraintLayout. Both buttons
 * report the choice through the optional onResult callback (true for confirm, false for cancel)
 * and then hide the caller's sheet from a coroutine. Confirm also starts a 150 ms timer that pops
 * navigation to root and posts a bus event asking for the feed tab. The sheet state belongs to the
 * caller, and this code only hides it.
 */
package ui.checklist.modals

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.navigation.Navigator
import app.support.TickTimer
import app.tabs.HomeTab
import app.ui.components.DefaultButton
import app.ui.components.SizedStandardText
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.vallevia.fishbowl.R
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReactionsType(sheetState: ModalBottomSheetState, onResult: ((Boolean) -> Unit)? = null) {
    // The scope is tied to this composition, and hide() is a suspend call, so both button handlers
    // launch it here rather than calling it directly from onClick.
    val scope = rememberCoroutineScope()

    val modifier = Modifier.padding(
        top = dimensionResource(R.dimen.margin_20),
        bottom = dimensionResource(R.dimen.margin_50),
        start = dimensionResource(R.dimen.margin_60),
        end = dimensionResource(R.dimen.margin_60)
    )

    ConstraintLayout(modifier = modifier) {

        val (animationRef, titleRef, subtitleRef, confirmRef, cancelRef) = createRefs()

        // The asset follows the system dark setting, not the MaterialTheme colors. If the two
        // disagree, the animation and the text colors can come from different themes.
        val animationAsset = if (isSystemInDarkTheme())
            "checklist-reactions-dark.json"
        else
            "checklist-reactions.json"
        // The composition is null until the asset has loaded. Until then, LottieAnimation draws
        // nothing, but its space is still reserved by the height modifier.
        val composition by rememberLottieComposition(LottieCompositionSpec.Asset(animationAsset))
        // With Int.MAX_VALUE iterations, the animation keeps looping for as long as the sheet
        // stays composed.
        val progress by animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)

        val animationConstraintModifier = Modifier
            .fillMaxHeight(0.4f)
            .constrainAs(animationRef) {
                // Linking to both parent edges with bias 0 pins the animation to the top. Its
                // height is capped at 40% of the available height.
                linkTo(parent.top, parent.bottom, bias = 0f)
                centerHorizontallyTo(parent)
            }
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = animationConstraintModifier
        )

        val modalTitleConstraintModifier = Modifier
            .padding(start = dimensionResource(R.dimen.margin_15))
            .constrainAs(titleRef) {
                // Each element hangs from the bottom of the one above (animation, title, subtitle,
                // confirm, cancel). Changing one reference or margin shifts everything below it.
                top.linkTo(animationRef.bottom, 15.dp)
                centerHorizontallyTo(parent)
            }

        SizedStandardText(
            modifier = modalTitleConstraintModifier,
            text = stringResource(R.string.use_of_the_reaction_types),
            fontFamilyResource = R.font.avenir_bold,
            fontSize = R.dimen.text_size_18,
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center
        )

        val subtitleConstraintModifier = Modifier
            .width(255.dp)
            .constrainAs(subtitleRef) {
                top.linkTo(titleRef.bottom, 10.dp)
                centerHorizontallyTo(parent)
            }
        SizedStandardText(
            modifier = subtitleConstraintModifier,
            text = stringResource(R.string.give_your_fellow_fish_more_than_love),
            fontFamilyResource = R.font.avenir_demi,
            fontSize = R.dimen.text_size_15,
            color = MaterialTheme.colors.onSecondary
        )

        DefaultButton(
            onClick = {
                onResult?.invoke(true)
                scope.launch {
                    // The hide is launched and not awaited. onResult has already run by this
                    // point, and the timer below starts while the sheet is still animating closed.
                    sheetState.hide()
                }

                // Switch to the feed tab shortly after the sheet starts closing.
                TickTimer({
                    // Pops the navigator back to its root first and only then posts the tab
                    // switch, so the event arrives after the stack has been reset. Both steps run
                    // 150 ms after the tap.
                    Navigator.getInstance().popToRoot()
                    EventBus.getInstance().post(
                        BusEvent(
                            EventType.SWITCH_TO_NAVIGATION_TAB,
                            HomeTab.FEED
                        )
                    )
                }, 150L).start()
            },
            modifier = Modifier
                .height(dimensionResource(R.dimen.size_40))
                .fillMaxWidth(0.8f)
                .constrainAs(confirmRef) {
                    top.linkTo(subtitleRef.bottom, 50.dp)
                    centerHorizontallyTo(parent)
                },
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_10)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.purple5),
                disabledBackgroundColor = colorResource(R.color.purple5)
            ),
            content = {
                Text(text = stringResource(R.string.try_it))
            }
        )

        DefaultButton(
            onClick = {
                onResult?.invoke(false)
                scope.launch {
                    // Cancel only closes the sheet. It leaves the navigation stack and the current
                    // tab unchanged.
                    sheetState.hide()
                }
            },
            modifier = Modifier
                .height(dimensionResource(R.dimen.size_40))
                .fillMaxWidth(0.8f)
                .constrainAs(cancelRef) {
                    top.linkTo(confirmRef.bottom, 20.dp)
                    centerHorizontallyTo(parent)
                },
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_10)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.DarkGray
            ),
            content = {
                Text(text = stringResource(R.string.cancel))
            }
        )
    }
}
