/*
 * Renders the job details screen from a JobDetailsViewModel. JobDetailsView puts a Scaffold with a
 * title bar around a surface column with rounded top corners, and that column hosts
 * JobDetailsContent. The content observes the view model's partner job LiveData and shows a
 * scrolling header and description. On top of these it lays a gradient fade and an apply button
 * pinned to the bottom. The button label follows the current job, and a click calls onApply on the
 * view model.
 */
package app.jobdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.jobs.ui.JobHeader
import app.ui.components.StringResStandardText
import app.util.toBulletedText
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PartnerJob
import com.vallevia.fishbowl.model.isEasyApply
import com.vallevia.fishbowl.ui.activities.onboarding.components.StandardButton

// region Content
@Composable
fun JobDetailsContent(
    viewModel: JobDetailsViewModel,
    modifier: Modifier = Modifier
) {
    // Starts from an empty PartnerJob so the screen can draw before the LiveData emits; each
    // emission recomposes everything that reads partnerJob.value.
    val partnerJob = viewModel.partnerJobFlow().observeAsState(PartnerJob())

    // The Box stacks its children in declaration order, so the scrolling column sits underneath
    // and the fade and button are drawn over its bottom edge.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The margin_150 bottom padding lets the end of the description scroll up past the
        // overlaid fade and button; without it the last lines could stay hidden beneath them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(bottom = dimensionResource(id = R.dimen.margin_150)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // JobHeader receives the current job value, so it recomposes with each new emission.
            JobHeader(partnerJob.value)

            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_30)))

            // The factory builds the TextView once. The update lambda runs on first composition
            // and again whenever partnerJob.value changes, because it reads that state. When
            // jobData or description is null, the text is set to null, which a TextView shows as
            // empty.
            AndroidView(
                factory = JobDescriptionFactory,
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_20)),
                update = { textView ->
                    textView.text = partnerJob.value.jobData?.description?.let { it.toBulletedText() }
                }
            )
        }

        //fading effect near button
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.size_140))
                .align(Alignment.BottomCenter)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            MaterialTheme.colors.surface.copy(alpha = 0.0f),
                            MaterialTheme.colors.surface
                        )
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {

        }

        // The button is declared after the fade Box, so it draws above the gradient. Its
        // transparent background and zero content padding leave its area to the inner gradient
        // Box.
        StandardButton(
            onClick = { viewModel.onApply() },
            modifier = Modifier
                .padding(bottom = dimensionResource(id = R.dimen.margin_30))
                .align(Alignment.BottomCenter)
                .size(
                    width = dimensionResource(id = R.dimen.size_150),
                    height = dimensionResource(id = R.dimen.size_60)
                ),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_100)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                contentColor = colorResource(R.color.white)
            ),
            contentPadding = PaddingValues(
                horizontal = 0.dp,
                vertical = 0.dp
            )
        ) {
            // The label is chosen during composition, so it switches between easy_apply and
            // apply_now text when a new job arrives.
            val stringRes =
                if (partnerJob.value.isEasyApply()) R.string.easy_apply
                else R.string.apply_now

            // This Box fills the button and paints a top-to-bottom gradient from purple5 to
            // reactionSmartColor behind the label.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                colorResource(R.color.purple5),
                                colorResource(R.color.reactionSmartColor)
                            )
                        )
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The label is centred in the gradient Box whatever the button's size.
                StringResStandardText(
                    modifier = Modifier.align(Alignment.Center),
                    textResId = stringRes,
                    fontId = R.font.avenir_bold,
                    fontSizeId = R.dimen.text_size_15,
                    fontColorId = R.color.white,
                )
            }
        }
    }
}
// endregion

// region Views
@Composable
fun JobDetailsView(viewModel: JobDetailsViewModel, modifier: Modifier = Modifier) {
    // The Scaffold supplies the title bar and background colour, and passes its inner padding to
    // the content lambda as it.
    Scaffold (
        topBar = {
            JobDetailsComposables.jobDetailTitleContent()
        },
        backgroundColor = MaterialTheme.colors.background
    ) {
        // padding(it) comes after clip and background, so the rounded surface also covers the
        // scaffold's padding area while the content itself is inset by it.
        Column(
            Modifier
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        topStart = dimensionResource(id = R.dimen.size_20),
                        topEnd = dimensionResource(id = R.dimen.size_20)
                    )
                )
                .background(
                    color = MaterialTheme.colors.surface
                )
                .padding(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The caller's modifier goes to JobDetailsContent's outer Box, not to this Column.
            JobDetailsContent(viewModel, modifier)
        }
    }
}
// endregion
