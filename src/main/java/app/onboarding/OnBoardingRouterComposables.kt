/*
 * Provides two composable lambdas for onboarding routing: one shows the authorization screen built
 * from the shared AuthorizationHolder data, the other draws the registration indicator below a top
 * margin.
 */
package app.onboarding

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavBackStackEntry
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.OnBoardingProgress
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingRegistrationIndicator as drawRegistrationIndicator

object OnBoardingRouterComposables {

    /**
     * Reads the holder's current data each time it runs, and ignores the back stack entry it
     * receives.
     */
    val routerContent: @Composable (NavBackStackEntry) -> Unit =
        { AuthorizationScreen(AuthorizationHolder.authorizationData) }

    // Registration indicator shown fully filled.
    val progressContent: @Composable () -> Unit =
        {
            OnBoardingProgress(1f, 1f, 0.5f).let {
                // Aliased OnBoardingRegistrationIndicator; it gets the progress built just above.
                drawRegistrationIndicator(
                    Modifier.padding(top = dimensionResource(id = R.dimen.margin_20)),
                    it
                )
            }
        }
}
