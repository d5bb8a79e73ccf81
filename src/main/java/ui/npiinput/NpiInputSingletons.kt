/*
 * Holds two private composable lambdas for the NPI input screen. One draws the onboarding
 * registration indicator with fixed progress values, and the other draws a centered help text.
 */
package ui.npiinput

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.util.dimensionSp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.OnBoardingProgress
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingRegistrationIndicator as drawRegistrationIndicator

/**
 * The progress values are fixed here, not read from state. The vertical padding comes from a
 * dimension resource and the horizontal padding is zero.
 */
private val onboardingProgressContent: @Composable () -> Unit = {
        val modifier =  Modifier
            .padding(horizontal = 0.dp, vertical = dimensionResource(R.dimen.margin_20))

        val onboardingProgress = OnBoardingProgress(
            1f,
            0.25f,
            0f
        )

    drawRegistrationIndicator(modifier, onboardingProgress)
}

/**
 * Has a RowScope receiver, so it can only be invoked inside a Row. The text is aqua, in a demi
 * font, with its sp size taken from a dimension resource.
 */
private val helpTextContent: @Composable RowScope.() -> Unit = {

    val textStyle = TextStyle(
        color = colorResource(id = R.color.aqua),
        fontSize = dimensionSp(id = R.dimen.text_size_15),
        fontFamily = FontFamily(Font(R.font.avenir_demi)),
        textAlign = TextAlign.Center)
    Text(
        text = stringResource(R.string.i_am_unable_to_find_my_npi),
        style = textStyle,
        )
}
