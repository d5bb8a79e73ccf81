/*
 * Renders a partner job as one block in two layouts chosen by an integer mode. JobHeader uses mode
 * 0 for a larger heading view, and JobItem wraps the default mode 1 in a rounded, clickable
 * surface. JobUnit builds the layout: the logo and an optional rating on the left, then the title,
 * posted date, employer, location, salary, job type, badge labels drawn with JobLabel, and in mode
 * 1 an apply button. All text comes from the PartnerJob through its extension getters. The click
 * callback passed to JobItem is called both by the surface and by the button.
 */
package app.jobs.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PartnerJob
import com.vallevia.fishbowl.model.getBadges
import com.vallevia.fishbowl.model.getCurrencySymbol
import com.vallevia.fishbowl.model.getPostedDate
import com.vallevia.fishbowl.model.isEasyApply
import com.vallevia.fishbowl.model.getLogo
import com.vallevia.fishbowl.model.getSalaryRange
import com.vallevia.fishbowl.model.getSalarySourceRes
import com.vallevia.fishbowl.model.getTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.StandardButton
import components.SizedStringResText
import components.StandardText
import app.image.AsyncImage as RemoteImage

/**
 * Shows a job with the large mode 0 layout and no click handling, since onClick keeps its empty
 * default.
 */
@Composable
fun JobHeader(
    job: PartnerJob,
    modifier: Modifier = Modifier,
) = JobUnit(
    partnerJob = job,
    mode = 0,
    modifier = modifier,
)

/**
 * Makes the whole job clickable. The ripple is drawn inside the rounded clip because clip comes
 * before clickable in the modifier chain. The interaction source is remembered so it survives
 * recomposition.
 */
@Composable
fun JobItem(
    job: PartnerJob,
    modifier: Modifier = Modifier,
    onClick: (PartnerJob) -> Unit = {},
) = Surface(
    modifier = modifier
        .clip(RoundedCornerShape(dimensionResource(R.dimen.size_20)))
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
            onClick = { onClick(job) }
        ),
    color = MaterialTheme.colors.surface,
) {
    // Uses the default mode 1, so the apply button is shown. The button calls the same onClick as
    // the surface, so both report the same job.
    JobUnit(
        partnerJob = job,
        onClick = onClick,
    )
}

/**
 * Draws an empty card with the same corner radius and surface colour as JobItem, and shows no job
 * data.
 */
@Composable
fun JobItemShimmer() = Card(
    modifier = Modifier.fillMaxWidth(),
    shape = RoundedCornerShape(dimensionResource(R.dimen.size_20)),
    backgroundColor = MaterialTheme.colors.surface,
    content = { }
)

/**
 * Draws a coloured pill with zero elevation. Its label text is always white, whatever background
 * colour is passed.
 */
@Composable
fun JobLabel(
    label: String,
    color: Color,
) = Card(
    shape = RoundedCornerShape(dimensionResource(R.dimen.size_15)),
    backgroundColor = color,
    elevation = 0.dp,
) {
    Box {
        // The label is centred in the Box and padded on all sides, so the pill's size follows the
        // text length.
        SizedStringResText(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_12),
                    vertical = dimensionResource(R.dimen.margin_4),
                ),
            text = label,
            typefaceRes = R.font.avenir_demi,
            textSizeRes = R.dimen.text_size_12,
            colorRes = R.color.white,
        )
    }
}

// mode 0 shows the posted date above the job and a larger logo and title;
// mode 1 shows the posted date beside the title and adds the apply button.
@Composable
fun JobUnit(
    partnerJob: PartnerJob,
    modifier: Modifier = Modifier,
    mode: Int = 1,
    onClick: (PartnerJob) -> Unit = {},
) {
    // Read once here because getPostedDate needs a Context, and either mode may call it.
    val context = LocalContext.current

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.margin_10)),
    ) {

        // In mode 0 the posted date sits right-aligned on its own line above the logo row. Mode 1
        // instead places it in the title row further down.
        if (mode == 0) {

            StandardText(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_10),
                        vertical = dimensionResource(R.dimen.margin_10),
                    ),
                text = partnerJob.getPostedDate(context),
                typefaceRes = R.font.avenir_medium,
                textSizeRes = R.dimen.text_size_12,
                color = MaterialTheme.colors.onSurface,
            )

            Spacer(Modifier.height(dimensionResource(R.dimen.margin_10)))
        }

        // Two columns side by side: logo and rating on the left, all text details on the right,
        // separated by a fixed spacer.
        Row {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // If getLogo returns null or an empty string, the bundled empty-employer drawable
                // is used, so the image slot is always filled.
                RemoteImage(
                    when {
                        !partnerJob.getLogo().isNullOrEmpty() -> partnerJob.getLogo()
                        else -> R.drawable.ic_empty_employer_logo
                    },
                    modifier = Modifier
                        .size(
                            dimensionResource(
                                when (mode) {
                                    // Mode 0 uses the 60-size logo and mode 1 the 40-size one,
                                    // matching the larger title text of mode 0.
                                    0 -> R.dimen.size_60
                                    1 -> R.dimen.size_40
                                    else -> -1
                                }
                            )
                        )
                        .clip(CircleShape),
                    contentDescription = null,
                )
                when {
                    // A missing header or missing rating counts as 0.0, so the rating line appears
                    // only for a strictly positive value. For example, a rating of 4.2 shows "4.2
                    // ★", while 0.0 or null shows nothing.
                    partnerJob.jobHeader?.rating ?: 0.0 > 0.0 -> {
                        Spacer(Modifier.height(dimensionResource(R.dimen.margin_5)))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The non-null assertion holds here because the branch above is taken
                            // only when jobHeader is non-null and has a rating above zero.
                            StandardText(
                                text = "${partnerJob.jobHeader!!.rating} ★",
                                typefaceRes = R.font.avenir_bold,
                                textSizeRes = R.dimen.text_size_10,
                                color = MaterialTheme.colors.primary,
                            )
                        }
                    }
                    else -> Unit
                }
            }

            Spacer(Modifier.width(dimensionResource(R.dimen.margin_10)))

            Column {
                // Title row. In mode 1 it also holds the posted date, pushed to the far end by a
                // weighted spacer.
                Row(modifier = Modifier.fillMaxWidth()) {
                    StandardText(
                        modifier = Modifier.fillMaxWidth(
                            fraction = when (mode) {
                                // The title takes a fraction of the row's width. Mode 0 takes 85%,
                                // because it has no date beside it. Mode 1 takes 65%, which leaves
                                // room for the date after the weighted spacer.
                                0 -> .85f
                                else -> .65f
                            }
                        ),
                        text = partnerJob.getTitle(),
                        typefaceRes = R.font.avenir_bold,
                        textSizeRes = when (mode) {
                            0 -> R.dimen.text_size_20
                            1 -> R.dimen.text_size_15
                            else -> -1
                        },
                        color = MaterialTheme.colors.onBackground,
                    )

                    if (mode == 1) {
                        // The weighted spacer takes whatever width the title leaves, so the date
                        // ends up flush with the row's end.
                        Spacer(Modifier.weight(1f))
                        StandardText(
                            modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_20)),
                            text = partnerJob.getPostedDate(context),
                            typefaceRes = R.font.avenir_medium,
                            textSizeRes = R.dimen.text_size_12,
                            color = MaterialTheme.colors.onSurface,
                        )
                    } else {
                        // In mode 0 a fixed gap replaces the date, which was already drawn above.
                        Spacer(Modifier.width(dimensionResource(R.dimen.margin_20)))
                    }
                }

                Spacer(Modifier.height(dimensionResource(R.dimen.margin_5)))

                // The employer name falls back in turn from the employer object to the name stored
                // from search, then to an empty string. Because of this the text is never null,
                // even when jobHeader is missing.
                StandardText(
                    text = partnerJob.jobHeader?.employer?.name
                        ?: partnerJob.jobHeader?.employerNameFromSearch
                        ?: "",
                    textSizeRes = R.dimen.text_size_15,
                    typefaceRes = R.font.avenir_demi,
                    color = MaterialTheme.colors.onBackground,
                )

                Spacer(Modifier.height(dimensionResource(R.dimen.margin_12)))

                // orEmpty turns a missing header or location into an empty line instead of null
                // text.
                StandardText(
                    text = partnerJob.jobHeader?.locationName.orEmpty(),
                    textSizeRes = R.dimen.text_size_12,
                    typefaceRes = R.font.avenir_demi,
                    color = MaterialTheme.colors.onSurface,
                )

                Spacer(Modifier.height(dimensionResource(R.dimen.margin_12)))

                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The salary text and its source label are added only when hasSalaryEstimate
                    // is exactly true. A null header or a false flag skips them, and the job type
                    // moves to the start of the row.
                    if (partnerJob.jobHeader?.hasSalaryEstimate == true) {

                        // The currency symbol is put directly in front of the range string, with
                        // no space between them.
                        StandardText(
                            text = partnerJob.getCurrencySymbol() + partnerJob.getSalaryRange(),
                            textSizeRes = R.dimen.text_size_15,
                            typefaceRes = R.font.avenir_bold,
                            color = MaterialTheme.colors.onSurface,
                        )

                        // The weights of this spacer and the next one (0.05 and 0.08) together
                        // with the trailing 0.1 spacer split the leftover width. Each of these two
                        // spacers also has a maximum width set.
                        Spacer(
                            Modifier
                                .widthIn(max = dimensionResource(R.dimen.margin_15))
                                .weight(0.05f)
                        )

                        // getSalarySourceRes supplies a string resource id, which is resolved
                        // here. maxLines 1 keeps the row at one line.
                        StandardText(
                            text = stringResource(partnerJob.getSalarySourceRes()),
                            typefaceRes = R.font.avenir_demi,
                            textSizeRes = R.dimen.text_size_12,
                            color = MaterialTheme.colors.onSurface,
                            maxLines = 1,
                        )

                        Spacer(
                            Modifier
                                .widthIn(max = dimensionResource(R.dimen.margin_25))
                                .weight(0.08f)
                        )
                    }

                    // Only the first jobType entry is shown. A null header, a null list or an
                    // empty list all give an empty string.
                    StandardText(
                        text = partnerJob.jobHeader?.jobType?.firstOrNull().orEmpty(),
                        textSizeRes = R.dimen.text_size_12,
                        typefaceRes = R.font.avenir_demi,
                        color = MaterialTheme.colors.onSurface,
                        maxLines = 1,
                    )

                    // When the salary block is absent, this weighted spacer is the only weighted
                    // child, so it takes all of the leftover width.
                    Spacer(Modifier.weight(0.1f))
                }

                Spacer(Modifier.height(dimensionResource(R.dimen.margin_10)))

                // Badge labels are laid out in one row, with a fixed gap between them.
                Row(horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_5))) {
                    partnerJob.getBadges().forEach {
                        val messageTextRes = it.messageTextRes
                        val color = it.color
                        // A badge is drawn only when it has both a message resource and a colour
                        // resource. A badge missing either one is skipped and adds no gap.
                        when {
                            messageTextRes != null && color != null -> JobLabel(
                                stringResource(messageTextRes),
                                colorResource(color)
                            )
                            else -> Unit
                        }
                    }
                }

                Spacer(Modifier.height(dimensionResource(R.dimen.margin_20)))

                // The action row has content only in mode 1. In mode 0 it stays empty, but the
                // 20-size spacer above is still added.
                Row {
                    when (mode) {
                        1 -> {
                            // The weighted spacer pushes the fixed 100 by 30 button to the end of
                            // the row.
                            Spacer(Modifier.weight(1f))

                            // Empty content padding and transparent button colours let the inner
                            // Box fill the whole button and supply its background. Easy apply jobs
                            // get no border. Other jobs get a 2-size border in the primary colour.
                            StandardButton(
                                onClick = { onClick(partnerJob) },
                                modifier = Modifier.size(
                                    width = dimensionResource(R.dimen.size_100),
                                    height = dimensionResource(R.dimen.size_30),
                                ),
                                shape = RoundedCornerShape(dimensionResource(R.dimen.size_20)),
                                border = if (partnerJob.isEasyApply()) null else BorderStroke(
                                    dimensionResource(R.dimen.size_2),
                                    MaterialTheme.colors.primary,
                                ),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = Color.Transparent,
                                    contentColor = colorResource(R.color.white),
                                ),
                                contentPadding = PaddingValues(),
                            ) {
                                Box(
                                    modifier = when {
                                        // Easy apply jobs get a horizontal gradient between two
                                        // colour resources, and other jobs get the plain surface
                                        // colour. fillMaxSize then stretches the chosen background
                                        // over the button.
                                        partnerJob.isEasyApply() -> Modifier.background(
                                            Brush.horizontalGradient(
                                                listOf(
                                                    colorResource(R.color.purple5),
                                                    colorResource(R.color.reactionSmartColor),
                                                )
                                            )
                                        )
                                        else -> Modifier.background(MaterialTheme.colors.surface)
                                    }.fillMaxSize()
                                ) {
                                    StandardText(
                                        modifier = Modifier.align(Alignment.Center),
                                        text = when {
                                            // The label and its colour follow isEasyApply as well.
                                            // Easy apply jobs show the easy apply text in white,
                                            // and other jobs show the view text in onSurface.
                                            partnerJob.isEasyApply() -> stringResource(R.string.easy_apply)
                                            else -> stringResource(R.string.view)
                                        },
                                        typefaceRes = R.font.avenir_bold,
                                        textSizeRes = R.dimen.text_size_12,
                                        color = if (partnerJob.isEasyApply()) Color.White else MaterialTheme.colors.onSurface,
                                    )
                                }
                            }

                            // Keeps the button away from the row's end by a fixed gap.
                            Spacer(Modifier.width(dimensionResource(R.dimen.size_15)))
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}
