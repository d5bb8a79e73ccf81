/*
 * Builds a Compose screen where the user enters a recovery phone number, with the country code
 * chosen in a separate picker activity. AddRecoveryPhoneScreen observes loading, country code and
 * phone number from the view model's LiveData and passes them to AddRecoveryContent, which lays
 * out the texts, input field, next button, skip link and tooltip in a ConstraintLayout. Edits flow
 * back through onPhoneNumberChanged, and the next button, the field's action callback and the
 * bottom bar's continue action all call showRecaptcha. A MutableState created by the outer screen
 * is written by the input field's focus listener and decides whether the bottom bar is visible.
 * The picker's activity result writes the chosen country code into the view model, which re-emits
 * it to the field.
 */
package app.recovery

import android.content.Intent
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.authorization.countryCodePicker.CountryCodePickerActivity
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.autoSizeWithDensity
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingBackTopBar as OnBackTopBar
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingBottomBar
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingNext
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.ToolTip
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle as onBoardingSubTitleAnnotated
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import countrycode.CountryCode
import countrycode.CountryCodes
import app.onboarding.mobile.MobileInputField
import app.util.getCurrentUser
import app.support.TickTimer

/**
 * Each LiveData is turned into Compose state, so every emission recomposes the screen; the opt-in
 * covers the software keyboard controller.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AddRecoveryPhoneScreen(viewModel: AddRecoveryPhoneViewModel) {
    val context = LocalContext.current
    // Despite its name, this flag is not tied to the view model's loading value; only the phone
    // field's focus listener writes it, and it shows the bottom bar while the field has focus.
    val isLoading = remember { mutableStateOf(false) }
    val loading by viewModel.loading.observeAsState(false)
    // Before the view model emits, the country code falls back to CountryCodes.getDefault() and
    // the number to an empty string, so both next actions start disabled.
    val countryCode by viewModel.countryCodeLiveData.observeAsState(CountryCodes.getDefault())
    val phoneNumber by viewModel.phoneNumberLiveData.observeAsState("")
    val keyboardController = LocalSoftwareKeyboardController.current

    // The spinner follows the view model's loading LiveData, treated as false until its first
    // emission.
    showSpinner(loading)

    // The picker result is read from the "selected_country_code" serializable extra; a cancelled
    // picker, missing data or an extra of another type gives null and keeps the current country
    // code.
    val countryPickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val selectedCountryCode = result.data?.getSerializableExtra("selected_country_code") as? CountryCode
        if (selectedCountryCode != null) {
            viewModel.setCountryCode(selectedCountryCode)
        }
    }

    Scaffold(
        bottomBar = {
            AnimatedVisibility(
                visible = isLoading.value,
                enter = expandVertically(expandFrom = Alignment.Top) + fadeIn(),
                exit = shrinkVertically() + fadeOut()
            ) {
                // Continue is enabled only for a non-empty number; the left action defers to the
                // view model's skip handling instead of navigating itself.
                OnBoardingBottomBar(
                    leftText = R.string.add_recovery_email,
                    rightText = R.string.continue_string,
                    rightEnabled = phoneNumber.isNotEmpty(),
                    onBack = {
                        keyboardController?.hide()
                        // Runs after a short delay so the keyboard is hidden first
                        TickTimer({ viewModel.onSkip() }, 100L).start()
                    },
                    onNext = { viewModel.showRecaptcha(context) }
                )
            }
        },
        backgroundColor = Color.DarkGray
    ) {
        // The Scaffold's inner padding keeps the content clear of the bottom bar; the picker
        // launch is passed down as a callback because the launcher is registered in this
        // composable.
        Box(Modifier.padding(it)) { AddRecoveryContent(
            viewModel = viewModel,
            isLoading = isLoading,
            phoneNumberInput = phoneNumber,
            countryCode = countryCode,
            onSelectCountryCode = {
                val intent = Intent(context, CountryCodePickerActivity::class.java)
                countryPickerLauncher.launch(intent)
            }
        ) }
    }
}

/**
 * Receives the focus flag as a MutableState rather than a value so the input field's focus
 * listener can write it back to the outer screen.
 */
@Composable
private fun AddRecoveryContent(
    viewModel: AddRecoveryPhoneViewModel,
    isLoading: MutableState<Boolean>,
    phoneNumberInput: String,
    countryCode: CountryCode,
    onSelectCountryCode: () -> Unit
) {
    val context = LocalContext.current
    val currentUser = getCurrentUser()
    // With no signed-in user or no email, the email line shows only the label followed by a space.
    val currentEmail = currentUser?.email ?: ""
    val backDispatcherOwner = LocalOnBackPressedDispatcherOwner.current

    // The tooltip's visibility comes from loadingState, while its text comes from the separate
    // error LiveData, whose initial value is an empty ViewModelError.
    val showError by viewModel.loadingState.observeAsState(false)
    val phoneNumberError by viewModel.error.observeAsState(ViewModelError())

    val focusManager = LocalFocusManager.current
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            // Tapping the background clears the focus
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // Hiding the tooltip before clearing focus means a background tap dismisses the
                // error; clearing focus also makes the field's focus listener set the flag false,
                // which hides the bottom bar.
                viewModel.setErrorVisible(false)
                focusManager.clearFocus()
            }
    ) {
        // Eight references are destructured from createRefs; the top bar below gets none, so it is
        // left unconstrained at the layout's top-left corner.
        val (titleRef, subtitleRef, descriptionRef, phoneInputRef, emailRef, nextRef, skipRef, hintRef) = createRefs()

        // Going through the back dispatcher gives this button the same handling as the system back
        // gesture; nothing happens if no dispatcher owner is present.
        OnBackTopBar(
            onClick = { backDispatcherOwner?.onBackPressedDispatcher?.onBackPressed() },
            modifier = Modifier.fillMaxWidth()
        )

        OnBoardingTitle(
            Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_40),
                    top = dimensionResource(R.dimen.margin_20),
                    end = dimensionResource(R.dimen.margin_40)
                )
                .constrainAs(titleRef) {
                    // With a bias of 0.1 the title sits at a tenth of the free vertical space
                    // between the parent's top and bottom rather than centred.
                    linkTo(top = parent.top, bottom = parent.bottom, bias = 0.1f)
                },
            R.string.add_recovery_phone_number,
            sizes = autoSizeWithDensity(
                *intArrayOf(
                    R.dimen.text_size_24,
                    R.dimen.text_size_24,
                    R.dimen.text_size_24,
                    R.dimen.text_size_20
                )
            )
        )

        OnBoardingTitle(
            Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_40),
                    top = dimensionResource(R.dimen.margin_30),
                    end = dimensionResource(R.dimen.margin_40)
                )
                .constrainAs(subtitleRef) {
                    // The subtitle, description, input field and email line form a chain in which
                    // each element's top is linked to the bottom of the one before it.
                    top.linkTo(titleRef.bottom)
                },
            R.string.careers_last_jobs_dont,
            sizes = autoSizeWithDensity(
                *intArrayOf(
                    R.dimen.text_size_18,
                    R.dimen.text_size_18,
                    R.dimen.text_size_18,
                    R.dimen.text_size_14
                )
            )
        )

        OnBoardingSubTitle(
            R.string.please_ensure_you_always_have_access_by_adding_a_personal_contact,
            Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_40),
                    top = dimensionResource(R.dimen.margin_10),
                    end = dimensionResource(R.dimen.margin_40),
                    bottom = dimensionResource(R.dimen.margin_20)
                )
                .constrainAs(descriptionRef) {
                    top.linkTo(subtitleRef.bottom)
                },
            R.font.avenir_medium,
            sizes = autoSizeWithDensity(
                *intArrayOf(
                    R.dimen.text_size_14,
                    R.dimen.text_size_14,
                    R.dimen.text_size_14,
                    R.dimen.text_size_12
                )
            )
        )

        // The arguments are positional: the first lambda forwards each edit to
        // onPhoneNumberChanged and the second starts the recaptcha flow from the field.
        MobileInputField(
            phoneNumberInput,
            countryCode,
            onSelectCountryCode,
            {
                viewModel.onPhoneNumberChanged(it)
            },
            {
                viewModel.showRecaptcha(context)
            },
            Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_15),
                    end = dimensionResource(R.dimen.margin_15)
                )
                .constrainAs(phoneInputRef) {
                    top.linkTo(descriptionRef.bottom)
                }
                .onFocusChanged {
                    // hasFocus is true while the field or any child holds focus, so moving between
                    // its inner parts keeps the bottom bar up.
                    isLoading.value = it.hasFocus
                },
            false
        )

        // The label and the email share the green colour but use different fonts, so they are
        // joined as two styled spans with a plain space between them.
        val description = buildAnnotatedString {
            append(
                AnnotatedString(
                    LocalContext.current.getString(R.string.your_primary_email),
                    SpanStyle(color = Color.Green, fontFamily = FontFamily(Font(R.font.avenir_medium)))
                )
            )
            append(" ")
            append(
                AnnotatedString(
                    currentEmail,
                    SpanStyle(color = Color.Green, fontFamily = FontFamily(Font(R.font.avenir_demi)))
                )
            )
        }

        onBoardingSubTitleAnnotated(
            description,
            Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_40),
                    top = dimensionResource(R.dimen.margin_30),
                    end = dimensionResource(R.dimen.margin_40)
                )
                .constrainAs(emailRef) {
                    top.linkTo(phoneInputRef.bottom)
                },
            R.font.avenir_medium,
            colorRes = R.color.white,
            sizes = autoSizeWithDensity(
                *intArrayOf(
                    R.dimen.text_size_14,
                    R.dimen.text_size_14,
                    R.dimen.text_size_14,
                    R.dimen.text_size_12
                )
            )
        )

        OnBoardingNext(
            Modifier.constrainAs(nextRef) {
                // A bias of 0.8 between the email line's top and the parent's bottom keeps the
                // next button below that line even when the content above grows taller.
                linkTo(top = emailRef.top, bottom = parent.bottom, bias = 0.8f)
                centerHorizontallyTo(parent)
            },
            R.string.next,
            phoneNumberInput.isNotEmpty(),
            onClick = { viewModel.showRecaptcha(context) }
        )

        OnBoardingSubTitle(
            R.string.do_not_remind_me_again,
            Modifier
                .clickable {
                    // The skip link reports the skip first and then pops back like the top bar,
                    // whereas the bottom bar's left action only calls onSkip after its timer.
                    viewModel.onSkip()
                    backDispatcherOwner?.onBackPressedDispatcher?.onBackPressed()
                }
                .padding(
                    horizontal = dimensionResource(R.dimen.size_10),
                    vertical = dimensionResource(R.dimen.size_5)
                )
                .constrainAs(skipRef) {
                    // With the default bias the skip link is centred in the space between the next
                    // button's bottom and the parent's bottom.
                    linkTo(top = nextRef.bottom, bottom = parent.bottom)
                    centerHorizontallyTo(parent)
                },
            R.font.avenir_medium,
            colorRes = R.color.aqua,
            textAlign = TextAlign.Center,
            sizes = autoSizeWithDensity(
                *intArrayOf(
                    R.dimen.text_size_12,
                    R.dimen.text_size_12,
                    R.dimen.text_size_12,
                    R.dimen.text_size_10
                )
            )
        )

        Column(
            modifier = Modifier.constrainAs(hintRef) {
                // Anchoring the column's bottom to the input's top makes the tooltip appear
                // directly above the phone field, centred horizontally.
                bottom.linkTo(phoneInputRef.top)
                linkTo(start = parent.start, end = parent.end)
            }
        ) {
            ToolTip(
                showError,
                // The view model's errors carry what went wrong in their message; their title is a plain "Oops".
                textRes = phoneNumberError?.messageId ?: R.string.please_use_a_valid_email_address
            )
        }
    }
}
