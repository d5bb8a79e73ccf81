package app.emailverification

import android.text.TextUtils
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
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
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
import app.base.ConfirmEmailBaseViewModel
import app.ui.components.DefaultButton
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.autoSizeWithDensity
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingBackTopBar
import com.vallevia.fishbowl.ui.activities.onboarding.components.CodeEntryCells as OnBoardingCodeViewClean
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle as OnBoardingSubTitleRes
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.ToolTip
import com.vallevia.fishbowl.ui.activities.onboarding.components.showErrorDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.showOptionDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues
import app.session.SessionState as UserSession
import app.session.SessionState
import app.support.TickTimer

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun EmailOptionDialog(
    viewModel: ConfirmEmailBaseViewModel,
    isBase: Boolean,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val options = arrayListOf(
        stringResource(R.string.resend_email),
        stringResource(R.string.change_email),
        stringResource(R.string.email_contact, "contact@support.example")
    )
    if (isBase) {
        options.add(stringResource(R.string.sign_up_instead))
    }
    showOptionDialog(
        options,
        {
            onDismiss()
            // The keyboard is hidden after a 100 ms delay rather than at once, so the hide runs
            // after the dialog has gone away.
            TickTimer({ keyboardController?.hide() }, 100L).start()
        }
    ) { position, _ ->
        when (position) {
            0 -> viewModel.resendEmail(context) {
                // The same delayed hide runs again once the resend callback fires.
                TickTimer({ keyboardController?.hide() }, 100L).start()
            }
            1 -> viewModel.cancelResendTimer()
            2 -> viewModel.contactSupport()
            3 -> viewModel.cancelResendTimer()
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun EmailVerificationCodeView(viewModel: ConfirmEmailBaseViewModel, isBase: Boolean = false) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val lifeCycleOwner = LocalLifecycleOwner.current
    // The Unit key runs this once per entry into composition; it does not run again on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.observeCountdown(lifeCycleOwner)
    }
    val showOptionDialog by viewModel.optionsDialogVisible.observeAsState(false)
    if (showOptionDialog) {
        EmailOptionDialog(viewModel, isBase) { viewModel.setOptionsDialogVisible(false) }
    }
    val errorMessage by viewModel.error.observeAsState()
    showErrorDialog(errorMessage != null, errorMessage) {
        val error = errorMessage?.backendError
        // For either "email already exists" error, closing the dialog also starts the change-email
        // flow. Every error is then cleared, which hides the dialog, because it is shown only
        // while errorMessage is non-null.
        if (error == FishbowlBackendErrors.EMAIL_EXISTS_IN_ACCOUNT || error == FishbowlBackendErrors.EMAIL_EXISTS_IN_ANOTHER_ACCOUNT) {
            viewModel.cancelResendTimer()
        }
        viewModel.setError(null)
    }
    val spinner by viewModel.enabled.observeAsState(false)
    showSpinner(spinner)
    // A new TickTimer is started on every recomposition while the spinner is hidden, not just once
    // when it closes. Each timer hides the keyboard 300 ms later.
    if (!spinner) {
        TickTimer({ keyboardController?.hide() }, 300L).start()
    }
    Scaffold(backgroundColor = Color.Transparent) {
        EmailVerificationContent(lifeCycleOwner, viewModel, isBase)
    }
}

@Composable
private fun EmailVerificationContent(
    lifeCycleOwner: LifecycleOwner,
    viewModel: ConfirmEmailBaseViewModel,
    isBase: Boolean
) {
    val isLoading by viewModel.verifying.observeAsState(false)
    val code by viewModel.code.observeAsState("")
    val showErrorTooltip by viewModel.verifying.observeAsState(false)
    // This value is never changed, so the title always sits 100 dp below the top. That gap leaves
    // room for the invalid-code tooltip above the code field.
    val toolTipOffset by remember { mutableStateOf(100.dp) }
    val modifier = Modifier
        .fillMaxSize()
        // Keeps the content above the navigation bar and the keyboard.
        .composed {
            val ime = LocalWindowInsets.current.ime
            val navigationBars = LocalWindowInsets.current.navigationBars
            // Remembered per ime/navigationBars pair, so the derived insets are rebuilt only when
            // either source changes.
            val insets = remember(ime, navigationBars) { derivedWindowInsetsTypeOf(ime, navigationBars) }
            padding(
                rememberInsetsPaddingValues(insets, applyStart = true, applyEnd = true, applyBottom = true)
            )
        }
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) { viewModel.setCodeInputFocused(false) }
    ConstraintLayout(modifier) {
        val (titleRef, codeRef, subtitleRef, spamRef, tooltipRef, sentToRef, resendRef) = createRefs()
        OnBoardingTitle(
            Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_40),
                    end = dimensionResource(R.dimen.margin_40)
                )
                .constrainAs(titleRef) {
                    top.linkTo(parent.top, toolTipOffset)
                },
            R.string.enter_email_verification_code,
            sizes = autoSizeWithDensity(
                R.dimen.text_size_24,
                R.dimen.text_size_24,
                R.dimen.text_size_24,
                R.dimen.text_size_20
            )
        )
        ResendCodeView(
            lifeCycleOwner,
            viewModel,
            Modifier.constrainAs(resendRef) {
                // The resend view sits in the space between the title and the code field, 80% of
                // the way down toward the code field.
                linkTo(titleRef.bottom, codeRef.top, bias = 0.8f)
                centerHorizontallyTo(parent)
            }
        )
        OnBoardingCodeViewClean(
            Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_40))
                .constrainAs(codeRef) {
                    // The code field sits between the title and the bottom of the screen, 20% of
                    // the way down, leaving most of the space below for the keyboard.
                    linkTo(titleRef.bottom, parent.bottom, bias = 0.2f)
                    centerHorizontallyTo(parent)
                },
            code,
            { if (TextUtils.isDigitsOnly(it)) viewModel.submitCode(it) },
            isLoading
        )
        // With isBase the subtitle does not reveal whether the address has an account; otherwise
        // it names the email the code was sent to.
        val sub = if (isBase) {
            stringResource(R.string.if_the_email_address_is_connected_with_an_account)
        } else {
            stringResource(R.string.a_5_digit_code_has_been_sent, viewModel.email)
        }
        OnBoardingSubTitle(
            sub,
            Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_40))
                .constrainAs(subtitleRef) {
                    top.linkTo(codeRef.bottom, 10.dp)
                    linkTo(parent.start, parent.end)
                    width = Dimension.fillToConstraints
                },
            R.font.avenir_demi,
            colorRes = R.color.grey13,
            textAlign = TextAlign.Center,
            autoTextSizes = autoSizeWithDensity(
                R.dimen.text_size_12,
                R.dimen.text_size_12,
                R.dimen.text_size_10,
                R.dimen.text_size_10
            )
        )
        OnBoardingSubTitleRes(
            R.string.please_check_your_spam_folder,
            sizes = autoSizeWithDensity(
                R.dimen.text_size_12,
                R.dimen.text_size_12,
                R.dimen.text_size_10,
                R.dimen.text_size_10
            ),
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_40))
                .constrainAs(spamRef) {
                    top.linkTo(subtitleRef.bottom, 10.dp)
                    linkTo(parent.start, parent.end)
                    width = Dimension.fillToConstraints
                },
            fontRes = R.font.avenir_demi,
            colorRes = R.color.grey13,
            textAlign = TextAlign.Center
        )
        ToolTip(
            showErrorTooltip,
            R.string.the_code_entered_was_not_valid,
            Modifier.constrainAs(tooltipRef) {
                // The tooltip is pinned to the bottom of the code field's top edge, so it grows
                // upward into the gap left by toolTipOffset.
                bottom.linkTo(codeRef.top)
                centerHorizontallyTo(parent)
            }
        )
        Row(
            Modifier
                .fillMaxWidth()
                .constrainAs(sentToRef) {
                    // The endMargin keeps the ellipsized "sent to" text 10 dp clear of the right
                    // edge.
                    linkTo(parent.start, parent.end, endMargin = 10.dp)
                    width = Dimension.fillToConstraints
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            OnBoardingBackTopBar(
                { viewModel.cancelResendTimer() },
                padding = PaddingValues(
                    start = dimensionResource(R.dimen.margin_10),
                    end = dimensionResource(R.dimen.margin_10),
                    top = dimensionResource(R.dimen.margin_0)
                )
            )
            OnBoardingSubTitle(
                stringResource(R.string.sent_to_, viewModel.email),
                fontRes = R.font.avenir_medium,
                fontSize = R.dimen.text_size_14,
                colorRes = R.color.white,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Composable
private fun ResendCodeView(
    lifeCycleOwner: LifecycleOwner,
    viewModel: ConfirmEmailBaseViewModel,
    modifier: Modifier
) {
    // "60" is only the initial value shown until resendTimer emits; an empty string from the timer
    // hides the countdown line.
    val timerValue by viewModel.countdown.observeAsState("60")
    val context = LocalContext.current
    val resendCount = UserSession.resendCount
    // With no or two earlier resends only the countdown is shown, otherwise a button.
    when (resendCount) {
        // Counts 0 and 2 show only the countdown text, and only while the timer string is
        // non-empty; once it empties, nothing is drawn in this slot.
        0, 2 -> {
            if (timerValue.isNotEmpty()) {
                OnBoardingSubTitle(
                    stringResource(R.string.resend_code_, timerValue),
                    modifier,
                    R.font.avenir_demi,
                    colorRes = R.color.grey5,
                    autoTextSizes = autoSizeWithDensity(
                        R.dimen.text_size_14,
                        R.dimen.text_size_14,
                        R.dimen.text_size_14,
                        R.dimen.text_size_10
                    )
                )
            }
        }
        else -> {
            // Count 1 offers a direct resend; any count above 2 (or a negative one) labels the
            // button as a way into the options dialog.
            val actionStrId = when (resendCount) {
                1 -> R.string.resend_code
                else -> R.string.tap_for_more_options
            }
            Column(
                modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The "didn't receive email" hint appears only above the options button, not above
                // the plain resend button.
                if (resendCount != 1) {
                    OnBoardingSubTitleRes(
                        R.string.didn_t_receive_email,
                        Modifier.padding(bottom = dimensionResource(R.dimen.margin_5)),
                        R.font.avenir_medium,
                        R.dimen.text_size_12,
                        R.color.grey13
                    )
                }
                DefaultButton(
                    modifier = Modifier.size(
                        width = dimensionResource(R.dimen.size_170),
                        height = dimensionResource(R.dimen.size_20)
                    ),
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                    border = BorderStroke(2.dp, colorResource(R.color.aqua)),
                    onClick = {
                        UserSession.resendCount = UserSession.resendCount + 1
                        if (resendCount == 1) {
                            // Observers are set up again before the resend; the same call also
                            // runs once from EmailVerificationCodeView's LaunchedEffect.
                            viewModel.observeCountdown(lifeCycleOwner)
                            viewModel.resendEmail(context)
                        } else {
                            // From the options dialog, "resend" goes through EmailOptionDialog and
                            // does not pass through this counter again.
                            viewModel.setOptionsDialogVisible(true)
                        }
                    }
                ) {
                    Column(
                        Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        OnBoardingSubTitleRes(
                            actionStrId,
                            fontRes = R.font.avenir_demi,
                            sizeRes = R.dimen.text_size_12,
                            colorRes = R.color.aqua
                        )
                    }
                }
            }
        }
    }
}
