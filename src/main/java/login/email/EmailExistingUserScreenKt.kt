/*
 * Builds the email step of the onboarding sign-in flow in Compose, with SSO buttons on some
 * variants. EmailExistingUserScreen observes the view model's error, message and loading LiveData
 * to show dialogs and a spinner, adds an animated Continue bottom bar, and hands the body to
 * EmailContent. EmailContent lays out a screenNumber-dependent set of title, tabs, email field,
 * hints, SSO buttons and tooltips in a ConstraintLayout. SSO requests come back from the view
 * model as navigationEvent and are launched through activity-result launchers whose results return
 * to the view model's handle methods. The linkedinOn state is created in the outer composable,
 * toggled by the email field's focus inside EmailContent, and decides whether the bottom Continue
 * button is visible.
 */
package login.email

import android.content.Intent
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.authorization.FacebookAccessTokenActivity
import com.vallevia.fishbowl.authorization.LinkedInAccessTokenActivity
import com.vallevia.fishbowl.model.autoSizeWithDensity
import com.vallevia.fishbowl.ui.activities.onboarding.components.BackHandler
import com.vallevia.fishbowl.ui.activities.onboarding.components.ClearFocusLaunchedEffect
import com.vallevia.fishbowl.ui.activities.onboarding.components.ImageButton
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingBackTopBar
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingInputField
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingNext
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingResButton
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.SignInTabs
import com.vallevia.fishbowl.ui.activities.onboarding.components.ToolTip
import com.vallevia.fishbowl.ui.activities.onboarding.components.ToolTip as ToolTipRes
import com.vallevia.fishbowl.ui.activities.onboarding.components.showErrorDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.showMessageDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import app.base.UserContactsBaseViewModel
import app.auth.GoogleSignInHelper
import app.ui.bowlhelpers.AuthLabels
import app.support.DomainUtil
import app.support.findActivity
import app.support.StringUtils.getAppConfig
import app.support.isGoogleSignInDisabled
import app.tracking.events.ScreenEvent

/**
 * Entry point for the screen; screenNumber picks the layout variant, and every action is delegated
 * to the view model rather than handled here.
 */
@Composable
fun EmailExistingUserScreen(viewModel: UserContactsBaseViewModel, screenNumber: Int) {
    ClearFocusLaunchedEffect()

    // System back presses run viewModel.resetCounter() through the onboarding BackHandler
    // component.
    BackHandler {
        viewModel.resetCounter()
    }

    // Starts true only for screens 0, 2, 3 and 6. On other screens the bottom button stays hidden
    // until the email field gains focus; for example, on screen 1 focusing the field sets this to
    // true and blurring it sets it back to false. On screen 0 focus changes are ignored, so it
    // stays true. remember has no key, so a later change of screenNumber does not recompute the
    // start value.
    val linkedinOn = remember {
        mutableStateOf(
            screenNumber == 0 || screenNumber == 2 || screenNumber == 3 || screenNumber == 6
        )
    }

    val email by viewModel.email.observeAsState()
    val errorCode by viewModel.error.observeAsState()
    // The error dialog is up whenever errorCode is non-null; dismissing writes null back, which
    // closes it on the next emission.
    showErrorDialog(errorCode != null, errorCode) {
        viewModel.setError(null)
    }
    val infoMessage by viewModel.message.observeAsState()
    // Same pattern as the error dialog: a non-null message shows it, and dismissal clears the
    // message in the view model.
    showMessageDialog(infoMessage != null, infoMessage, onDismiss = { viewModel.setMessage(null) })
    // Defaults to false so the spinner stays hidden before the LiveData first emits.
    val loading by viewModel.loading.observeAsState(false)
    val context = LocalContext.current
    showSpinner(loading)

    Scaffold(
        bottomBar = {
            if (screenNumber != 5) {
                AnimatedVisibility(
                    visible = linkedinOn.value,
                    enter = expandVertically(expandFrom = Alignment.Top) + fadeIn(),
                    exit = shrinkVertically() + fadeOut()
                ) {
                    // Enabled once email is non-null and non-empty; a whitespace-only address
                    // still enables it, and validation is left to continueWithEmail.
                    OnBoardingResButton(
                        textRes = R.string.continue_string,
                        enabled = !email.isNullOrEmpty(),
                        onClick = { viewModel.continueWithEmail(context) }
                    )
                }
            }
        },
        backgroundColor = Color.Black
    ) { paddingValues ->
        EmailContent(Modifier.padding(paddingValues), viewModel, screenNumber, linkedinOn)
    }
}

/**
 * Renders the screen body; modifier carries the Scaffold's padding so content does not sit under
 * the bottom bar.
 */
@Composable
private fun EmailContent(
    modifier: Modifier = Modifier,
    viewModel: UserContactsBaseViewModel,
    screenNumber: Int,
    linkedinOn: MutableState<Boolean>
) {
    val backDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    // Defaults to true so the field border starts white, not pink, before validation has run.
    val emailValid by viewModel.emailValid.observeAsState(true)
    val email by viewModel.email.observeAsState()
    val errorVisible by viewModel.errorVisible.observeAsState(false)
    val errorMessageRes by viewModel.errorCode.observeAsState(null)
    // loading2 drives the unusual-domain tooltip below, not the spinner, which uses loading.
    val loading by viewModel.loading2.observeAsState(false)
    val linkedinUrl by viewModel.linkedinUrl.observeAsState(null)
    // Nullable Boolean: only an explicit true counts in the Verify button's enabled check.
    val submitted by viewModel.submitted.observeAsState(null)

    // Each launcher forwards the returned Intent, which can be null, to the matching view model
    // handler; Google is launched directly from its button, while LinkedIn and Facebook go through
    // navigationEvent.
    val googleLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
        viewModel.handleGoogleResult(res.data)
    }
    val liLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
        viewModel.handleLinkedInResult(res.data)
    }
    val fbLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
        viewModel.handleFacebookResult(res.data)
    }

    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val hideGoogle = isGoogleSignInDisabled(findActivity(context))
    val navigationEvent by viewModel.navigationEvent.observeAsState()

    // Opens the provider's token screen once the view model asks for an SSO login
    LaunchedEffect(navigationEvent?.provider, navigationEvent?.state) {
        // The effect is keyed on provider and state, so it relaunches only when one of them
        // changes; re-emitting the same pair does not open the screen again, and a null or other
        // provider does nothing.
        when (navigationEvent?.provider) {
            "linkedin" -> {
                val intent = Intent(context, LinkedInAccessTokenActivity::class.java)
                // A missing state is sent as an empty string rather than omitted.
                intent.putExtra("client_state_key", navigationEvent?.state ?: "")
                liLauncher.launch(intent)
            }
            "facebook" -> {
                val intent = Intent(context, FacebookAccessTokenActivity::class.java)
                // Uses its own extra key, distinct from LinkedIn's, for the Facebook token screen.
                intent.putExtra("facebook_state_key", navigationEvent?.state ?: "")
                fbLauncher.launch(intent)
            }
        }
    }

    // A tap anywhere on the background, without ripple, hides both tooltips and clears focus,
    // which also hides the bottom button on screens whose field focus controls it.
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                viewModel.setErrorVisible(false)
                viewModel.setLoading2(false)
                focusManager.clearFocus()
            }
    ) {
        val (title, tabs, inputColumn, description, google, facebook, linkedin, tooltip,
            statusText, confirmText, extraRef1, extraRef2, verifyButton) = createRefs()

        // Screen 5 swaps the 35-margin vertical padding for margin_5 to leave room for its two
        // subtitles; the bias of 0.13 places the title near the top of the parent.
        OnBoardingTitle(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_40),
                    top = if (screenNumber == 5) dimensionResource(R.dimen.margin_5) else dimensionResource(R.dimen.margin_35),
                    end = dimensionResource(R.dimen.margin_40),
                    bottom = if (screenNumber == 5) dimensionResource(R.dimen.margin_5) else dimensionResource(R.dimen.margin_35)
                )
                .constrainAs(title) {
                    linkTo(top = parent.top, bottom = parent.bottom, bias = 0.13f)
                },
            textRes = AuthLabels.getCompanyPrompt(screenNumber),
            sizes = autoSizeWithDensity(
                *intArrayOf(
                    R.dimen.text_size_24,
                    R.dimen.text_size_24,
                    R.dimen.text_size_20,
                    R.dimen.text_size_20
                )
            )
        )

        // Screen 5 adds a status line, a confirm-identity line and a Verify button, and the input
        // column is then chained below confirmText.
        if (screenNumber == 5) {
            OnBoardingSubTitle(
                textRes = R.string.verify_your_status_for_access_to_exclusive_company_content,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.margin_40),
                        end = dimensionResource(R.dimen.margin_40)
                    )
                    .constrainAs(statusText) {
                        linkTo(top = title.bottom, bottom = parent.bottom, bias = 0.03f)
                        start.linkTo(parent.start)
                    },
                fontRes = R.font.avenir_medium,
                colorRes = R.color.white,
                sizes = autoSizeWithDensity(
                    *intArrayOf(
                        R.dimen.text_size_14,
                        R.dimen.text_size_14,
                        R.dimen.text_size_12,
                        R.dimen.text_size_12
                    )
                )
            )
            OnBoardingSubTitle(
                textRes = R.string.please_confirm_your_identity_with_your_work_email,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.margin_30),
                        end = dimensionResource(R.dimen.margin_30)
                    )
                    .constrainAs(confirmText) {
                        linkTo(top = statusText.bottom, bottom = parent.bottom, bias = 0.08f)
                        start.linkTo(parent.start)
                    },
                fontRes = R.font.avenir_demi,
                colorRes = R.color.grey13,
                sizes = autoSizeWithDensity(
                    *intArrayOf(
                        R.dimen.text_size_12,
                        R.dimen.text_size_12,
                        R.dimen.text_size_10,
                        R.dimen.text_size_10
                    )
                )
            )

            // True if an email is typed, or if a LinkedIn URL exists and submitted is true. For
            // example, an empty email with linkedinUrl set but submitted null gives false. The
            // click still calls continueWithEmail either way.
            val enabled = !email.isNullOrEmpty() || (!linkedinUrl.isNullOrEmpty() && submitted == true)
            OnBoardingNext(
                modifier = Modifier.constrainAs(verifyButton) {
                    // Placed below the input column with at least 50dp, and pushed toward the
                    // bottom of the remaining space by the 0.85 bias.
                    linkTo(
                        top = inputColumn.bottom,
                        bottom = parent.bottom,
                        topMargin = 50.dp,
                        bias = 0.85f
                    )
                    centerHorizontallyTo(parent)
                },
                labelRes = R.string.verify,
                enabled = enabled,
                onClick = {
                    viewModel.continueWithEmail(context)
                }
            )
        }

        // Tabs appear only on screen 0, always showing index 0 selected; choosing index 1 calls
        // cancelLogin, and re-selecting index 0 does nothing.
        if (screenNumber == 0) {
            SignInTabs(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.margin_25))
                    .constrainAs(tabs) {
                        linkTo(top = title.bottom, bottom = inputColumn.top, bias = 0.8f)
                        centerHorizontallyTo(parent)
                    },
                selectedIndex = 0,
                tabs = arrayOf(
                    stringResource(R.string.sign_in_with_email),
                    stringResource(R.string.sign_in_with_mobile)
                ),
                onTabSelected = { index ->
                    if (index == 1) {
                        viewModel.cancelLogin()
                    }
                }
            )
        }

        Column(
            modifier = Modifier
                .padding(horizontal = dimensionResource(if (screenNumber == 5) R.dimen.margin_30 else R.dimen.margin_40))
                .constrainAs(inputColumn) {
                    // The anchor matches whichever header composables exist: tabs on screen 0,
                    // confirmText on screen 5, otherwise the title directly.
                    when (screenNumber) {
                        0 -> top.linkTo(tabs.bottom, 20.dp)
                        5 -> top.linkTo(confirmText.bottom, 15.dp)
                        else -> top.linkTo(title.bottom)
                    }
                    centerHorizontallyTo(parent)
                }
        ) {
            // True when the trimmed email is non-blank, on screens 2, 3 and 6 regardless of input,
            // or whenever the email is invalid. For example, on screen 1 with "  " typed and
            // emailValid true it is false, so no icon shows.
            val isActive = email.orEmpty().trim().isNotEmpty() ||
                screenNumber == 2 || screenNumber == 3 || screenNumber == 6 || !emailValid
            OnBoardingInputField(
                modifier = Modifier
                    .border(
                        dimensionResource(R.dimen.size_1),
                        colorResource(if (emailValid) R.color.white else R.color.pink),
                        RoundedCornerShape(dimensionResource(R.dimen.size_10))
                    )
                    .onFocusChanged {
                        // Focus decides the bottom button's visibility on every screen except 0.
                        if (screenNumber != 0) {
                            linkedinOn.value = it.hasFocus
                        }
                    },
                value = email,
                label = stringResource(AuthLabels.getEmailFieldHint(screenNumber)),
                onChange = { viewModel.onEmailChanged(it) },
                fontRes = R.font.avenir_demi,
                colorRes = R.color.black,
                keyboardType = KeyboardType.Email,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { viewModel.continueWithEmail(context) }),
                hasIcon = isActive,
                maxLines = 1
            )
        }

        // Every screen except 5 shows the services hint, spaced from the field by getTopSpacing.
        if (screenNumber != 5) {
            OnBoardingSubTitle(
                textRes = AuthLabels.getServicesHint(screenNumber),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(R.dimen.margin_10))
                    .constrainAs(description) {
                        // Gets 20dp on screens 0, 1 and 4, and no gap elsewhere.
                        top.linkTo(inputColumn.bottom, getTopSpacing(screenNumber))
                        linkTo(start = parent.start, end = parent.end)
                    },
                fontRes = R.font.avenir_medium,
                colorRes = R.color.grey13,
                textAlign = TextAlign.Center,
                sizes = autoSizeWithDensity(
                    *intArrayOf(
                        R.dimen.text_size_15,
                        R.dimen.text_size_15,
                        R.dimen.text_size_15,
                        R.dimen.text_size_13
                    )
                )
            )
        }

        // SSO buttons are hidden on screens 2, 3, 5 and 6, and shown for every other number.
        if (screenNumber != 5 && screenNumber != 2 && screenNumber != 3 && screenNumber != 6) {
            /*
             * LinkedIn button
             */
            ImageButton(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.size_44))
                    .padding(horizontal = dimensionResource(R.dimen.margin_40))
                    .constrainAs(linkedin) {
                        top.linkTo(description.bottom, 30.dp)
                        linkTo(start = parent.start, end = parent.end)
                    },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    disabledBackgroundColor = Color.Transparent
                ),
                drawable = R.drawable.ic_logolinkedin,
                textRes = AuthLabels.getLinkedInLabel(screenNumber),
                spacingRes = R.dimen.size_6,
                onClick = {
                    viewModel.loginWithSso("linkedin")
                }
            )
            /*
             * Google button
             */
            if (!hideGoogle) {
                // Hidden when isGoogleSignInDisabled is true for the current activity, in which
                // case Facebook moves up under LinkedIn.
                ImageButton(
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.size_44))
                        .padding(horizontal = dimensionResource(R.dimen.margin_40))
                        .constrainAs(google) {
                            top.linkTo(linkedin.bottom, 10.dp)
                            linkTo(start = parent.start, end = parent.end)
                        },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Transparent,
                        disabledBackgroundColor = Color.Transparent
                    ),
                    drawable = R.drawable.ic_logogoogle,
                    textRes = AuthLabels.getGoogleLabel(screenNumber),
                    spacingRes = R.dimen.size_6,
                    onClick = {
                        ScreenEvent.forScreen(AnalyticsEvent.GOOGLE_CONNECT).track()
                        val googleWebAppClientId = getAppConfig().googleWebAppClientId
                        val intent = GoogleSignInHelper.getSignInIntent(context, googleWebAppClientId)
                        googleLauncher.launch(intent)
                    }
                )
            }

            /*
             * Facebook button
             */
            ImageButton(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.size_44))
                    .padding(horizontal = dimensionResource(R.dimen.margin_40))
                    .constrainAs(facebook) {
                        // Chained to Google when it is shown, otherwise to LinkedIn, so hiding
                        // Google leaves no empty gap.
                        top.linkTo((if (!hideGoogle) google else linkedin).bottom, 10.dp)
                        linkTo(start = parent.start, end = parent.end)
                    },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    disabledBackgroundColor = Color.Transparent
                ),
                drawable = R.drawable.ic_logofacebook,
                textRes = AuthLabels.getFacebookLabel(screenNumber),
                spacingRes = R.dimen.size_6,
                onClick = {
                    viewModel.loginWithSso("facebook")
                }
            )
        }

        // Shown while errorVisible is true; falls back to the generic invalid-email text when
        // errorCode is null.
        ToolTipRes(
            visible = errorVisible,
            textRes = errorMessageRes ?: R.string.please_use_a_valid_email_address,
            modifier = Modifier.constrainAs(tooltip) {
                // Sits 10dp above the input field, in the same spot as the domain tooltip below.
                bottom.linkTo(inputColumn.top, 10.dp)
                linkTo(start = parent.start, end = parent.end)
            }
        )

        // Shown while loading2 is true; the message inserts the domain that
        // DomainUtil.extractDomain takes from the current email.
        ToolTip(
            visible = loading,
            text = stringResource(
                R.string.domain_is_an_unusual_email_domain,
                DomainUtil.extractDomain(email)
            ),
            modifier = Modifier.constrainAs(tooltip) {
                bottom.linkTo(inputColumn.top, 10.dp)
                linkTo(start = parent.start, end = parent.end)
            }
        )

        // Back arrow that goes through the activity's OnBackPressedDispatcher like a system back
        // press; it does nothing when there is no dispatcher owner.
        OnBoardingBackTopBar(
            onClick = { backDispatcherOwner?.onBackPressedDispatcher?.onBackPressed() },
            modifier = Modifier.fillMaxWidth(),
            padding = PaddingValues(
                start = dimensionResource(R.dimen.margin_10),
                top = dimensionResource(R.dimen.margin_0),
                end = dimensionResource(R.dimen.margin_10)
            )
        )
    }
}

/**
 * Gap between the email field and the services hint: 20dp for screens 0, 1 and 4, 0dp for any
 * other number, so screen 2 gets 0.dp.
 */
private fun getTopSpacing(SCREEN_NUMBER: Int): Dp {
    return when (SCREEN_NUMBER) {
        0, 1, 4 -> 20.dp
        else -> 0.dp
    }
}
