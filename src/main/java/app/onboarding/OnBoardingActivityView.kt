/*
 * Lays out the onboarding screen as a single column that holds the router driven by the given view
 * model.
 */
package app.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun OnBoardingActivityView(viewModel: RegistrationViewModel) {

    Column(modifier = Modifier) {
        OnBoardingScreenRouter(viewModel)
    }
}
