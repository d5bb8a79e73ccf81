/*
 * Builds the name-entry onboarding screen. An outer composable observes the view model's loading
 * and error LiveData to drive a spinner and a dismissible error dialog, then hosts the content in
 * a scaffold whose top bar shows registration progress and the passed email. The content
 * composable observes name, email, error and tooltip LiveData and lays out a title, a subtitle,
 * two name fields, an email row, a submit button and a tooltip in one ConstraintLayout, chaining
 * them through the small constraint classes. Edits reach the view model through change handlers,
 * focus changes write two shared offset states, and both the Done key and the button end in the
 * view model's submit.
 */
package app.onboarding.enteryourname

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.OnBoardingProgress
import com.vallevia.fishbowl.model.autoSizeWithDensity
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingButton
import com.vallevia.fishbowl.ui.activities.onboarding.components.showErrorDialog as OnBoardingErrorDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner as OnBoardingLoading
import com.vallevia.fishbowl.ui.activities.onboarding.components.SSOImage as OnBoardingLogo
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingRegistrationIndicator
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle as OnBoardingSubtitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle as OnBoardingText
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingInputField as OnBoardingTextField
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.ToolTip

/**
 * The email parameter feeds only the top bar's indicator, while phone is passed down to the
 * content, where it reaches the logo.
 */
@Composable
fun NameInputScreen(viewModel: NameInputViewModel, email: String?, phone: String? = null) {
  
    // The spinner follows the view model's enabled LiveData and shows nothing until it emits,
    // because the initial value is false.
    val loading by viewModel.enabled.observeAsState(false)
    // Has no initial value, so it is null and no dialog shows until the view model posts an error.
    val errorMessage by viewModel.error.observeAsState()
    // The dialog is visible exactly while errorMessage is non-null. Dismissing it sets the error
    // to null, which hides the dialog on the next recomposition.
    OnBoardingErrorDialog(errorMessage != null, errorMessage) { viewModel.setError(null) }
    OnBoardingLoading(loading)
    Scaffold(
        topBar = {
            OnBoardingRegistrationIndicator(
                Modifier.padding(top = dimensionResource(id = R.dimen.margin_20)),
                OnBoardingProgress(1.0f),
                email,
            )
        },
        backgroundColor = Color.Transparent,
    ) {
        NameInputContent(viewModel, phone)
    }
}

/**
 * The fields display the LiveData values, not local text, so typed characters appear only once
 * setFirstName or setLastName updates the matching LiveData.
 */
@Composable
private fun NameInputContent(viewModel: NameInputViewModel, phone: String? = null) {
    // A non-null nameError marks both fields as errors and also supplies the tooltip text.
    val nameError by viewModel.errorMessage.observeAsState(null)
    // Tooltip visibility comes from loadingData and stays false until it emits.
    val showToolTip by viewModel.loadingData.observeAsState(false)
    // This email comes from the view model's emailData, not from the screen's email parameter, and
    // is empty until it emits.
    val email by viewModel.emailData.observeAsState("")
    val firstName by viewModel.firstNameData.observeAsState("")
    val lastName by viewModel.lastNameData.observeAsState("")
    // Tapping anywhere outside the inputs hides the tooltip
    Column(
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
        ) { viewModel.setShowToolTip(false) },
    ) {
        // Children are positioned only through constrainAs, so their order below sets which one
        // draws on top, not where they appear.
        ConstraintLayout(
            modifier =
              Modifier.fillMaxSize().padding(horizontal = dimensionResource(id = R.dimen.margin_40)),
        ) {
            // The constraint classes chain these refs: title near the top, subtitle under the
            // title, fields under the subtitle, the email row centered under the fields, the
            // button between the email row and the parent's bottom, and the tooltip above the
            // fields.
            val (title, subtitle, fields, emailRow, toolTip, button) = createRefs()

            OnBoardingTitle(
                modifier = Modifier.constrainAs(title) { with(ProgressConstraints) { constrain() } },
                textRes = R.string.what_s_your_name,
                sizes = autoSizeWithDensity(
                    *intArrayOf(R.dimen.text_size_24, R.dimen.text_size_24, R.dimen.text_size_20)
                ),
            )
            OnBoardingSubtitle(
                R.string.using_your_real_name_is_required,
                Modifier.constrainAs(subtitle) { with(FirstNameErrorConstraints(title)) { constrain() } }
                    .padding(bottom = dimensionResource(id = R.dimen.margin_10)),
                R.font.avenir_demi,
                textAlign = TextAlign.Center,
                sizes = autoSizeWithDensity(
                    *intArrayOf(R.dimen.text_size_14, R.dimen.text_size_14, R.dimen.text_size_12)
                ),
            )
            Column(
                modifier = Modifier.constrainAs(fields) {
                    with(LastNameErrorConstraints(subtitle)) { constrain() }
                },
            ) {
                val focusManager = LocalFocusManager.current
                // remember keeps the same two state objects across recompositions, so both focus
                // actions below write to shared values.
                val firstNameOffset = remember { mutableStateOf(0.dp) }
                val lastNameOffset = remember { mutableStateOf(0.dp) }
                // Remembered so that one action keeps the captured states; onFocusChanged hands
                // every focus change to focusFirstName.
                val onFirstNameFocus = remember { FocusFirstNameAction(firstNameOffset, lastNameOffset) }
                // Rebuilt on every recomposition; it holds only the view model, so recreating it
                // changes no state.
                val onFirstNameChange = FirstNameChangeHandler(viewModel)
                // ImeAction.Next paired with the onNext handler moves focus forward from this
                // field toward the last-name field below it.
                OnBoardingTextField(
                    modifier = Modifier.onFocusChanged(onFirstNameFocus::focusFirstName),
                    value = firstName,
                    label = stringResource(R.string.first_name),
                    onChange = onFirstNameChange::changeFirstName,
                    fontRes = R.font.avenir_demi,
                    colorRes = R.color.black,
                    keyboardType = KeyboardType.Text,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                    ),
                    keyboardActions = KeyboardActions(onNext = ClearFocusAction(focusManager)::clearFocus),
                    isEnabled = true,
                    isError = nameError != null,
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.size_10)))
                // Shares the same two offset states as the first-name action, so focusing either
                // field sets the two offsets to opposite values.
                val onLastNameFocus = remember { FocusLastNameAction(firstNameOffset, lastNameOffset) }
                val onLastNameChange = LastNameChangeHandler(viewModel)
                // Done calls the view model's submit directly, without the trimmed non-empty check
                // that the Next button applies.
                OnBoardingTextField(
                    modifier = Modifier.onFocusChanged(onLastNameFocus::focusLastName),
                    value = lastName,
                    label = stringResource(R.string.last_name),
                    onChange = onLastNameChange::changeLastName,
                    fontRes = R.font.avenir_demi,
                    colorRes = R.color.black,
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
                    keyboardActions = KeyboardActions(onDone = ResetNameAction(viewModel)::resetName),
                    hasIcon = false,
                    isError = nameError != null,
                )
            }
            // Shows the phone-based logo, the view model's email and a small checkmark side by
            // side, vertically centered.
            Row(
                modifier = Modifier
                    .padding(vertical = dimensionResource(id = R.dimen.margin_25))
                    .constrainAs(emailRow) { with(ButtonConstraints(fields)) { constrain() } },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                OnBoardingLogo(phone)
                // The row applies weights after the logo takes its width. The text may use up to
                // 1.3 / 1.5, about 87% of the remaining width, and the checkmark up to 0.2 / 1.5,
                // about 13%. Because fill is false, neither is forced to fill its share.
                OnBoardingText(
                    email,
                    Modifier.weight(1.3f, fill = false)
                        .padding(end = dimensionResource(id = R.dimen.margin_10)),
                    R.font.avenir_demi,
                    colorRes = R.color.white,
                    textAlign = TextAlign.Start,
                    autoTextSizes = autoSizeWithDensity(
                        *intArrayOf(
                            R.dimen.text_size_14,
                            R.dimen.text_size_14,
                            R.dimen.text_size_12,
                            R.dimen.text_size_12,
                        )
                    ),
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_checkmark_small),
                    contentDescription = null,
                    modifier = Modifier.weight(0.2f, fill = false).align(Alignment.CenterVertically),
                )
            }
            // The button click and the Done key both reach viewModel.submit(), through
            // SubmitAction here and through ResetNameAction on the last-name field.
            val submitAction = SubmitAction(viewModel)
            // Enabled only when both names still have text after trimming. For example, a first
            // name of two spaces and a last name of "x" leaves the button disabled, because the
            // first name trims to empty.
            OnBoardingButton(
                Modifier.constrainAs(button) { with(CheckmarkConstraints(emailRow)) { constrain() } },
                textResId = R.string.next,
                enabled = firstName.trim().isNotEmpty() && lastName.trim().isNotEmpty(),
                onClick = submitAction::submit,
            )
            // Shown while showToolTip is true, with an empty string as the text when nameError is
            // null. As the last child, it draws over the elements it overlaps.
            ToolTip(
                showToolTip,
                nameError ?: "",
                Modifier.constrainAs(toolTip) { with(ErrorTextConstraints(fields)) { constrain() } },
            )
        }
    }
}
