/*
 * Keeps reusable Compose content for the set-up question screen as stored lambdas: a centred
 * button label and a centred app bar title. Callers can pass them directly as slot parameters.
 */
package app.setupquestion

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.ui.components.StringResStandardText
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.centeredAppBarRes

object SetUpQuestionComposables {

    /**
     * The RowScope receiver lets this be used as a row-style content slot. The Column centres the
     * single label both ways, with margin_40 horizontal and margin_12 vertical padding read from
     * resources during composition.
     */
    val defaultButtonLambda: @Composable RowScope.() -> Unit = {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val spaceMargin12 = dimensionResource(id = R.dimen.margin_12)
            StringResStandardText(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = R.dimen.margin_40),
                    vertical = spaceMargin12
                ),
                stringRes = R.string.set_up_question,
                fontRes = R.font.avenir_demi,
                textSizeRes = R.dimen.text_size_18,
                colorRes = R.color.white
            )
        }
    }

    /**
     * Builds the app bar with the approval_settings string as its centred title.
     */
    val approvalSettingsLambda: @Composable () -> Unit = {
        centeredAppBarRes(R.string.approval_settings)
    }
}
