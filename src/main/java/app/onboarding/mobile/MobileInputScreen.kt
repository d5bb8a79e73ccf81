/*
 * Builds the phone-number entry step, used both for sign-in and for changing an existing number,
 * selected by the flow argument. MobileInputScreen turns the view model's LiveData (number,
 * country, error, a loading flag) into Compose state, shows the spinner and error dialog, and
 * hosts a Scaffold whose bottom bar submits. MobileInputContent lays out the title, optional
 * sign-in tabs, input row and two explanatory texts, and moves the title up when the keyboard
 * would hide them. MobileInputField holds no state: values come down as parameters and every edit,
 * tap or Done key goes back up as a callback that ends in a view model call.
 */
package app.onboarding.mobile

import android.content.Intent
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.authorization.countryCodePicker.CountryCodePickerActivity
import com.vallevia.fishbowl.model.MobileInputFlow
import com.vallevia.fishbowl.model.autoSizeWithDensity
import com.vallevia.fishbowl.ui.activities.onboarding.components.BackHandler
import com.vallevia.fishbowl.ui.activities.onboarding.components.KeyboardState
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingBackTopBar
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingBottomBar
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingInputField
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitleAutoSized
import com.vallevia.fishbowl.ui.activities.onboarding.components.showErrorDialog as ShowErrorDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner as ShowSpinner
import com.vallevia.fishbowl.ui.activities.onboarding.components.SignInTabs
import com.vallevia.fishbowl.ui.activities.onboarding.components.keyboardState
import app.util.dimensionSp
import countrycode.CountryCode
import countrycode.CountryCodes

/**
 * Top-level entry for the step; it owns the country picker launcher and the submit button, and
 * passes everything else to MobileInputContent.
 */
@Composable
fun MobileInputScreen(
    viewModel: MobileInputViewModel,
    flow: MobileInputFlow = MobileInputFlow.ONBOARDING,
) {
    // A back press clears the view model through onCleanup.
    BackHandler { viewModel.onCleanup() }

    // Has no initial value, so it is null until the LiveData emits; the checks below treat null
    // and "" alike as no number.
    val phoneNumber by viewModel.phoneNumber.observeAsState()
    // Starts with CountryCodes.getDefault() so the dial code row can show a value before the view
    // model has emitted one.
    val countryCode by viewModel.countryCode.observeAsState(CountryCodes.getDefault())
    val error by viewModel.error.observeAsState()
    // The spinner is driven by the view model's enabled LiveData and is hidden (false) until it
    // first emits.
    val isLoading by viewModel.enabled.observeAsState(false)
    // Placed before the Scaffold, so the spinner and dialog sit outside the layout and appear over
    // it.
    ShowSpinner(isLoading)
    // The dialog shows while error is non-null; dismissing it sets the error to null, which hides
    // it on the next recomposition.
    ShowErrorDialog(
        visible = error != null,
        viewModelError = error,
    ) { viewModel.setError(null) }

    // The same context is used to start the picker activity and is passed to showRecaptcha.
    val context = LocalContext.current
    // Reads the CountryCode stored under "selected_country_code" in the picker's result. If the
    // result carries no data or the extra is not a CountryCode, the safe cast gives null and the
    // current country stays unchanged.
    val countryCodePickerLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            (result.data?.getSerializableExtra("selected_country_code") as? CountryCode)
                ?.let { code ->
                    viewModel.setCountryCode(code)
                }
        }

    // Continue is enabled only for a non-empty number. For example, null or "" disables it, while
    // "5551234" enables it and tapping runs showRecaptcha.
    Scaffold(
        bottomBar = {
            OnBoardingBottomBar(
                rightText = R.string.continue_string,
                rightEnabled = !phoneNumber.isNullOrEmpty(),
                onNext = { viewModel.showRecaptcha(context) },
            )
        },
        backgroundColor = Color.White,
    ) {
        // The picker launch is wrapped in a lambda here, so MobileInputContent and
        // MobileInputField can open the picker without knowing about activities or result
        // contracts.
        MobileInputContent(
            countryCode = countryCode,
            phoneNumber = phoneNumber,
            onCountryCodeClick = {
                countryCodePickerLauncher.launch(Intent(context, CountryCodePickerActivity::class.java))
            },
            viewModel = viewModel,
            flow = flow,
        )
    }
}

/**
 * Places the pieces with ConstraintLayout and uses the measured position of the lower text to
 * decide how much top padding the title keeps while the keyboard is open.
 */
@Composable
fun MobileInputContent(
    countryCode: CountryCode,
    phoneNumber: String?,
    onCountryCodeClick: () -> Unit,
    viewModel: MobileInputViewModel,
    flow: MobileInputFlow = MobileInputFlow.ONBOARDING,
) {
    val context = LocalContext.current
    // Nullable, so the back arrow's handler below uses safe calls and does nothing when no owner
    // is present.
    val backPressedDispatcher = LocalOnBackPressedDispatcherOwner.current
    // Reports whether the keyboard is open, with its height and the screen height; it is read both
    // for layout decisions and in the position callback.
    val keyboardState = keyboardState()
    // Vertical bias of the title and the dimension resource of its top padding while the keyboard is open
    var dialCodeWidth by remember { mutableStateOf(0.1f to R.dimen.margin_35) }

    // Fills the whole screen so that the title's vertical bias is measured against the full
    // height.
    ConstraintLayout(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .fillMaxHeight()
    ) {
        // All five refs are always created; tabs is only attached to a view in the sign-in flow.
        val (title, tabs, secureTitle, inputField, subTitle) = createRefs()

        // The title text differs by flow; the when covers both MobileInputFlow values.
        val titleTextRes = when (flow) {
            MobileInputFlow.ONBOARDING -> R.string.sign_in_with_your_personal_mobile_number
            MobileInputFlow.EDIT_PHONE -> R.string.whats_your_personal_mobile_number
        }
        // With the keyboard closed the title always gets margin_35; with it open, the margin comes
        // from state that starts at margin_35 and may drop to margin_0.
        val topMarginWeight = dimensionResource(
            if (keyboardState.state == KeyboardState.Closed) R.dimen.margin_35 else dialCodeWidth.second
        )

        OnBoardingTitleAutoSized(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(R.dimen.margin_40),
                    top = topMarginWeight,
                    end = dimensionResource(R.dimen.margin_40),
                    bottom = dimensionResource(R.dimen.margin_35),
                )
                .constrainAs(title) {
                    // Linking to both parent top and bottom makes the bias place the title at that
                    // fraction of the free vertical space; 0.1f puts it near the top.
                    linkTo(
                        top = parent.top,
                        bottom = parent.bottom,
                        bias = if (keyboardState.state == KeyboardState.Closed) 0.1f else dialCodeWidth.first,
                    )
                },
            titleTextRes,
            colorRes = R.color.black,
            autoSizes = autoSizeWithDensity(
                R.dimen.text_size_24,
                R.dimen.text_size_24,
                R.dimen.text_size_20,
                R.dimen.text_size_20,
            ),
        )
        // The sign-in tabs exist only in the onboarding flow; in the edit flow the tabs ref is
        // left unused.
        if (flow == MobileInputFlow.ONBOARDING) {
            // Index 1 (mobile) is fixed as selected. Tapping index 0 (email) calls onNextClicked,
            // and tapping the mobile tab again does nothing.
            SignInTabs(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.margin_25))
                    .constrainAs(tabs) {
                        top.linkTo(title.bottom)
                        centerHorizontallyTo(parent)
                        width = Dimension.fillToConstraints
                    },
                selectedIndex = 1,
                tabs = arrayOf(
                    stringResource(R.string.sign_in_with_email),
                    stringResource(R.string.sign_in_with_mobile),
                ),
                onTabSelected = { index ->
                    if (index == 0) {
                        viewModel.onNextClicked()
                    }
                },
            )
        }
        // The Done key repeats the bottom bar's non-empty check, so both ways of submitting call
        // showRecaptcha under the same condition.
        MobileInputField(
            text = phoneNumber,
            countryCode = countryCode,
            onCountryCodeClick = onCountryCodeClick,
            onPhoneNumberChange = { viewModel.setPhoneNumber(it) },
            onDoneKey = { if (!phoneNumber.isNullOrEmpty()) viewModel.showRecaptcha(context) },
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.margin_20))
                .constrainAs(inputField) {
                    // Onboarding anchors the field under the tabs. The edit flow has no tabs, so
                    // it links between the title and the parent bottom with bias 0.15f, sitting in
                    // the upper part of the remaining space.
                    if (flow == MobileInputFlow.ONBOARDING) {
                        top.linkTo(tabs.bottom)
                    } else {
                        linkTo(top = title.bottom, bottom = parent.bottom, bias = 0.15f)
                    }
                    centerHorizontallyTo(parent)
                },
            autoFocus = true,
        )
        // Stacked directly under the input field and centred by linking start and end to the
        // parent.
        OnBoardingSubTitle(
            R.string.secure_your_account,
            Modifier
                .padding(dimensionResource(R.dimen.margin_5))
                .constrainAs(secureTitle) {
                    top.linkTo(inputField.bottom)
                    centerHorizontallyTo(parent)
                    linkTo(start = parent.start, end = parent.end)
                },
            R.font.avenir_demi,
            colorRes = R.color.grey13,
            textAlign = TextAlign.Center,
            sizes = autoSizeWithDensity(
                R.dimen.text_size_15,
                R.dimen.text_size_15,
                R.dimen.text_size_14,
                R.dimen.text_size_14,
            ),
            padding = PaddingValues(
                horizontal = dimensionResource(R.dimen.margin_10),
                vertical = dimensionResource(R.dimen.margin_5),
            ),
        )
        // This text is the lowest element, so its bottom edge is the one tested against the
        // keyboard in the position callback.
        OnBoardingSubTitle(
            R.string.a_verification_code_will_be_sent_to_your_nphone_to_verify_your_account,
            Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_40))
                .onGloballyPositioned {
                    // Move the title up when the keyboard would cover this text
                    if (keyboardState.state == KeyboardState.Opened &&
                        it.size.height + it.positionInRoot().y >
                        (keyboardState.screenHeight - keyboardState.keyboardHeight) * 0.8
                    ) {
                        // Example: screen height 2000 and keyboard 800 give (2000 − 800) × 0.8 =
                        // 960; a text at y 900 with height 100 ends at 1000 > 960, so the title's
                        // open-keyboard top padding becomes margin_0 and the bias stays 0.1f.
                        // Nothing in this file sets it back to margin_35.
                        dialCodeWidth = 0.1f to R.dimen.margin_0
                    }
                }
                .constrainAs(subTitle) {
                    top.linkTo(secureTitle.bottom)
                    linkTo(start = parent.start, end = parent.end)
                },
            R.font.avenir_demi,
            colorRes = R.color.grey13,
            textAlign = TextAlign.Center,
            sizes = autoSizeWithDensity(
                R.dimen.text_size_12,
                R.dimen.text_size_12,
                R.dimen.text_size_11,
                R.dimen.text_size_11,
            ),
        )
        // Declared last in the ConstraintLayout with no constraints, so it sits at the top-left
        // and is drawn over earlier children. Its tap goes through the activity's back dispatcher
        // instead of calling the view model directly.
        OnBoardingBackTopBar(
            onClick = { backPressedDispatcher?.onBackPressedDispatcher?.onBackPressed() },
            modifier = Modifier.fillMaxWidth(),
            padding = PaddingValues(
                start = dimensionResource(R.dimen.margin_10),
                top = dimensionResource(R.dimen.margin_0),
                end = dimensionResource(R.dimen.margin_10),
            ),
        )
    }
}

/**
 * Stateless input row; the caller supplies the number and country and receives edits through the
 * callbacks.
 */
@Composable
fun MobileInputField(
    text: String? = null,
    countryCode: CountryCode,
    onCountryCodeClick: () -> Unit,
    onPhoneNumberChange: (String) -> Unit,
    onDoneKey: () -> Unit,
    modifier: Modifier,
    autoFocus: Boolean,
) {
    // The padding is added to the caller's modifier, so it applies after the caller's top padding
    // and constraints. The white surface with elevation gives the rounded field its shadow.
    Surface(
        modifier = modifier.padding(
            start = dimensionResource(R.dimen.margin_25),
            end = dimensionResource(R.dimen.margin_25),
        ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.size_10)),
        color = Color.White,
        elevation = 8.dp,
    ) {
        // The row has a fixed height of size_55, and the fillMaxHeight children below take that
        // height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.size_55)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The whole country code and arrow area, at full row height, is one click target that
            // opens the picker.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .clickable { onCountryCodeClick() },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = countryCode.code,
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_10)),
                    color = colorResource(R.color.black),
                    fontSize = dimensionSp(R.dimen.text_size_15),
                    fontFamily = FontFamily(Font(R.font.avenir_demi)),
                )
                Image(
                    painter = painterResource(R.drawable.on_boarding_expandable_symbol),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.margin_10),
                            end = dimensionResource(R.dimen.margin_5),
                        )
                        .size(
                            dimensionResource(R.dimen.size_12),
                            dimensionResource(R.dimen.size_12),
                        ),
                    colorFilter = ColorFilter.tint(colorResource(R.color.purple5)),
                )
            }
            // The padding is applied before the background, so the grey divider is inset by
            // margin_5 at the top and bottom instead of spanning the full row height.
            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(dimensionResource(R.dimen.size_2))
                    .padding(vertical = dimensionResource(R.dimen.margin_5))
                    .background(colorResource(R.color.grey5))
            )
            // The dial code is shown as plain text outside the input, so the number the user types
            // and passes to setPhoneNumber does not contain it.
            Text(
                text = countryCode.dialCode,
                modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_5)),
                color = colorResource(R.color.black),
                fontSize = dimensionSp(R.dimen.text_size_15),
                fontFamily = FontFamily(Font(R.font.avenir_demi)),
            )
            // Uses a phone keyboard; its Done action goes to onDoneKey, which only submits when a
            // number has been entered.
            OnBoardingInputField(
                Modifier.fillMaxWidth(),
                text,
                label = stringResource(R.string.enter_mobile_number),
                onChange = { onPhoneNumberChange(it) },
                fontRes = R.font.avenir_demi,
                keyboardType = KeyboardType.Phone,
                keyboardActions = KeyboardActions(onDone = { onDoneKey() }),
                isEnabled = autoFocus,
            )
        }
    }
}
