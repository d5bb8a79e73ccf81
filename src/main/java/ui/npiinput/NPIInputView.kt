/*
 * Renders an onboarding screen that asks for an NPI, reading all of its state from LiveData on
 * NpiInputViewModel and sending every user action back to that view model. NPIInputView holds the
 * Scaffold with the Back/Continue bottom bar and the loading spinner, and delegates the body to
 * NPIInputViewContent. The body places a title, the number field, a description, a help button, an
 * invalid-NPI tooltip and a help dialog in one ConstraintLayout. Typed text goes to onNpiChanged,
 * and both Continue and the keyboard's Done action call onSubmit. The help button and the dialog's
 * buttons request visibility changes through setRequiredDialogVisible, but the dialog itself is
 * shown only while isLoadingLive emits true.
 */
package ui.npiinput

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingBottomBar
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingInputField
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.StandardTextButton
import com.vallevia.fishbowl.ui.activities.onboarding.components.ToolTip as ToolTipRes
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSingleButtonDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import app.util.dimensionSp as textSizeResource

/**
 * The main composable for the NPI input screen.
 * It sets up the layout, including the background, bottom bar, and content.
 */
@Composable
fun NPIInputView(viewModel: NpiInputViewModel) {
    // The spinner follows the view model's `enabled` LiveData, not a loading flag. The initial
    // value of false means no spinner appears before the first emission.
    val isLoading by viewModel.enabled.observeAsState(false)
    // The initial empty string keeps Continue disabled until the LiveData emits. Only emptiness
    // gates the button: length and digits are not checked here, so validation is left to onSubmit.
    val npiText by viewModel.npiLiveData.observeAsState("")

    // This is called on every recomposition before the Scaffold, so the spinner's visibility
    // tracks `isLoading` as each new value is observed.
    showSpinner(isLoading)

    // The top bar is empty and the background is transparent, so whatever is drawn behind this
    // composable shows through around the content and the bar.
    Scaffold(
        topBar = {},
        bottomBar = {
            OnBoardingBottomBar(
                leftText = R.string.back,
                leftColor = R.color.purple5,
                rightText = R.string.continue_string,
                rightEnabled = npiText.isNotEmpty(),
                onBack = { viewModel.onCancel() },
                onNext = { viewModel.onSubmit() }
            )
        },
        backgroundColor = Color.Transparent
    ) {
        // The content receives the whole view model and observes its own LiveData, so changes to
        // error or dialog state recompose only that part.
        NPIInputViewContent(viewModel)
    }
}

/**
 * The content of the NPI input screen.
 * It includes the title, the NPI input field, and error messages.
 */
@Composable
fun NPIInputViewContent(viewModel: NpiInputViewModel) {
    // This has no initial value, so it starts as null and the field is not shown in an error
    // state. Only whether it is null matters: the field's isError takes it, but its contents are
    // never displayed.
    val error by viewModel.error.observeAsState()
    // This drives the "please enter a valid NPI" tooltip above the field, separately from the
    // field's own error styling.
    val isNpiInvalid by viewModel.isErrorLive.observeAsState(false)
    // The help dialog's visibility comes from isLoadingLive, so the help button only has a visible
    // effect if setRequiredDialogVisible is reflected in that LiveData.
    val isNpiRequired by viewModel.isLoadingLive.observeAsState(false)
    // The focus manager is read during composition so the click lambda below can use it. It cannot
    // be read inside the lambda, which is not composable.
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            // Tapping outside the field clears its focus, without a ripple.
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                focusManager.clearFocus()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This inset of margin_40 on each side applies to every child. The description adds
        // another margin_40 per side, so its text sits twice as far in.
        val paddedModifier = Modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(id = R.dimen.margin_40))
        // Each child links its top to the bottom of the one before it with a bias, which stacks
        // them downward: title, field, description, help button.
        ConstraintLayout(
            modifier = paddedModifier,
            content = {
                val (label, textField, description, help, errorMsg) = createRefs()
                
                OnBoardingTitle(text = stringResource(id = R.string.what_s_your_npi),
                    modifier = Modifier
                        .padding(bottom = dimensionResource(id = R.dimen.margin_20))
                        .constrainAs(label) {
                            // The bias places the title in the free vertical space, not the full
                            // height. For example, with an 800px parent and a 40px title, the
                            // offset is (800 − 40) × 0.05 = 38px from the top.
                            linkTo(
                                top = parent.top,
                                bottom = parent.bottom,
                                bias = 0.05f
                            )
                            // Only the start edge is linked, so the title is left-aligned, while
                            // the help button below is centered.
                            start.linkTo(parent.start)
                        }
                )

                OnBoardingInputField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(textField) {
                            // The top is linked to the title's bottom and the bias is 0.05 of the
                            // space remaining down to the parent's bottom, so the field sits just
                            // under the title. No start or end link is given, and fillMaxWidth
                            // sets its width.
                            linkTo(
                                top = label.bottom,
                                bottom = parent.bottom,
                                bias = 0.05f
                            )
                        },
                    label = stringResource(R.string.enter_your_npi),
                    onChange = { viewModel.onNpiChanged(it) },
                    fontRes = R.font.avenir_demi,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.
                        Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { viewModel.onSubmit() }),
                    singleLine = true,
                    isError = error != null
                )

                Text(
                    text = stringResource(R.string.your_npi_is_used_to_verify_your_professional_credentials),
                    style = TextStyle(
                        fontFamily = FontFamily(Font(R.font.avenir_medium)),
                        fontSize = textSizeResource(R.dimen.text_size_14),
                        color = colorResource(id = R.color.grey13),
                        textAlign = TextAlign.Center
                    ),
                    modifier = Modifier
                        .constrainAs(description) {
                            // The larger bias of 0.1 leaves a wider gap under the field than the
                            // field has under the title.
                            linkTo(
                                top = textField.bottom,
                                bottom = parent.bottom,
                                bias = 0.1f
                            )
                        }
                        .fillMaxWidth()
                        .padding(
                            start = dimensionResource(id = R.dimen.margin_40),
                            end = dimensionResource(id = R.dimen.margin_40)
                        )
                )
                
                StandardTextButton(
                    onClick = { viewModel.setRequiredDialogVisible(true) },
                    modifier = Modifier.constrainAs(help) {
                        // This hangs the help button below the description with the same 0.1 bias
                        // of the space that remains.
                        linkTo(
                            top = description.bottom,
                            bottom = parent.bottom,
                            bias = 0.1f
                        )
                        // Linking both start and end centers the button horizontally.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_20)),
                    border = BorderStroke(
                        dimensionResource(id = R.dimen.size_2),
                        colorResource(id = R.color.aqua)
                    ),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = R.color.transparent),
                        contentColor = colorResource(id = R.color.aqua)
                    ),
                    contentPadding = PaddingValues(
                        horizontal = dimensionResource(id = R.dimen.margin_24),
                        vertical = dimensionResource(id = R.dimen.margin_4)
                    )
                ) {
                    // The button label reuses the dialog's title string, so the button and the
                    // dialog it opens share one heading.
                    Text(text = stringResource(id = R.string.npi_required_title))
                }
                
                ToolTipRes(
                    visible = isNpiInvalid,
                    textRes = R.string.please_enter_a_valid_npi,
                    modifier = Modifier.constrainAs(errorMsg) {
                        // The tooltip's bottom is pinned to the field's top, so it floats above
                        // the field in the gap under the title instead of pushing the other
                        // children down.
                        bottom.linkTo(textField.top)
                        // The tooltip is centered across the padded parent, not aligned with the
                        // title's start edge.
                        centerHorizontallyTo(parent)
                    }
                )
                
                showSingleButtonDialog(
                    visible = isNpiRequired,
                    titleId = R.string.npi_required_title,
                    messageId = R.string.npi_required_text,
                    okId = R.string.continue_string,
                    onOk = {
                        viewModel.setRequiredDialogVisible(false)
                    },
                    onDismiss = { viewModel.setRequiredDialogVisible(false) }
                )
            })
    }
}
