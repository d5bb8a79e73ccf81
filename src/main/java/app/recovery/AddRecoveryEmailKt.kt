/*
 * Renders the screen where a user adds a personal recovery email, reading email text, loading,
 * error and domain-warning state from a RecoveryEmailViewModel and sending edits, submit, skip,
 * back and checkbox changes back to it. AddRecoveryEmailView owns the Scaffold and a bottom action
 * bar that shows only while a shared focus flag is true; AddRecoveryContent lays out the form in a
 * ConstraintLayout and sets that flag from the email field's focus. The outer view clears the same
 * flag whenever the keyboard reports Closed, so the bar tracks both focus and keyboard state.
 * Submission can come from the bottom bar, the Next button or the keyboard Done action, and all
 * three call viewModel.onSubmit().
 */
package app.recovery

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.autoSizeWithDensity
import com.vallevia.fishbowl.ui.activities.onboarding.components.KeyboardState
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingBackTopBar
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingCheckBox
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingBottomBar as OnBoardingContinueBottomBar
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingInputField
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingNext
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle as OnBoardingSubTitleAnnotated
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.ToolTip
import com.vallevia.fishbowl.ui.activities.onboarding.components.ToolTip as ToolTipRes
import com.vallevia.fishbowl.ui.activities.onboarding.components.keyboardAsState
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner as isLoading
import logging.Logger
import app.support.DomainUtil
import app.support.TickTimer

@OptIn(ExperimentalAnimationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun AddRecoveryEmailView(
    viewModel: RecoveryEmailViewModel,
    isVisible: Boolean = true,
    isEnabled: Boolean = true,
    @StringRes labelRes: Int = R.string.do_not_remind_me_again,
) {
    // The empty-string initial value keeps the Next button and the continue action disabled until
    // the LiveData emits a non-empty email.
    val email by viewModel.emailLiveData.observeAsState("")
    // Whether the email field currently has focus; drives the bottom bar visibility
    val keyboardIsFocused = remember { mutableStateOf(false) }
    val loading by viewModel.loading.observeAsState(initial = false)
    // The spinner follows the view model's loading flag, while the bottom bar passes showSpinner =
    // false so it never shows its own.
    showSpinner(loading)
    val keyboardController = LocalSoftwareKeyboardController.current
    val emailKeyboardState = keyboardAsState()
    // Logs the keyboard state on every recomposition of this view.
    Logger.d("State: " + emailKeyboardState.value.state)
    // Focus alone is not enough to hide the bar, because closing the keyboard can leave the field
    // focused; forcing the flag to false here hides the bottom bar once the keyboard reports
    // Closed.
    if (emailKeyboardState.value.state == KeyboardState.Closed) {
        keyboardIsFocused.value = false
    }

    // The bar expands down from its top and fades in, but on exit it only fades out over
    // tween(50), so it disappears quickly when focus or the keyboard goes away.
    Scaffold(
        bottomBar = {
            AnimatedVisibility(
                visible = keyboardIsFocused.value,
                enter = expandVertically(expandFrom = Alignment.Top) + fadeIn(),
                exit = fadeOut(animationSpec = tween(50))
            ) {
                // The continue action uses the same rule as the Next button: it is enabled only
                // for a non-empty email and calls onSubmit.
                OnBoardingContinueBottomBar(
                    // -1 leaves the secondary action without text
                    leftText = if (isEnabled) R.string.add_recovery_phone else -1,
                    rightText = R.string.continue_string,
                    rightEnabled = email.isNotEmpty(),
                    onBack = {
                        if (isEnabled) {
                            // keyboardController can be null, and then no hide is requested.
                            keyboardController?.hide()
                            // The back action is handed to TickTimer with 100L and started after
                            // the hide request, so viewModel.onBack() runs from the timer rather
                            // than directly in this click.
                            TickTimer({ viewModel.onBack() }, 100L).start()
                        }
                    },
                    onNext = {
                        viewModel.onSubmit()
                    },
                    showSpinner = false
                )
            }
        },
        backgroundColor = Color.White,
        content = {
            Box(Modifier.padding(it)) { AddRecoveryContent(viewModel, keyboardIsFocused, email, isVisible, labelRes) }
        }
    )
}


/**
 * The fourth argument arrives from the caller's isVisible, so here isEnabled decides whether the
 * top back bar is shown and which title bias is used, while the caller's own isEnabled only
 * affects the bottom bar.
 */
@Composable
private fun AddRecoveryContent(
    viewModel: RecoveryEmailViewModel,
    keyboardIsFocused: MutableState<Boolean>,
    email: String,
    isEnabled: Boolean,
    @StringRes labelRes: Int,
) {
    val primaryEmail = viewModel.primaryEmail
    val backPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    // emailError is read from loadingState and unusualDomain from errorState; together they drive
    // the input's error look and the two tooltips.
    val emailError by viewModel.loadingState.observeAsState(initial = false)
    val unusualDomain by viewModel.errorState.observeAsState(initial = false)
    val viewModelError by viewModel.error.observeAsState(initial = ViewModelError())
    val focusManager = LocalFocusManager.current
    // Tapping any empty part of the layout hides both tooltips and clears focus; clearing focus
    // also turns off keyboardIsFocused and so hides the bottom bar. indication = null suppresses
    // the press ripple on the whole screen.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                viewModel.setEmailErrorVisible(false)
                viewModel.setDomainWarningVisible(false)
                focusManager.clearFocus()
            }
    ) {
        // Ten references are created for the constrained children; the back bar gets none and is
        // placed by ConstraintLayout without constraints.
        val (title, subtitle, description, emailInput, primaryEmailInfo, nextButton, label, errorTooltip, domainTooltip, primaryCheckBox) = createRefs()

        if (isEnabled) {
            // This back button goes through the activity's OnBackPressedDispatcher, not
            // viewModel.onBack() as the bottom bar does.
            OnBoardingBackTopBar(
                onClick = {
                    backPressedDispatcherOwner?.onBackPressedDispatcher?.onBackPressed()
                },
                modifier = Modifier.fillMaxWidth()
            )
        }

        // The bias is a fraction of free vertical space: with 0.17 the title sits 17% of the way
        // down, and with 0.04 it sits near the top.
        OnBoardingTitle(
            Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_40),
                    end = dimensionResource(R.dimen.margin_40)
                )
                .constrainAs(title) {
                    // Leaves room for the back bar when it is shown
                    linkTo(parent.top, parent.bottom, bias = if (isEnabled) 0.17f else 0.04f)
                },
            R.string.add_recovery_email,
            fontSize = R.dimen.text_size_22,
            color = Color.Black
        )

        // Four dimension resources are passed to autoSizeWithDensity, the last one smaller than
        // the rest.
        val subtitleSizes = autoSizeWithDensity(
            *intArrayOf(
                R.dimen.text_size_16,
                R.dimen.text_size_16,
                R.dimen.text_size_16,
                R.dimen.text_size_14
            )
        )
        OnBoardingTitle(
            Modifier
                .padding(
                    top = dimensionResource(R.dimen.margin_20),
                    start = dimensionResource(R.dimen.margin_40),
                    end = dimensionResource(R.dimen.margin_40)
                )
                .constrainAs(subtitle) {
                    top.linkTo(title.bottom)
                },
            R.string.careers_last_jobs_dont,
            color = Color.Black,
            sizes = subtitleSizes
        )
        OnBoardingSubTitle(
            R.string.please_ensure_you_always_have_access_by_adding_a_personal_contact,
            Modifier
                .padding(
                    top = dimensionResource(R.dimen.margin_10),
                    start = dimensionResource(R.dimen.margin_40),
                    end = dimensionResource(R.dimen.margin_40),
                    bottom = dimensionResource(R.dimen.margin_15)
                )
                .constrainAs(description) {
                    top.linkTo(subtitle.bottom)
                },
            R.font.avenir_medium,
            colorRes = R.color.grey13,
            sizes = autoSizeWithDensity(
                *intArrayOf(
                    R.dimen.text_size_14,
                    R.dimen.text_size_14,
                    R.dimen.text_size_14,
                    R.dimen.text_size_12
                )
            )
        )

        // The field is the anchor of the form: the checkbox sits below it and both tooltips are
        // pinned to its top edge.
        OnBoardingInputField(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_40),
                    end = dimensionResource(R.dimen.margin_40)
                )
                .constrainAs(emailInput) {
                    top.linkTo(description.bottom)
                }
                .onFocusChanged {
                    // hasFocus is true while the field or a child is focused, so focusing the
                    // field shows the bottom bar.
                    keyboardIsFocused.value = it.hasFocus
                },
            value = email,
            label = stringResource(R.string.enter_personal_email),
            onChange = { viewModel.onEmailChanged(it) },
            fontRes = R.font.avenir_demi,
            colorRes = R.color.black,
            keyboardType = KeyboardType.Email,
            keyboardActions = KeyboardActions(onDone = { viewModel.onSubmit() }),
            isError = emailError
        )
        // The checked state is written straight into viewModel.emailVerified with no local state
        // held here.
        OnBoardingCheckBox(
            onChecked = { viewModel.emailVerified = it },
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.margin_10))
                .constrainAs(primaryCheckBox) {
                    top.linkTo(emailInput.bottom)
                },
            text = R.string.make_this_primary_email,
            textColor = R.color.grey13
        )

        // Builds two lines: a grey label in the medium font, then the primary email in black in
        // the demi font.
        val primaryEmailText = buildAnnotatedString {
            append(
                AnnotatedString(
                    LocalContext.current.getString(R.string.your_primary_email),
                    SpanStyle(
                        color = colorResource(R.color.grey13),
                        fontFamily = Font(R.font.avenir_medium).toFontFamily()
                    )
                )
            )
            append("\n")
            append(
                AnnotatedString(
                    primaryEmail,
                    SpanStyle(
                        color = Color.Black,
                        fontFamily = Font(R.font.avenir_demi).toFontFamily()
                    )
                )
            )
        }
        // The text spans set their own colors and fonts, alongside the white color resource and
        // medium font passed here.
        OnBoardingSubTitleAnnotated(
            primaryEmailText,
            Modifier
                .padding(
                    top = dimensionResource(R.dimen.margin_10),
                    start = dimensionResource(R.dimen.margin_40),
                    end = dimensionResource(R.dimen.margin_40)
                )
                .constrainAs(primaryEmailInfo) {
                    top.linkTo(primaryCheckBox.bottom)
                    centerHorizontallyTo(parent)
                },
            R.font.avenir_medium,
            R.dimen.text_size_12,
            R.color.white,
            TextAlign.Center
        )

        OnBoardingNext(
            modifier = Modifier.constrainAs(nextButton) {
                // The button is placed in the free space between 50.dp below the info text's top
                // and the parent's bottom, biased 75% toward the bottom. For example, with the
                // range starting at 450 and ending at 1000 and a 50-tall button, the free space is
                // 500, so the top lands at 450 + 375 = 825.
                linkTo(primaryEmailInfo.top, parent.bottom, topMargin = 50.dp, bias = 0.75f)
                centerHorizontallyTo(parent)
            },
            labelRes = R.string.next,
            enabled = email.isNotEmpty(),
            onClick = {
                viewModel.onSubmit()
            })

        // The caller's labelRes (by default "do not remind me again") acts as a skip link calling
        // viewModel.onSkip().
        OnBoardingSubTitle(
            labelRes,
            Modifier
                .clickable { viewModel.onSkip() }
                .padding(
                    vertical = dimensionResource(R.dimen.size_5),
                    horizontal = dimensionResource(R.dimen.size_10)
                )
                .constrainAs(label) {
                    top.linkTo(nextButton.bottom, 10.dp)
                    centerHorizontallyTo(parent)
                },
            R.font.avenir_demi,
            R.dimen.text_size_15,
            R.color.grey13,
            TextAlign.Center
        )

        // Both tooltip columns are pinned to the email field's top, centered between the parent's
        // sides, so they share one spot and either can show there.
        Column(
            Modifier.constrainAs(errorTooltip) {
                bottom.linkTo(emailInput.top)
                linkTo(parent.start, parent.end)
            }
        ) {
            ToolTipRes(
                visible = emailError,
                textRes = viewModelError?.titleId ?: R.string.please_use_a_valid_email_address
            )
        }

        Column(
            Modifier.constrainAs(domainTooltip) {
                bottom.linkTo(emailInput.top)
                linkTo(parent.start, parent.end)
            }
        ) {
            ToolTip(
                visible = unusualDomain,
                text = stringResource(
                    R.string.domain_is_an_unusual_email_domain,
                    DomainUtil.extractDomain(email)
                )
            )
        }
    }
}
