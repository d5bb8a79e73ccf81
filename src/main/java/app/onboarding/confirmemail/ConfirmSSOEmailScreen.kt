/*
 * Builds the email confirmation screen in Compose. ConfirmSSOEmailView passes a loading flag to
 * showSpinner and wraps the content in a white Scaffold. ConfirmSSOEmailViewContent turns the view
 * model's LiveData (email, error resource id, validation flag, tooltip flag) into Compose state
 * and places the title, input, optional checkbox, notice, two tooltips and confirm button in one
 * ConstraintLayout. Typing goes to updateEmail, the keyboard Done action and the button both call
 * onContinueClicked, and a background tap clears both tooltip flags.
 */
package app.onboarding.confirmemail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingCheckBox
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingInputField
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingNext
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.ToolTip
import com.vallevia.fishbowl.ui.activities.onboarding.components.ToolTip as ToolTipRes
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import app.util.dimensionSp
import app.support.DomainUtil

@Composable
fun ConfirmSSOEmailView(viewModel: ConfirmSsoEmailViewModel) {
    // The flag comes from viewModel.enabled, which starts as false before its first emission, so
    // the spinner call first gets false.
    showSpinner(isLoading(viewModel.enabled.observeAsState(false)))
    Scaffold(backgroundColor = Color.White) {
        ConfirmSSOEmailViewContent(viewModel)
    }
}

@Composable
fun ConfirmSSOEmailViewContent(viewModel: ConfirmSsoEmailViewModel) {
    val context = LocalContext.current
    // With "" as the initial value, email stays empty until the LiveData emits, so the confirm
    // button starts disabled.
    val emailState = viewModel.emailLiveData.observeAsState("")
    // There is no initial value, so this stays null until an error id arrives, and null means no
    // error state on the field.
    val errorState = viewModel.errorMessageLiveData.observeAsState()
    // This is a plain call made again on every recomposition, not observed state. Its result
    // decides whether the checkbox is composed and which view the notice text hangs below.
    val recaptchaSupported = viewModel.isRecaptchaSupported(context)
    val validEmailState = viewModel.validationErrorLiveData.observeAsState(false)
    val recaptchaVisible = viewModel.captchaVisibleLiveData.observeAsState(false)

    val email = getEmail(emailState)
    val emailErrorVisibility = getErrorResId(errorState)
    val validEmail = isEmailValid(validEmailState)
    val visible = isUnusualDomain(recaptchaVisible)

    Column(
        modifier = Modifier
            .fillMaxSize()
            // Tapping the background hides both tooltips, without a ripple
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // Resetting both flags hides the validation tooltip and the unusual-domain tooltip
                // together.
                viewModel.setValidationError(false)
                viewModel.setCaptchaVisible(false)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ConstraintLayout(
            Modifier
                .fillMaxSize()
                .padding(horizontal = dimensionResource(R.dimen.margin_40))
        ) {
            // There are seven references, but recaptchaLayout is only constrained when the
            // checkbox branch below runs.
            val (
                title,
                textLayout,
                emailSubtitle,
                footer,
                eventDescription,
                recaptchaLayout,
                next
            ) = createRefs()

            OnBoardingTitle(
                text = stringResource(id = R.string.confirm_your_email),
                modifier = Modifier
                    .padding(bottom = dimensionResource(id = R.dimen.margin_20))
                    .constrainAs(title) {
                        // Bias 0.15 puts the title 15% of the way down the free space between the
                        // parent's top and bottom.
                        linkTo(top = parent.top, bottom = parent.bottom, bias = 0.15f)
                        start.linkTo(parent.start)
                    }
            )
            OnBoardingInputField(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(textLayout) {
                        // The field sits between the title's bottom and the parent's bottom, 7% of
                        // the way down that span.
                        linkTo(top = title.bottom, bottom = parent.bottom, bias = 0.07f)
                    },
                value = email,
                false,
                label = stringResource(R.string.enter_your_email),
                onChange = {
                    viewModel.updateEmail(it)
                },
                fontRes = R.font.avenir_demi,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    viewModel.onContinueClicked()
                }),
                isEnabled = true,
                isError = emailErrorVisibility != null
            )
            // When supported, a checkbox whose state goes to setSubscribeToMarketingEmails sits
            // just under the input, at 1% bias.
            if (recaptchaSupported) {
                OnBoardingCheckBox(
                    onChecked = { isChecked ->
                        viewModel.setSubscribeToMarketingEmails(isChecked)
                    },
                    modifier = Modifier.constrainAs(recaptchaLayout) {
                        centerHorizontallyTo(parent)
                        linkTo(top = textLayout.bottom, bottom = parent.bottom, bias = 0.01f)
                    }
                )
            }
            Text(
                text = stringResource(id = R.string.your_email_will_be_used_for_account_notices),
                modifier = Modifier
                    .constrainAs(emailSubtitle) {
                        centerHorizontallyTo(parent)
                        // The notice text anchors to the checkbox when it exists and to the input
                        // otherwise, so the vertical chain holds in both layouts.
                        if (recaptchaSupported) {
                            linkTo(top = recaptchaLayout.bottom, bottom = parent.bottom, bias = 0.05f)
                        } else {
                            linkTo(top = textLayout.bottom, bottom = parent.bottom, bias = 0.05f)
                        }
                    }
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.margin_40),
                        end = dimensionResource(R.dimen.margin_40)
                    ),
                style = TextStyle(
                    color = colorResource(R.color.grey13),
                    fontSize = dimensionSp(R.dimen.text_size_14),
                    fontFamily = FontFamily(Font(R.font.avenir_medium)),
                    textAlign = TextAlign.Center
                )
            )

            // The validation tooltip shows when the validation flag is true. If no error id has
            // arrived, it gets -1 as its text resource.
            ToolTipRes(
                visible = validEmail,
                textRes = emailErrorVisibility ?: -1,
                modifier = Modifier.constrainAs(footer) {
                    // Both tooltips pin their bottom to the input's top, so they take the same
                    // spot above the field and only their flags decide which one shows.
                    bottom.linkTo(textLayout.top)
                    centerHorizontallyTo(parent)
                }
            )
            // The message is formatted with the domain that DomainUtil.extractDomain takes from
            // the current email, so it updates as the user types.
            ToolTip(
                visible = visible,
                text = stringResource(
                    id = R.string.domain_is_an_unusual_email_domain,
                    DomainUtil.extractDomain(email)
                ),
                modifier = Modifier.constrainAs(eventDescription) {
                    bottom.linkTo(textLayout.top)
                    centerHorizontallyTo(parent)
                }
            )
            // Only emptiness is checked here. For example, "" gives false and "a" gives true; any
            // format check happens elsewhere.
            val enabledNext = email.isNullOrEmpty().not()
            OnBoardingNext(
                modifier = Modifier.constrainAs(next) {
                    // Bias 0.9 keeps the button near the bottom of the space below the notice
                    // text.
                    linkTo(top = emailSubtitle.bottom, bottom = parent.bottom, bias = 0.9f)
                    centerHorizontallyTo(parent)
                },
                labelRes = R.string.confirm, enabled = enabledNext,
                onClick = {
                    viewModel.onContinueClicked()
                })
        }
    }
}

/**
 * Each of these helpers reads State.value while composing, so the calling composable recomposes
 * when the underlying LiveData changes.
 */
private fun isLoading(loadingState: State<Boolean>) = loadingState.value

private fun getEmail(emailState: State<String>) = emailState.value

private fun getErrorResId(errorState: State<Int?>) = errorState.value

private fun isEmailValid(emailValidationState: State<Boolean>) = emailValidationState.value

/**
 * The value comes from captchaVisibleLiveData and controls the unusual-domain tooltip.
 */
private fun isUnusualDomain(recaptchaVisibleState: State<Boolean>) = recaptchaVisibleState.value
