/*
 * Builds the onboarding gender step as Compose UI driven by a GenderViewModel. renderGenderView
 * wraps the screen in a Scaffold with a progress indicator on top. Its body,
 * renderGenderViewContent, lays out the title, the female/male buttons from renderGenderSelector,
 * a toggle that reveals a free-text gender field, and the Next button. All selection and error
 * state comes from the view model's LiveData through observeAsState, so each tap calls a view
 * model method and the screen redraws from what it publishes back.
 */
package app.onboarding.gender

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.util.dimensionSp as textSizeResource
import app.support.ScreenUtils
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.OnBoardingProgress
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.autoSizeWithDensity
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingInputField
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingNext
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitleAutoSized
import com.vallevia.fishbowl.ui.activities.onboarding.components.StandardButton
import com.vallevia.fishbowl.ui.activities.onboarding.components.ToolTip
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingRegistrationIndicator as drawRegistrationIndicator

/**
 * The string argument is passed unchanged to the registration indicator. A tap on the scaffold
 * that no child consumes calls setErrorVisible(false), which hides the custom-gender tooltip.
 * indication = null stops that tap from drawing a ripple.
 */
@Composable
fun renderGenderView(viewModel: GenderViewModel, string: String) {
    val screenHeight = ScreenUtils.getScreenHeight()
    val screenDensity = ScreenUtils.getDensity()
    // Density 3, a height of 1280 px, or density 4 at 2560 px get the smaller margin
    val isSmallScreen =
        screenDensity == 3f || screenHeight == 1280 || (screenDensity == 4f && screenHeight == 2560)
    // renderGenderSelector uses the same exact-match test to choose its button size, so the
    // padding and the buttons switch together. Because the test uses ==, a density of 2.75 or a
    // height of 1281 counts as a normal screen.
    val indicatorPadding = if (isSmallScreen) R.dimen.margin_15 else R.dimen.margin_20

    Scaffold(
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) { viewModel.setErrorVisible(false) },
        topBar = {
            drawRegistrationIndicator(
                Modifier.padding(vertical = dimensionResource(id = indicatorPadding)),
                OnBoardingProgress(
                    1f,
                    1f,
                    0.25f
                ),
                string
            )
        },
        backgroundColor = Color.Transparent
    ) {
        renderGenderViewContent(viewModel)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun renderGenderViewContent(viewModel: GenderViewModel) {
    val customGenderText: String? by viewModel.customGenderLive.observeAsState()
    val isMaleSelected: Boolean by viewModel.maleSelectedLive.observeAsState(false)
    val isFemaleSelected: Boolean by viewModel.femaleSelectedLive.observeAsState(false)
    val isOtherSelected: Boolean by viewModel.otherSelectedLive.observeAsState(false)
    // Despite its name, this flag follows errorVisibleLive. It drives both the tooltip's
    // visibility and the input field's isError styling.
    val isCustomGenderSelected: Boolean by viewModel.errorVisibleLive.observeAsState(false)
    val error: ViewModelError? by viewModel.error.observeAsState()
    Column(
        Modifier
            .padding(horizontal = dimensionResource(id = R.dimen.margin_40))
            .fillMaxSize(),
        Arrangement.Top,
        Alignment.CenterHorizontally
    ) {
        OnBoardingTitleAutoSized(
            Modifier.fillMaxWidth(), R.string.whats_your_gender, autoSizes = autoSizeWithDensity(
                *intArrayOf(R.dimen.text_size_24, R.dimen.text_size_24, R.dimen.text_size_20)
            )
        )
        // The spacer weights 0.8, 0.25, 0.25, 1.25 and 1 add up to 3.55 and share the column's
        // spare height in that ratio. For example, the gap above Next gets 1.25/3.55, about 35
        // percent.
        Spacer(Modifier.weight(0.8f))
        renderGenderSelector(
            viewModel, Modifier.padding(
                top = dimensionResource(id = R.dimen.margin_5)
            )
        )
        Spacer(Modifier.weight(0.25f))
        // Only onClick is supplied, so a tap calls toggleOther, while long presses and double taps
        // do nothing. With no indication, the only feedback is the label and arrow changing.
        Row(
            Modifier
                .padding(
                    top = dimensionResource(id = R.dimen.margin_5),
                    bottom = dimensionResource(id = R.dimen.margin_5)
                )
                .combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { viewModel.toggleOther() }
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label shows the "less" text while the field is open and the "more" text
            // otherwise. It is upper-cased after the resource lookup.
            Text(
                text = stringResource(if (isOtherSelected) R.string.less_options else R.string.more_options).uppercase(),
                style = TextStyle(
                    color = colorResource(id = R.color.grey13),
                    textAlign = TextAlign.Center
                ),
                fontSize = textSizeResource(R.dimen.text_size_10),
                fontFamily = FontFamily(Font(R.font.avenir_demi)),
                modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_10))
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_down_arrow),
                contentDescription = null,
                modifier = Modifier
                    .size(15.dp)
                    .rotate(if (isOtherSelected) 180f else 0f),
                tint = colorResource(id = R.color.grey13)
            )
        }
        Spacer(Modifier.weight(0.25f))
        // The custom field expands and fades in only while isOtherSelected is true. When hidden it
        // takes no height, so the weighted spacers absorb that space.
        AnimatedVisibility(
            visible = isOtherSelected,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut()
        ) {
            Box {
                // A message from the view model's error takes priority. With no error set, the
                // gender_is_required string is used.
                val errorString =
                    error?.message ?: stringResource(id = R.string.gender_is_required)
                // The tooltip is moved 60 dp up from the Box's top centre so it sits above the
                // input field rather than over it.
                ToolTip(
                    isCustomGenderSelected,
                    errorString,
                    Modifier
                        .offset(y = (-60).dp)
                        .align(Alignment.TopCenter)
                )

                // The field shows customGenderText and sends each change to selectGender, so the
                // text on screen is whatever the view model publishes back. The keyboard's Done
                // action calls onContinueClicked, the same method as the Next button.
                OnBoardingInputField(
                    Modifier,
                    customGenderText,
                    label = stringResource(R.string.custom_gender),
                    onChange = viewModel::selectGender,
                    fontRes = R.font.avenir_demi,
                    colorRes = R.color.black,
                    keyboardActions = KeyboardActions(onDone = { viewModel.onContinueClicked() }),
                    isError = isCustomGenderSelected
                )
            }
        }
        Spacer(Modifier.weight(1.25f))
        // Next is enabled when female or male is selected, or when the custom text is non-empty
        // after trimming. A null text gives isNullOrEmpty() == true, and "  " trims to "", so both
        // leave it disabled unless a button is selected. Opening the field alone does not enable
        // it.
        OnBoardingNext(
            Modifier.padding(top = 60.dp),
            R.string.next,
            isMaleSelected || isFemaleSelected || !customGenderText?.trim().isNullOrEmpty(),
            onClick = viewModel::onContinueClicked
        )
        Spacer(Modifier.weight(1f))
    }
}

/**
 * Each button's look depends only on its own flag. Selected means a white fill, primary-coloured
 * content, no border and 20 dp elevation. Unselected swaps the colours, adds a 4 dp grey13 border
 * and has no elevation.
 */
@Composable
fun renderGenderSelector(
    viewModel: GenderViewModel,
    modifier: Modifier = Modifier
) {
    val isMaleSelected: Boolean by viewModel.maleSelectedLive.observeAsState(false)
    val isFemaleSelected: Boolean by viewModel.femaleSelectedLive.observeAsState(false)
    val screenHeight = ScreenUtils.getScreenHeight()
    val screenDensity = ScreenUtils.getDensity()
    // Density 3, a height of 1280 px, or density 4 at 2560 px get the smaller buttons
    val isSmallScreen =
        screenDensity == 3f || screenHeight == 1280 || (screenDensity == 4f && screenHeight == 2560)
    // Modifier.size makes the buttons square. At 130 dp, the 65 dp corner radius is half the side,
    // so the button is drawn as a circle.
    val height = if (isSmallScreen) {
        105.dp
    } else {
        130.dp
    }
    Row(
        modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Three spacers of equal weight leave the same gap before, between and after the two
        // buttons.
        Spacer(Modifier.weight(1f))
        StandardButton(
            onClick = viewModel::toggleFemale,
            shape = RoundedCornerShape(65.dp),
            modifier = Modifier.size(height),
            colors = if (isFemaleSelected) {
                ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.white),
                    contentColor = colorResource(id = R.color.colorPrimary)
                )
            } else {
                ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.colorPrimary),
                    contentColor = colorResource(id = R.color.white)
                )
            },
            border = if (isFemaleSelected) null else BorderStroke(4.dp, colorResource(id = R.color.grey13)),
            elevation = ButtonDefaults.elevation(defaultElevation = if (isFemaleSelected) 20.dp else 0.dp)
        ) {
            Icon(painter = painterResource(id = R.drawable.ic_female), contentDescription = null)
            Text(stringResource(R.string.female))
        }
        Spacer(Modifier.weight(1f))
        StandardButton(
            onClick = viewModel::toggleMale,
            shape = RoundedCornerShape(65.dp),
            modifier = Modifier.size(height),
            colors = if (isMaleSelected) {
                ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.white),
                    contentColor = colorResource(id = R.color.colorPrimary)
                )
            } else {
                ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.colorPrimary),
                    contentColor = colorResource(id = R.color.white)
                )
            },
            elevation = ButtonDefaults.elevation(defaultElevation = if (isMaleSelected) 20.dp else 0.dp),
            border = if (isMaleSelected) null else BorderStroke(4.dp, colorResource(id = R.color.grey13))
        ) {
            Icon(painter = painterResource(id = R.drawable.ic_male), contentDescription = null)
            Text(stringResource(R.string.male))
        }
        Spacer(Modifier.weight(1f))
    }
}
