/*
 * Shows the onboarding birthday step and connects a date picker to BirthdayViewModel. A Scaffold
 * places a registration indicator on top, BirthdayPicker at the bottom and the date display in the
 * middle. The picker only sends input to the view model: each picked date goes to onDateSelected
 * and its confirm action to submit. The middle content reads everything back from the view model's
 * LiveData (date, error, selected flag), so picker and display stay in step only through the view
 * model.
 */
package app.onboarding.birthday

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.OnBoardingProgress
import com.vallevia.fishbowl.ui.activities.onboarding.components.BirthdayTextComponent
import com.vallevia.fishbowl.ui.activities.onboarding.components.BirthdayPicker
import com.vallevia.fishbowl.ui.activities.onboarding.components.NavBarColorUtil
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitleAutoSized
import com.vallevia.fishbowl.ui.activities.onboarding.components.ToolTip
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingRegistrationIndicator as drawRegistrationIndicator
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle as onBoardingSubTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import app.json.adapters.AppDate

@Composable
fun BirthdayView(viewModel: BirthdayViewModel, title: String) {
    // The initial false keeps the spinner hidden until enabled first emits; the observed value
    // goes straight to showSpinner.
    val isLoading by viewModel.enabled.observeAsState(false)
    showSpinner(isLoading)
    NavBarColorUtil(R.color.purple13)

    val bgColor = Color.White

    // The picker sits in the bottomBar slot, outside the clickable content area, so taps on it do
    // not reach the handler that resets the selected flag.
    Scaffold(
        topBar = {
            drawRegistrationIndicator(
                Modifier.padding(
                    vertical = dimensionResource(id = R.dimen.margin_20)
                ),
                OnBoardingProgress(1f, 1f, 0f),
                title
            )
        },
        bottomBar = {
            BirthdayPicker(
                Modifier,
                { date -> viewModel.onDateSelected(date) },
                { viewModel.submit() }
            )
        },
        content = {
            BirthdayViewContent(viewModel)
        },
        backgroundColor = bgColor
    )
}

@Composable
private fun BirthdayViewContent(viewModel: BirthdayViewModel) {

    // The fresh AppDate is only shown before dateData emits its first value.
    val birthday by viewModel.dateData.observeAsState(
        AppDate()
    )

    // This has no initial value, so it stays null until an error is posted; only whether it is
    // non-null is used, to mark the birthday text.
    val errorMessage by viewModel.error.observeAsState()

    // This flag feeds the ToolTip and is set back to false by a tap on the content area.
    val isDateSelected by viewModel.dateSelectedData.observeAsState(false)

    val mainLayoutModifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight(0.6f)
        // Tapping the content area clears the flag, without a ripple.
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) {
            viewModel.setDateSelected(false)
        }

    ConstraintLayout(
        mainLayoutModifier
    ) {
        // The birthday text is centred in the parent and is the anchor: the header, the privacy
        // note and the tooltip are all placed relative to it.
        val (whenBirthDayHeader, birthdayTextView, privateNote, viewGroup) = createRefs()

        val headerMargin = dimensionResource(id = R.dimen.margin_40)

        val titlePadding = dimensionResource(id = R.dimen.margin_15)

        OnBoardingTitleAutoSized(
            Modifier
                .fillMaxWidth(0.7f)
                .padding(horizontal = headerMargin, vertical = titlePadding)
                .constrainAs(whenBirthDayHeader) {
                    // Linking to both the parent top and the date text's top centres the header
                    // vertically in the space above the date.
                    linkTo(parent.top, birthdayTextView.top)
                },
            R.string.when_s_your_birthday,
            colorRes = R.color.black
        )

        val birthDayTextView = birthday.formatWith("MMMM d, yyyy")

        BirthdayTextComponent(
            birthDayTextView,
            Modifier.constrainAs(birthdayTextView) {
                centerTo(parent)
            },
            errorMessage != null
        )

        val subTitleMargin = dimensionResource(id = R.dimen.margin_20)

        onBoardingSubTitle(
            R.string.this_information_will_be_kept_private,
            Modifier
                .fillMaxWidth(0.7f)
                .padding(vertical = subTitleMargin)
                .constrainAs(privateNote) {
                    // The note hangs directly under the date text, so it moves with the date if
                    // the date's size or position changes.
                    top.linkTo(birthdayTextView.bottom)
                    centerHorizontallyTo(parent)
                },
            R.font.avenir_medium,
            R.dimen.text_size_12,
            R.color.grey13,
            TextAlign.Center,
            3
        )

        ToolTip(
            isDateSelected,
            R.string.date_of_birth,
            Modifier.constrainAs(viewGroup) {
                // The tooltip's bottom edge is pinned to the top of the date text, so it appears
                // just above the date.
                bottom.linkTo(birthdayTextView.top)
                centerHorizontallyTo(parent)
            })
    }
}
