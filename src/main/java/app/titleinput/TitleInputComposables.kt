/*
 * Holds a composable lambda that draws the onboarding registration indicator with fixed progress
 * values and a top margin taken from a dimension resource. The object's init block assigns the
 * lambda, so it is set before any caller can read it.
 */
package app.titleinput

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.OnBoardingProgress
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingRegistrationIndicator as drawRegistrationIndicator

object TitleInputComposables {

    lateinit var titleInputLambda: @Composable () -> Unit

    init {
        titleInputLambda = {
            val progress = OnBoardingProgress(1f, 0.3f)
            drawRegistrationIndicator(
                modifier = Modifier.padding(
                    top = dimensionResource(id = R.dimen.margin_20)
                ),
                progressData = progress
            )
        }
    }
}
