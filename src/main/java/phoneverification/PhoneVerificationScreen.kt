/*
 * Builds the phone verification screen, where the user types an SMS code and can ask for it again.
 * PhoneVerificationScreen turns the view model's LiveData for loading, resend and error into a
 * spinner and dialogs. It starts timer observation once, then draws PhoneVerificationContent
 * inside a transparent Scaffold. The content places the title, code cells, tooltip, subtitle and
 * top bar in a ConstraintLayout and sends typed input to the view model. ResendCodeView reads the
 * SessionState.sessionStart counter to pick between a countdown and a resend button, and that
 * button increments the counter.
 */
package phoneverification

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.delay
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.MobileInputFlow
import com.vallevia.fishbowl.model.autoSizeWithDensity
import com.vallevia.fishbowl.ui.activities.onboarding.components.CodeEntryCells
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingBackTopBar
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle as OnBoardingSubtitleWithImage
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitleAutoSized
import com.vallevia.fishbowl.ui.activities.onboarding.components.ToolTip as ToolTipRes
import com.vallevia.fishbowl.ui.activities.onboarding.components.showErrorDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.showOptionDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import app.ui.components.DefaultButton
import app.session.SessionState
import app.support.TickTimer as DelayedTask

/**
 * Screen entry point; dialogs and the spinner are shown purely from observed state, so hiding any
 * of them means resetting the matching view model value rather than removing a composable.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PhoneVerificationScreen(
    viewModel: PhoneVerificationViewModel,
    flow: MobileInputFlow = MobileInputFlow.ONBOARDING
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // With a Unit key this runs once while the screen stays in composition; the lifecycle owner is
    // passed so the view model can tie timer observation to it.
    LaunchedEffect(key1 = Unit) {
        viewModel.observeTimer(lifecycleOwner)
    }
    val loadingState by viewModel.loading.observeAsState(false)
    val resendEnabledState by viewModel.resendEnabled.observeAsState(false)
    // The option dialog stays up while resendEnabled is true; dismissing it sets the flag back to
    // false, which drops the dialog on the next recomposition.
    if (resendEnabledState) {
        // The order of these entries must match the indices handled in the callback below;
        // inserting or reordering an entry without updating the when block sends taps to the wrong
        // action.
        val options = arrayListOf<String>().apply {
            add(stringResource(R.string.resend_sms))
            add(stringResource(R.string.change_number))
            add(stringResource(R.string.email_contact, "contact@support.example"))
            add(stringResource(R.string.sign_up_instead))
        }
        showOptionDialog(
            options = options,
            onDismiss = { viewModel.setResendEnabled(false) },
            callback = { index, _ ->
                when (index) {
                    0 -> viewModel.startRecaptcha(context)
                    1 -> viewModel.stopTimer()
                    2 -> viewModel.contactSupport()
                    3 -> viewModel.onDismiss()
                }
            }
        )
    }
    val error by viewModel.error.observeAsState()
    // The dialog exists only while error is non-null, so inside this block the first argument is
    // always true; dismissing clears the error and also stops the timer.
    if (error != null) {
        showErrorDialog(
            error != null,
            error,
            onDismiss = {
                viewModel.setError(null)
                viewModel.stopTimer()
            }
        )
    }
    showSpinner(loadingState)
    // This runs once each time the loading state changes, and is cancelled when it changes again.
    LaunchedEffect(key1 = loadingState) {
        // Keyboard is shown only when loading ends and stays false for 300 ms; keyboardController
        // can be null, in which case nothing happens.
        if (!loadingState) {
            // Bring up the keyboard shortly after loading has finished
            delay(300L)
            keyboardController?.show()
        }
    }

    Scaffold(
        backgroundColor = Color.Transparent
    ) {
        PhoneVerificationContent(
            viewModel = viewModel,
            lifecycleOwner = lifecycleOwner,
            flow = flow
        )
    }

}

/**
 * Lays out the verification UI and forwards code edits to the view model; the subtitle appears
 * only in the onboarding flow.
 */
@Composable
fun PhoneVerificationContent(
    viewModel: PhoneVerificationViewModel,
    lifecycleOwner: LifecycleOwner,
    flow: MobileInputFlow
) {
    val code by viewModel.verificationCode.observeAsState("")
    val invalidCode by viewModel.invalidCode.observeAsState(true)
    val phoneError by viewModel.phoneError.observeAsState(false)

    // Tapping any empty area clears the phone error, which hides the tooltip; indication is null,
    // so the tap shows no ripple.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { viewModel.setPhoneError(false) }
            )
    ) {
        // One reference for each constrained child; subTitle stays unused when the flow is not
        // onboarding.
        val (
            title,
            subTitle,
            customCells,
            errorText,
            resendCode,
            topBar
        ) = createRefs()

        OnBoardingTitleAutoSized(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_40))
                .constrainAs(title) {
                    // A bias of 0.15 places the title 15% of the way down the parent's height.
                    linkTo(parent.top, parent.bottom, bias = 0.15f)
                },
            textRes = R.string.enter_verification_code,
            textAlign = TextAlign.Center
        )

        ResendCodeView(
            lifecycleOwner,
            viewModel,
            Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_40))
                .constrainAs(resendCode) {
                    // Placed between the title and the code cells, 80% of the way toward the
                    // cells, so its position depends on the cells' constraint below.
                    linkTo(title.bottom, customCells.top, bias = 0.8f)
                    centerHorizontallyTo(parent)
                }
        )

        CodeEntryCells(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_40))
                .constrainAs(customCells) {
                    // The cells sit 30% of the way from the title's bottom to the parent's bottom;
                    // the resend view and tooltip are anchored to them, so moving the cells moves
                    // both.
                    linkTo(title.bottom, parent.bottom, bias = 0.3f)
                    centerHorizontallyTo(parent)
                },
            codeEntry = code,
            onTextChanged = { viewModel.onVerificationCodeEntered(it) }
        )

        // Only the onboarding flow shows the account hint under the cells.
        if (flow == MobileInputFlow.ONBOARDING) {

            OnBoardingSubTitle(
                textRes = R.string.if_the_phone_number_is_connected_with_an_account,
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.margin_40))
                    .constrainAs(subTitle) {
                        top.linkTo(customCells.bottom, 20.dp)
                        linkTo(parent.start, parent.end)
                    },
                textAlign = TextAlign.Center
            )
        }
        ToolTipRes(
            visible = phoneError,
            textRes = R.string.the_code_entered_was_not_valid,
            modifier = Modifier.constrainAs(errorText) {
                // The tooltip's bottom sits 10 dp above the cells, so it shows just over the code
                // entry.
                bottom.linkTo(customCells.top, 10.dp)
                linkTo(parent.start, parent.end)
            }
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(topBar) {
                    linkTo(parent.start, parent.end)
                    // fillToConstraints makes the row span from parent start to parent end.
                    width = Dimension.fillToConstraints
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The back action here only stops the timer.
            OnBoardingBackTopBar(
                onClick = { viewModel.stopTimer() },
                padding = PaddingValues(
                    start = dimensionResource(R.dimen.margin_10),
                    end = dimensionResource(R.dimen.margin_10),
                    top = dimensionResource(R.dimen.margin_0)
                )
            )
            // The phone number is cut to one line with an ellipsis when it is too long.
            OnBoardingSubtitleWithImage(
                text = stringResource(R.string.sent_to_, viewModel.phoneNumber),
                fontRes = R.font.avenir_medium,
                fontSize = R.dimen.text_size_14,
                colorRes = R.color.white,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

    }

}
/**
 * Shows either the countdown or a resend button, depending on how many resend steps this session
 * has taken.
 */
@Composable
private fun ResendCodeView(
    lifecycleOwner: LifecycleOwner,
    viewModel: PhoneVerificationViewModel,
    modifier: Modifier,
) {
    // Shows "30" until timerSeconds emits; an empty string hides the countdown text.
    val secondsLeft by viewModel.timerSeconds.observeAsState("30")
    val context = LocalContext.current
    // Read as a plain value when composed. For example, 0 shows the countdown, 1 shows a "resend
    // code" button, 2 shows the countdown again, and 3 or more shows a "tap for more options"
    // button with a "didn't receive SMS" label.
    val resendCount = SessionState.sessionStart
    // First and third attempt show the countdown; otherwise a button is shown
    if (resendCount == 0L || resendCount == 2L) {
        // An empty timer value hides the countdown but leaves the layout slot in place.
        if (secondsLeft.isNotEmpty()) {
            OnBoardingSubtitleWithImage(
                text = stringResource(R.string.resend_code_, secondsLeft),
                modifier = modifier,
                fontRes = R.font.avenir_demi,
                colorRes = R.color.grey5,
                autoTextSizes = autoSizeWithDensity(
                    *intArrayOf(
                        R.dimen.text_size_14,
                        R.dimen.text_size_14,
                        R.dimen.text_size_14,
                        R.dimen.text_size_10
                    )
                ),
            )
        }
    } else {
        // Count 1 offers a direct resend; any other count reaching this branch offers the options
        // dialog instead.
        val textResource = if (resendCount == 1L) R.string.resend_code else R.string.tap_for_more_options

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The "didn't receive" label appears only for the options button, not for the first
            // resend.
            if (resendCount != 1L) {
                OnBoardingSubTitle(
                    textRes = R.string.didn_t_receive_sms,
                    modifier = Modifier.padding(bottom = dimensionResource(R.dimen.margin_5)),
                    fontRes = R.font.avenir_medium,
                    sizeRes = R.dimen.text_size_12,
                    colorRes = R.color.grey13,
                )
            }


            // The click compares against resendCount captured at composition, not the counter it
            // has just incremented. At count 1 a tap sets the counter to 2, observes the timer
            // again and starts recaptcha. At count 3 a tap sets it to 4 and opens the option
            // dialog.
            DefaultButton(
                onClick = {
                    SessionState.sessionStart = SessionState.sessionStart + 1
                    if (resendCount == 1L) {
                        viewModel.observeTimer(lifecycleOwner)
                        viewModel.startRecaptcha(context)
                    } else {
                        viewModel.setResendEnabled(true)
                    }
                },
                modifier = Modifier.size(
                    dimensionResource(R.dimen.size_170),
                    dimensionResource(R.dimen.size_20)
                ),
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                border = BorderStroke(2.dp, colorResource(R.color.aqua)),
            ) {
                // Fills the button so the label is centred both ways inside its fixed size.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    OnBoardingSubTitle(
                        textRes = textResource,
                        fontRes = R.font.avenir_demi,
                        sizeRes = R.dimen.text_size_12,
                        colorRes = R.color.aqua,
                    )
                }
            }
        }
    }


}
