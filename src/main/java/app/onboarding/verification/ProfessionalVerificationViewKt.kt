/*
 * Builds an onboarding screen where a student or a professional verifies by typing a school or
 * work e-mail, or signs up through LinkedIn, Google or Facebook. ProfessionalVerificationView
 * observes the view model's LiveData for loading, error, e-mail, error resource, blocked state,
 * SSO events and expanded options, and recomposes whenever any of them changes. User input goes
 * back to the view model through callback objects built around it. The LinkedIn and Facebook
 * activities start here only when the view model emits an SSO navigation event, while the Google
 * launcher is handed straight to its button action. Every SSO result Intent goes back to a view
 * model handler. ConstraintComponent lays out the e-mail field, its tooltips and the blocked-email
 * stub, and two file-level logo lists, filled once, feed the scrolling rows of the professional
 * header.
 */
package app.onboarding.verification

import android.content.Intent
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.authorization.FacebookAccessTokenActivity
import com.vallevia.fishbowl.authorization.LinkedInAccessTokenActivity
import com.vallevia.fishbowl.ui.activities.onboarding.components.BackHandler
import com.vallevia.fishbowl.ui.activities.onboarding.components.ButtonWithIcon
import com.vallevia.fishbowl.ui.activities.onboarding.components.CompanyLogoRow
import com.vallevia.fishbowl.ui.activities.onboarding.components.showErrorDialog as ErrorDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingBackTopBar
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingButton
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingInputField
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingCheckBox
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle as OnBoardingText
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner as SpinnerDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.ToolTip
import com.vallevia.fishbowl.ui.activities.onboarding.components.ToolTip as ToolTipRes
import com.vallevia.fishbowl.ui.activities.onboarding.components.BaseTooltip as ToolTipBox
import com.vallevia.fishbowl.ui.activities.onboarding.components.buildHighlightedText
import app.util.dimensionSp as textSizeResource
import app.support.AndroidUtils
import app.support.DomainUtil
import app.support.ScreenUtils.getDensity as getScreenDensity
import app.support.ScreenUtils.getScreenHeight
import com.vallevia.fishbowl.ui.activities.onboarding.components.StatusBarColor

/**
 * These lists are file-level, so they outlive any single composition and are shared by every
 * instance of the screen in the process. FillCompaniesList fills them on first use, and
 * ProfessionalComponent only reads them.
 */
private val companyLogosFirst = ArrayList<CompanyIcon>()
/**
 * Holds the second half of the logos (indices 10 to 19). It is shown in the row that scrolls the
 * other way from companyLogosFirst.
 */
private val companyLogosSecond = ArrayList<CompanyIcon>()

/**
 * Composes the whole verification screen. registrationType "students" selects the student header
 * and texts, and any other value selects the professional header. The inner ConstraintComponent
 * has its own check against "professional".
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ProfessionalVerificationView(viewModel: ProfessionalVerificationViewModel,
                                 registrationType: String) {

    // The system back press goes to the callable returned by CompleteAction, built with the view
    // model and keyboard controller. The top bar's back button takes a different route, through
    // the activity's back dispatcher.
    val backAction = CompleteAction(viewModel, LocalSoftwareKeyboardController.current)
    BackHandler {
        backAction()
    }

    // spinner/ errors
    val loading by viewModel.loading.observeAsState(false)
    // Shows the blocking spinner while loading is true. It starts as false, so nothing shows
    // before the first LiveData value arrives.
    SpinnerDialog(loading)

    val error by viewModel.error.observeAsState()
    // The dialog is visible only while an error is set. Dismissing it clears the error in the view
    // model, which drives the next recomposition to hide it again.
    ErrorDialog(error != null, error) { viewModel.setError(null) }

    // This can be null when no back-dispatcher owner is provided. BackPressAction below receives
    // it as it is.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val keyboardController = LocalSoftwareKeyboardController.current

    val email by viewModel.getEmail().observeAsState()
    // A non-null value is a string resource id for the e-mail error. It both shows the error
    // tooltip and marks the input field as being in error.
    val emailErrorNumber by viewModel.getErrorResId().observeAsState()
    // When true, the e-mail input is swapped for the blocked-email stub, the body text changes,
    // and the Next button stays disabled.
    val isEmailBlocked by viewModel.getBlockProfessionalEmail().observeAsState(false)

    // Each launcher is remembered across recompositions, so the result callback survives
    // configuration changes. Only the result Intent is forwarded, and it may carry no data.
    val activityGoogleSSO = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.handleGoogleResult(it.data)
    }
    // Launched only from the SSO navigation effect below, when the provider is "linkedin".
    val activityLinkedInSSO = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.handleLinkedInResult(it.data)
    }
    // Launched only from the SSO navigation effect below, when the provider is "facebook".
    val activityFacebookSSO = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.handleFacebookRedirect(it.data)
    }

    val context = LocalContext.current
    StatusBarColor(R.color.black, true)

    // This is read once per composition and does not observe later connectivity changes. It
    // decides whether the checkbox below is composed.
    val isConnectedToInternet = AndroidUtils.isNetworkConnected(context)
    val focusManager = LocalFocusManager.current

    // The event carries a provider name and a state string. Both are used as effect keys, so a new
    // state for the same provider launches the activity again.
    val ssoNavigationEvent by viewModel.getSsoNavigationEvent().observeAsState()

    // Starts the SSO activity of the requested provider, passing along its state
    LaunchedEffect(ssoNavigationEvent?.provider, ssoNavigationEvent?.state) {
        // Any provider other than "linkedin" or "facebook", or a null event, launches nothing.
        // Google is started directly by its button.
        when (ssoNavigationEvent?.provider) {
            "linkedin" -> {
                val intent = Intent(context, LinkedInAccessTokenActivity::class.java)
                // When the event has no state, an empty string is passed so the extra is always
                // present.
                intent.putExtra("client_state_key", ssoNavigationEvent?.state ?: "")
                activityLinkedInSSO.launch(intent)
            }
            "facebook" -> {
                val intent = Intent(context, FacebookAccessTokenActivity::class.java)
                // Facebook uses its own extra key, not the LinkedIn one.
                intent.putExtra("facebook_state_key", ssoNavigationEvent?.state ?: "")
                activityFacebookSSO.launch(intent)
            }
        }
    }

    // This runs on every composition of this view and fills the file-level lists once.
    FillCompaniesList()

    // A tap anywhere on the background clears focus and hides the keyboard. The null indication
    // keeps that tap from showing a ripple.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .composed { background(colorResource(id = R.color.black)) }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                focusManager.clearFocus()
                keyboardController?.hide()
            }
    ) {
        // There is only one reference, for the scrolling column. The top bar is left
        // unconstrained, so it sits at the layout's origin above the column.
        val (content) = createRefs()
        val scrollState = rememberScrollState()
        // This reads scroll state during composition, so starting a scroll triggers a
        // recomposition that drops focus and closes the keyboard.
        if (scrollState.isScrollInProgress) {
            focusManager.clearFocus()
            keyboardController?.hide()
        }
        // False shows only LinkedIn and Facebook plus a "see more options" link. True adds the
        // Google button and removes the link.
        val showAllSignUpOptions by viewModel.getExpandSsoMethods().observeAsState(false)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(top = dimensionResource(id = R.dimen.margin_20))
                .constrainAs(content) { top.linkTo(parent.top) }
        ) {
            Box(
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.margin_40),
                    top = dimensionResource(id = R.dimen.margin_15)
                ),
                contentAlignment = Alignment.CenterStart
            ) {
                // This is an exact string match, so only "students" gets the student logo. Every
                // other value gets the company header.
                if (registrationType == "students") {
                    StudentComponent()
                } else {
                    ProfessionalComponent()
                }
            }

            // The form area's height is derived from the screen. For example, a screen height of
            // 2400 and a density of 3.0 give 2400 / 3.3 / 3.0 ≈ 242.4 dp.
            val screenHeight = getScreenHeight()
            val density = getScreenDensity()
            // isEmailBlocked is passed as hasCompleteVerification. It is what swaps the input for
            // the blocked stub inside ConstraintComponent.
            ConstraintComponent(
                viewModel,
                registrationType,
                emailErrorNumber,
                isEmailBlocked,
                Modifier.height((screenHeight / 3.3 / density).toFloat().dp)
            )

            if (isConnectedToInternet) {
                // The checkbox state goes to the view model through ToggleCallback. The checkbox
                // is composed only while the network was reachable at composition time.
                OnBoardingCheckBox(
                    onChecked = ToggleCallback(viewModel),
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_10))
                )
            }

            // The two 0.5 weights split the spare space equally above and below the text.
            Spacer(Modifier.weight(0.5f))
            OnBoardingText(
                textRes = if (!isEmailBlocked) R.string.or_sign_up_using_an_option else R.string.ob_blocked_email_sso_body,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_20),
                        vertical = dimensionResource(id = R.dimen.margin_20)
                    ),
                sizeRes = R.dimen.text_size_12,
                colorRes = R.color.grey13,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.weight(0.5f))

            // The row has LinkedIn and Facebook, with Google between them when expanded. Each
            // button sits between equal 1f spacers so the buttons spread evenly.
            Row(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_40))
                    .defaultMinSize(minWidth = dimensionResource(id = R.dimen.size_70))
                    .align(Alignment.CenterHorizontally)
            ) {
                Spacer(Modifier.weight(1f))
                ButtonWithIcon(
                    Modifier.defaultMinSize(minWidth = dimensionResource(id = R.dimen.size_70)),
                    R.drawable.ic_logolinkedin
                ) {
                    // Focus is cleared before the action runs, and the focus manager is also
                    // passed into it.
                    focusManager.clearFocus()
                    LinkedInLoginAction(focusManager, viewModel).invoke()
                }
                if (showAllSignUpOptions) {
                    Spacer(Modifier.weight(1f))
                    ButtonWithIcon(
                        Modifier.defaultMinSize(minWidth = dimensionResource(id = R.dimen.size_70)),
                        R.drawable.ic_logogoogle
                    ) {
                        focusManager.clearFocus()
                        // Google gets the context and its launcher, so this action can start the
                        // SSO activity itself. LinkedIn and Facebook depend on the view model's
                        // navigation event.
                        GoogleLoginAction(focusManager, viewModel, context, activityGoogleSSO).invoke()
                    }
                }
                Spacer(Modifier.weight(1f))
                ButtonWithIcon(
                    Modifier.defaultMinSize(minWidth = dimensionResource(id = R.dimen.size_70)),
                    R.drawable.ic_logofacebook
                ) {
                    focusManager.clearFocus()
                    FacebookLoginAction(focusManager, viewModel).invoke()
                }
                Spacer(Modifier.weight(1f))
            }

            // When collapsed, 0.3 and 0.4 spacers surround the link. When expanded, a single 1f
            // spacer takes the same slot.
            if (!showAllSignUpOptions) {
                Spacer(Modifier.weight(0.3f))
                // The clip runs before clickable, so the ripple is bounded by the rounded shape.
                // Tapping the link calls RetryAction on the view model.
                OnBoardingText(
                    textRes = R.string.see_more_options,
                    modifier = Modifier
                        .clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_30)))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple()
                        ) { RetryAction(viewModel).invoke() }
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_10),
                            vertical = dimensionResource(id = R.dimen.margin_5)
                        )
                        .align(Alignment.CenterHorizontally),
                    sizeRes = R.dimen.text_size_12,
                    colorRes = R.color.grey13,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.weight(0.4f))
            } else {
                Spacer(Modifier.weight(1f))
            }

            // The footer points to the opposite registration path, so students see the
            // professional option and everyone else sees the student option.
            val switchTextId = if (registrationType == "students") R.string.existing_user_or_a_professional
            else R.string.existing_user_or_a_student
            val highlightStyle = SpanStyle(
                color = colorResource(id = R.color.aqua),
                fontSize = textSizeResource(R.dimen.text_size_13),
                fontFamily = FontFamily(Font(R.font.avenir_demi))
            )
            val baseStyle = SpanStyle(
                color = colorResource(id = R.color.white),
                fontSize = textSizeResource(R.dimen.text_size_13),
                fontFamily = FontFamily(Font(R.font.avenir_demi))
            )
            // Both styles share font and size and differ only in colour. The builder applies the
            // highlight style to part of the resource text.
            val switchText = buildHighlightedText(context, switchTextId, baseStyle, highlightStyle)
            Text(
                text = switchText,
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // The keyboard is hidden before onSkipClicked so it doesn't stay open over
                        // whatever the view model does next.
                        keyboardController?.hide()
                        viewModel.onSkipClicked()
                    }
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_40),
                        top = dimensionResource(id = R.dimen.margin_10),
                        end = dimensionResource(id = R.dimen.margin_40)
                    )
                    .align(Alignment.CenterHorizontally),
                style = TextStyle(
                    textAlign = TextAlign.Center,
                    lineHeight = textSizeResource(R.dimen.text_size_18)
                )
            )
            Spacer(Modifier.weight(1f))

            // Next is enabled only for a non-empty e-mail that is not blocked. The check uses the
            // raw value, not the trimmed one used for the field's icon.
            OnBoardingButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                textResId = R.string.next,
                enabled = !email.isNullOrEmpty() && !isEmailBlocked,
                onClick = ContinueAction(viewModel)
            )
            Spacer(Modifier.weight(1f))
        }

        // The top bar goes through the activity's back dispatcher, separate from the BackHandler
        // callback registered above.
        OnBoardingBackTopBar(onClick = BackPressAction(onBackPressedDispatcher))
    }
}

/**
 * The student header is the university logo at 95 by 95 with a checkmark on its top-end corner.
 * Both are drawn at z-index 4.
 */
@Composable
private fun StudentComponent() {
    Box(Modifier.zIndex(4f)) {
        Image(
            painter = painterResource(id = R.drawable.ic_students_logo),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(
                    dimensionResource(id = R.dimen.margin_95),
                    dimensionResource(id = R.dimen.margin_95)
                )
        )
        Image(
            painter = painterResource(id = R.drawable.ic_checkmark),
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopEnd)
        )
    }
}

/**
 * The professional header layers a caption and the bowl image with its checkmark at z-index 4 over
 * two company-logo rows at z-index 2. This makes the rows pass beneath the bowl.
 */
@Composable
private fun ProfessionalComponent() {
    Box {
        Text(
            text = stringResource(id = R.string.join_active_users_from),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .zIndex(4f)
                .padding(end = dimensionResource(id = R.dimen.margin_15)),
            style = TextStyle(
                color = colorResource(id = R.color.grey13),
                fontSize = textSizeResource(R.dimen.text_size_12),
                fontFamily = FontFamily(Font(R.font.avenir_medium))
            )
        )
        Box(Modifier.zIndex(4f)) {
            Image(
                painter = painterResource(id = R.drawable.ic_company_bowl),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(
                        top = dimensionResource(id = R.dimen.margin_10),
                        end = dimensionResource(id = R.dimen.margin_10)
                    )
            )
            Image(
                painter = painterResource(id = R.drawable.ic_checkmark),
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopEnd)
            )
        }
        // The 50 start and 25 top padding offset the logo rows inside the header box, under the
        // bowl image.
        Column(
            Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_50),
                    top = dimensionResource(id = R.dimen.margin_25)
                )
                .zIndex(2f)
        ) {
            // The two rows scroll in opposite directions. They depend on FillCompaniesList having
            // filled both lists earlier in the same composition.
            CompanyLogoRow(companyLogosFirst, direction = ScrollDirection.Left)
            CompanyLogoRow(
                companyLogosSecond,
                Modifier.padding(top = dimensionResource(id = R.dimen.margin_10)),
                ScrollDirection.Right
            )
        }
    }
}

/**
 * Fills the two logo lists once per process, looking up drawables named company_logo_1 to
 * company_logo_20 by name.
 */
@Composable
private fun FillCompaniesList() {
    val resources = LocalContext.current.resources
    val packageName = LocalContext.current.packageName
    // The early return keeps recompositions from appending duplicates. Resources and the package
    // name are still read from the context on each call.
    if (companyLogosFirst.isNotEmpty() || companyLogosSecond.isNotEmpty()) return

    // Index 0 to 9 maps to company_logo_1 to 10 in the first list, and index 10 to 19 maps to
    // company_logo_11 to 20 in the second. Android's getIdentifier returns 0 for a name with no
    // matching drawable.
    for (index in 0 until 20) {
        if (index < 10) { //Just twenty logos to show
            companyLogosFirst.add(CompanyIcon( resources.getIdentifier("company_logo_${index + 1}", "drawable", packageName) ))
        }else{
            companyLogosSecond.add(CompanyIcon( resources.getIdentifier("company_logo_${index + 1}", "drawable", packageName) ))
        }
    }
}

/**
 * Lays out the title, the subtitle, the e-mail input or blocked stub, and four tooltips in one
 * ConstraintLayout. hasCompleteVerification decides between the input and the blocked stub.
 */
@Composable
private fun ConstraintComponent(viewModel: ProfessionalVerificationViewModel,
                                registrationType: String,
                                emailErrorNumber: Int?,
                                hasCompleteVerification: Boolean = false,
                                modifier: Modifier = Modifier) {

    // These are local toggles that only this composable changes. isInternalData flips when the
    // professional subtitle is tapped, and showWhyWorkEmail flips when the why-work-email row is
    // tapped.
    var isInternalData by remember { mutableStateOf(false) }
    // When true, the unusual-domain tooltip shows, with the domain taken from the current e-mail.
    val isUnusualDomain by viewModel.getProfessionalWarning().observeAsState(false)
    var showWhyWorkEmail by remember { mutableStateOf(false) }
    val email by viewModel.getEmail().observeAsState()
    val context = LocalContext.current

    ConstraintLayout(modifier) {
        val (title, subText, studentSubText, emailInput, emailErrorTip,
            whyWorkEmail, internalDataTip, unusualDomainTip, whyWorkEmailTip, blockedEmail) = createRefs()

        // Only "students" gets the university title. Everything else gets the professional title.
        val titleId = if (registrationType == "students") R.string.verify_your_university else R.string.verify_you_are_a_profession
        OnBoardingTitle(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = R.dimen.margin_40),
                    top = dimensionResource(id = R.dimen.margin_10),
                    end = dimensionResource(id = R.dimen.margin_40)
                )
                .constrainAs(title) { top.linkTo(parent.top) },
            textRes = titleId,
            fontSize = R.dimen.text_size_22
        )

        // Only "professional" takes this branch. Any other value, "students" included, gets the
        // student subtitle and the student anchor for the input.
        if (registrationType == "professional") {
            // Tapping the subtitle toggles the internal-data tooltip. The clickable comes before
            // the padding, so the padded area also responds.
            ProfessionalSubText(
                Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { isInternalData = !isInternalData }
                    .padding(
                        top = dimensionResource(id = R.dimen.margin_10),
                        bottom = dimensionResource(id = R.dimen.margin_5)
                    )
                    .constrainAs(subText) { top.linkTo(title.bottom) }
            )
        } else {
            // The subtitle is constrained to both the title and the input. The view model supplies
            // the top padding resource.
            StudentSubText(
                Modifier.constrainAs(studentSubText) {
                    top.linkTo(title.bottom)
                    bottom.linkTo(emailInput.top)
                },
                viewModel.getEmailMarginRes()
            )
        }

        // The why-work-email row shows only on the professional path while the e-mail is not
        // blocked. It is right-aligned under the subtitle.
        if (registrationType == "professional" && !hasCompleteVerification) {
            Row(
                modifier = Modifier
                    .padding(end = dimensionResource(id = R.dimen.margin_30))
                    .constrainAs(whyWorkEmail) {
                        // The row hangs off the subtitle's bottom. The e-mail input in turn
                        // anchors to this row.
                        top.linkTo(subText.bottom)
                        end.linkTo(parent.end)
                    }
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_30)))
                    .clickable { showWhyWorkEmail = !showWhyWorkEmail }
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_10),
                        vertical = dimensionResource(id = R.dimen.margin_5)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                OnBoardingText(
                    textRes = R.string.why_work_email,
                    modifier = Modifier.padding(end = dimensionResource(id = R.dimen.margin_5)),
                    fontRes = R.font.avenir_demi,
                    sizeRes = R.dimen.text_size_12
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_info_email),
                    contentDescription = stringResource(id = R.string.info),
                    modifier = Modifier.size(dimensionResource(id = R.dimen.size_12))
                )
            }
        }

        // When not blocked, the e-mail field is shown. When blocked, the stub replaces it, and the
        // unusual-domain tooltip re-anchors to the stub.
        if (!hasCompleteVerification) {
            // The error state depends only on a resource id being present, not on its value.
            val hasError = emailErrorNumber != null
            val hintId = if (registrationType == "students") R.string.enter_a_edu_email else R.string.enter_work_email
            // The trailing icon shows only when the e-mail has non-blank text after trimming. A
            // null e-mail counts as empty.
            val hasText = email.orEmpty().trim().isNotEmpty()
            // Text changes go to SelectEmailCallback, the keyboard Done action to
            // ReviewAndSubmitCallback, and focus changes to DismissCallback, each wrapping the
            // view model.
            OnBoardingInputField(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_40),
                        end = dimensionResource(id = R.dimen.margin_40),
                        bottom = dimensionResource(id = R.dimen.margin_5)
                    )
                    .constrainAs(emailInput) {
                        // The input is anchored under the why-work-email row for professionals,
                        // under the student subtitle otherwise.
                        top.linkTo(if (registrationType == "professional") whyWorkEmail.bottom else studentSubText.bottom)
                    },
                value = email,
                label = stringResource(hintId),
                onChange = SelectEmailCallback(viewModel),
                fontRes = R.font.avenir_demi,
                colorRes = R.color.black,
                keyboardType = KeyboardType.Email,
                keyboardActions = KeyboardActions(onDone = ReviewAndSubmitCallback(viewModel)),
                hasIcon = hasText,
                isError = hasError,
                onFocusChanged = DismissCallback(viewModel)
            )
        } else {
            // The stub takes the input's place under whichever subtitle was composed for this
            // registration type.
            BlockedEmailViewStub(
                Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.size_52))
                    .constrainAs(blockedEmail) {
                        top.linkTo(if (registrationType == "professional") subText.bottom else studentSubText.bottom)
                    }
            )
        }

        //ToolTips
        ToolTipRes(
            emailErrorNumber != null,
            emailErrorNumber ?: -1,
            Modifier.constrainAs(emailErrorTip) { top.linkTo(emailInput.bottom) }
        )
        // This shows the internal-data text under the professional subtitle whenever the local
        // toggle is on.
        ToolTipRes(
            isInternalData,
            R.string.fishbowl_internal_data,
            Modifier.constrainAs(internalDataTip) { top.linkTo(subText.bottom) }
        )
        // The message is formatted with the domain that DomainUtil extracts from the e-mail. It is
        // rebuilt on each recomposition as the e-mail changes.
        ToolTip(
            isUnusualDomain,
            stringResource(id = R.string.domain_is_an_unusual_email_domain, DomainUtil.extractDomain(email)),
            Modifier.constrainAs(unusualDomainTip) {
                // The anchor has to follow whichever of the input or the stub is composed, because
                // only one of them is present at a time.
                top.linkTo(if (hasCompleteVerification) blockedEmail.bottom else emailInput.bottom)
            }
        )
        // This tooltip is right-aligned with a 30 end padding, matching the why-work-email row it
        // hangs under.
        ToolTipBox(
            visible = showWhyWorkEmail,
            modifier = Modifier.constrainAs(whyWorkEmailTip) { top.linkTo(whyWorkEmail.bottom) },
            alignment = Alignment.End,
            padding = PaddingValues(end = dimensionResource(id = R.dimen.margin_30))
        ) {
            // The tooltip body lists what makes a work e-mail.
            CriteriaListContent(context)
        }
    }
}

/**
 * Shows the professionals count in bold aqua. Its horizontal padding is applied after the caller's
 * modifier, so the caller's clickable and vertical padding wrap it.
 */
@Composable
private fun ProfessionalSubText(modifier: Modifier) {
    Text(
        text = stringResource(id = R.string.professionals_quantity),
        modifier = modifier
            .padding(
                start = dimensionResource(id = R.dimen.margin_40),
                end = dimensionResource(id = R.dimen.margin_40)
            )
            .fillMaxWidth(),
        style = TextStyle(
            color = colorResource(id = R.color.aqua),
            fontSize = textSizeResource(R.dimen.text_size_18),
            fontFamily = FontFamily(Font(R.font.avenir_bold))
        )
    )
}

/**
 * Shows the college prompt. The top padding comes from a resource id passed in, and the side
 * padding is fixed at 40.
 */
@Composable
private fun StudentSubText(modifier: Modifier, topPaddingId: Int) {
    OnBoardingText(
        textRes = R.string.please_verify_your_college,
        modifier = modifier.padding(
            start = dimensionResource(id = R.dimen.margin_40),
            top = dimensionResource(id = topPaddingId),
            end = dimensionResource(id = R.dimen.margin_40)
        ),
        fontRes = R.font.avenir_demi,
        sizeRes = R.dimen.text_size_14,
        colorRes = R.color.grey13
    )
}

/**
 * Shown in place of the e-mail input when the e-mail is blocked. It is a 60-size icon and body
 * text centred across the full width with a 10 gap.
 */
@Composable
fun BlockedEmailViewStub(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_ob_blocked_email),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(id = R.dimen.size_60))
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_10)))
        OnBoardingText(
            textRes = R.string.ob_blocked_email_body,
            fontRes = R.font.avenir_demi,
            sizeRes = R.dimen.text_size_15,
            colorRes = R.color.white
        )
    }
}
