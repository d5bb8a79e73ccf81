/*
 * Turns the view model's LiveData into Compose state so each change recomposes the step, and wires
 * input back: keystrokes go to onCompanyInput, Done and the right button both run validateInput,
 * and a picked suggestion goes to onCompanyChanged. The loading state drives the spinner, and the
 * error tooltip and field highlight share one visibility flag.
 */
package app.feed.listener

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ui.SuggestedTitleModel
import com.vallevia.fishbowl.ui.activities.onboarding.components.DropDownSuggestionsView
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingBottomBar
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingInputField
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.ToolTip
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner

/**
 * The company (school, district) input step: the typed name brings suggestions, Next validates it
 * and the view model hands a valid name to its listener. onBack and onSkip add those buttons when
 * given; step is the flow's step (1 sign-up, 2 a later change).
 */
@Composable
fun CompanyEnterView(
    viewModel: CompanyInputViewModel,
    onBack: (() -> Unit)? = null,
    onSkip: (() -> Unit)? = null,
    step: Int = 1
) {
    // Until each LiveData emits, the step starts with empty text, no suggestions, no error shown
    // and the right button disabled.
    val company = viewModel.company.observeAsState("")
    val suggestions = viewModel.suggestions.observeAsState(emptyList())
    val error = viewModel.error.observeAsState()
    val errorVisible = viewModel.errorVisible.observeAsState(false)
    val nextEnabled = viewModel.nextEnabled.observeAsState(false)
    // Runs on each recomposition with the current loading value, false until the first emission.
    showSpinner(viewModel.loading.observeAsState(false).value)

    // Left button: back wins when both callbacks are given, skip shows when only onSkip is given,
    // and -1 when neither is. The right button reads next only on step 1, and it is enabled when
    // the view model allows it or the text is not blank, so "  " with nextEnabled false stays
    // disabled.
    Scaffold(
        bottomBar = {
            OnBoardingBottomBar(
                leftText = if (onBack != null) R.string.back else if (onSkip != null) R.string.skip else -1,
                rightText = if (step == 1) R.string.next else R.string.continue_string,
                rightEnabled = nextEnabled.value || company.value.isNotBlank(),
                onBack = { (onBack ?: onSkip)?.invoke() },
                onNext = { viewModel.validateInput() },
                showSpinner = false
            )
        },
        backgroundColor = Color.Transparent
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = dimensionResource(R.dimen.margin_40))
        ) {
            OnBoardingTitle(
                modifier = Modifier.padding(vertical = dimensionResource(R.dimen.margin_20)),
                textRes = viewModel.whatsYourRes
            )
            // Visibility and text come from separate states; a null error or a null message yields
            // empty text.
            ToolTip(
                visible = errorVisible.value,
                text = error.value?.message ?: ""
            )
            OnBoardingInputField(
                modifier = Modifier.fillMaxWidth(),
                value = company.value,
                label = stringResource(viewModel.enterNameRes),
                onChange = { viewModel.onCompanyInput(it) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { viewModel.validateInput() }),
                singleLine = true,
                isError = errorVisible.value
            )
            // The dropdown is composed only while suggestions exist; clicks on models other than
            // SuggestedTitleModel do nothing.
            if (suggestions.value.isNotEmpty()) {
                DropDownSuggestionsView(
                    models = suggestions.value,
                    onViewClicked = { model ->
                        if (model is SuggestedTitleModel) viewModel.onCompanyChanged(model.title)
                    }
                )
            }
        }
    }
}
