/*
 * Shows the screen for editing a user's dorraVio selections by wrapping PracticeAreaView. It fills
 * the view with the user's picked areas, crowd id and division, and routes the view's callbacks to
 * EditDorraVioViewModel. Saving sends a profile update through the view model, and continuing
 * closes the activity.
 */
package app.dorravio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import onboarding.practicearea.PracticeAreaListener
import onboarding.practicearea.PracticeAreaViewModel
import onboarding.practicearea.PracticeAreaView

@Composable
fun EditDorraVioView(
    user: User?,
    viewModel: EditDorraVioViewModel
) {
    // Observe the enabled/disabled state and show loading spinner
    showSpinner(viewModel.enabled.observeAsState(initial = false).value)

    // Remember the PracticeAreaViewModel state
    val practiceAreaState = remember {
        // Built once inside remember, so later recompositions with a different user keep the first
        // values; a null user gives an empty list and empty ids.
        mutableStateOf(
            PracticeAreaViewModel(
                pickedAreas = user?.dorraVio ?: listOf(),
                industryId = user?.crowdId ?: "",
                divisionId = user?.division ?: "",
                listener = object : PracticeAreaListener {
                    override fun onContinue() {
                        viewModel.finishActivity()
                    }

                    override fun onAreasSaved(dorraVio: List<String>) {
                        viewModel.saveDorraVio(dorraVio)
                    }
                }
            )
        )
    }

    // Display the practice area screen
    PracticeAreaView(practiceAreaState.value, step = 1)
}
