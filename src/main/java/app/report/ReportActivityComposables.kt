/*
 * Supplies the report screen's centered top app bar, titled from a string resource.
 */
package app.report

import androidx.compose.runtime.Composable
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.centeredAppBarRes

object ReportActivityComposables {
    val topBar: @Composable () -> Unit = {

        centeredAppBarRes(
            titleRes = R.string.report
        )

    }

}
