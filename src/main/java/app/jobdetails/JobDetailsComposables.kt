/*
 * Holds a composable lambda that draws a centered app bar titled with the job detail string and
 * zero elevation.
 */
package app.jobdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.centeredAppBar

object JobDetailsComposables {

    val jobDetailTitleContent: (@Composable () -> Unit) = {
        centeredAppBar(title = stringResource(id = R.string.job_detail), elevation = 0.dp)
    }
}
