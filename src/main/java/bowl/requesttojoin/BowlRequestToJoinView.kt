/*
 * Shows a scrolling list of join settings, each bound to a LiveData on BowlRequestToJoinViewModel.
 * The top-level composable shows a spinner while loading is true and places the content in a
 * Scaffold with an empty top bar. The content reads four boolean LiveData values, and each
 * RequestToJoinSwitch calls a view model setter with the opposite of the value it last observed.
 * The PushSwitch does not toggle its own value: it calls onSetUpQuestionClicked, and its checked
 * state follows multipleChoiceEnabled.
 */
package bowl.requesttojoin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.shape.RoundedCornerShape
import app.ui.components.RequestToJoinSwitch
import app.ui.components.PushSwitch
import app.ui.components.StringResSizedText
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import java.util.Locale

@Composable
fun BowlRequestToJoinView(viewModel: BowlRequestToJoinViewModel) {
    // The initial value of false keeps the spinner hidden until loading emits for the first time.
    val isLoading by viewModel.loading.observeAsState(initial = false)
    showSpinner(isLoading)

    Scaffold(
        topBar = {},
        content = {
            viewModel.showRequestToJoinContent()
        }
    )
}

@Composable
private fun BowlRequestToJoinViewModel.showRequestToJoinContent() {
    // The initial value only applies before the LiveData emits, so the elvis falls back to false
    // when a LiveData holds null. The request-to-join switch is bound to isPublic.
    val requestToJoin = this.isPublic.observeAsState(initial = false).value ?: false
    val shouldRequestPhoto = this.shouldRequestPhoto.observeAsState(initial = false).value ?: false
    val joinReasonRequired = this.joinReasonRequired.observeAsState(initial = false).value ?: false
    val multipleChoiceEnabled = this.multipleChoiceEnabled.observeAsState(initial = false).value ?: false

    Column(
        modifier = Modifier
            .padding(
            horizontal = dimensionResource(id = R.dimen.margin_15),
            vertical = dimensionResource(id = R.dimen.margin_20)
        )
            .verticalScroll(rememberScrollState())
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_20))) {
        Surface(shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_20))) {
            Column {
                // The onClick captures the value from the current recomposition: when checked is
                // true it calls setJoinMode(false). The switch only redraws once the view model
                // updates isPublic and the LiveData emits.
                RequestToJoinSwitch(checked = requestToJoin, titleRes = R.string.request_to_join, iconRes = R.drawable.ic_request_to_join_vec, onClick = {
                    setJoinMode(!requestToJoin)
                })
                RequestToJoinSwitch(checked = shouldRequestPhoto, titleRes = R.string.request_for_photo, iconRes = R.drawable.ic_request_for_photo, onClick = { setShouldRequestPhoto(!shouldRequestPhoto) })
                // The subtitle follows the current value: R.string.required when the switch is on,
                // R.string.not_required when it is off.
                RequestToJoinSwitch(checked = joinReasonRequired, titleRes = R.string.why_would_you_like_to_join_upper_case_first_letter, subtitleRes = if (joinReasonRequired) R.string.required else R.string.not_required, iconRes = R.drawable.ic_why_would_you_like_to_join, onClick = { setJoinReasonRequired(!joinReasonRequired) })
            }
        }
        Column(modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.margin_10))) {
            StringResSizedText(
                modifier = Modifier
                    .padding(vertical = dimensionResource(id = R.dimen.margin_7),
                        horizontal = dimensionResource(id = R.dimen.margin_5)),
                text = stringResource(id = R.string.approval_setting).uppercase(
                    Locale.ROOT),
                fontId = R.font.avenir_demi,
                sizeRes = R.dimen.text_size_12,
                colorName = R.color.grey4
            )
            Surface(shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_20))) {
                // Clicking delegates to onSetUpQuestionClicked and does not negate
                // multipleChoiceEnabled. The subtitle shows _on or _off from the observed value.
                PushSwitch(checked = multipleChoiceEnabled, titleRes = R.string.custom_multiple_choice, subtitleRes = if (multipleChoiceEnabled) R.string._on else R.string._off, iconRes = R.drawable.ic_custom_multiple_choice, onClick = {onSetUpQuestionClicked()})
            }
        }
    }
}
