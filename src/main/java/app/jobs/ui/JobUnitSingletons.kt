package app.jobs.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.ui.components.shimmer
import com.vallevia.fishbowl.R

object JobUnitSingletons {
    // Loading skeleton for a job unit: shimmering placeholders laid out like the real card.
    @JvmField
    var lambda1: @Composable () -> Unit = {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.margin_10))
        ) {
            // There is one reference per placeholder, and each is bound through constrainAs below;
            // every item except the image positions its start against imgRef's end.
            val (
                imgRef,
                title,
                location,
                followers,
                lastApplied,
                timeAgo,
                statuses,
                applied,
            ) = createRefs()
            // The image placeholder has an empty constraint block, so ConstraintLayout leaves it
            // at the parent's top-start corner. RoundedCornerShape(50) is a percentage, which
            // turns the square into a circle, and clip comes before background so the grey fill is
            // cut to that circle.
            Spacer(
                Modifier
                    .size(dimensionResource(R.dimen.size_40))
                    .shimmer(900)
                    .clip(RoundedCornerShape(50))
                    .background(colorResource(R.color.grey4))
                    .constrainAs(imgRef) {}
            )
            // The title bar has a start link but no top link, so it sits at the top edge, level
            // with the image, and the bars below chain from its bottom.
            Spacer(
                Modifier
                    .size(dimensionResource(R.dimen.size_160), dimensionResource(R.dimen.size_15))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.size_4)))
                    .background(MaterialTheme.colors.surface)
                    .constrainAs(title) { start.linkTo(imgRef.end, margin = 10.dp) }
            )
            Spacer(
                Modifier
                    .size(dimensionResource(R.dimen.size_130), dimensionResource(R.dimen.size_15))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.size_4)))
                    .background(MaterialTheme.colors.surface)
                    .constrainAs(location) {
                        start.linkTo(imgRef.end, margin = 10.dp)
                        // The vertical chain runs from the title to location 5dp lower, followers
                        // 5dp lower, lastApplied 20dp lower, the timeAgo row 12dp lower, statuses
                        // 12dp lower and the button row 20dp lower. Moving one item shifts every
                        // item linked beneath it.
                        top.linkTo(title.bottom, margin = 5.dp)
                    }
            )
            Spacer(
                Modifier
                    .size(dimensionResource(R.dimen.size_80), dimensionResource(R.dimen.size_15))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.size_4)))
                    .background(MaterialTheme.colors.surface)
                    .constrainAs(followers) {
                        start.linkTo(imgRef.end, margin = 10.dp)
                        top.linkTo(location.bottom, margin = 5.dp)
                    }
            )
            Spacer(
                Modifier
                    .size(dimensionResource(R.dimen.size_120), dimensionResource(R.dimen.size_15))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.size_4)))
                    .background(MaterialTheme.colors.surface)
                    .constrainAs(lastApplied) {
                        start.linkTo(imgRef.end, margin = 10.dp)
                        top.linkTo(followers.bottom, margin = 20.dp)
                    }
            )
            Row(
                Modifier.constrainAs(timeAgo) {
                    start.linkTo(imgRef.end, margin = 10.dp)
                    top.linkTo(lastApplied.bottom, margin = 12.dp)
                },
                Arrangement.spacedBy(5.dp),
                Alignment.Top,
            ) {
                // This draws indices 0 through 2 inclusive, so three equal bars 5dp apart. The
                // loop tests for the end only after drawing, so the first <= last guard is what
                // would skip it on an empty range.
                val first = 0
                val last = 2
                if (first <= last) {
                    var i = first
                    while (true) {
                        val index = i
                        Spacer(
                            Modifier
                                .size(dimensionResource(R.dimen.size_50), dimensionResource(R.dimen.size_15))
                                .clip(RoundedCornerShape(dimensionResource(R.dimen.size_4)))
                                .background(MaterialTheme.colors.surface)
                        )
                        if (index != last) {
                            i++
                        } else {
                            break
                        }
                    }
                }
            }
            Row(
                Modifier.constrainAs(statuses) {
                    start.linkTo(imgRef.end, margin = 10.dp)
                    top.linkTo(timeAgo.bottom, margin = 12.dp)
                },
                Arrangement.spacedBy(5.dp),
                Alignment.Top,
            ) {
                val first = 0
                val last = 2
                if (first <= last) {
                    var i = first
                    while (true) {
                        val index = i
                        // Index 0 takes the wider size_80 width and indices 1 and 2 take size_50,
                        // so the row shows one long pill followed by two short ones, each with
                        // fully rounded ends.
                        Spacer(
                            Modifier
                                .size(
                                    dimensionResource(if (index == 0) R.dimen.size_80 else R.dimen.size_50),
                                    dimensionResource(R.dimen.size_15)
                                )
                                .clip(RoundedCornerShape(50))
                                .background(MaterialTheme.colors.surface)
                        )
                        if (index != last) {
                            i++
                        } else {
                            break
                        }
                    }
                }
            }
            // fillToConstraints stretches the row from the image's end to the parent's end, which
            // gives the weighted spacer room to grow.
            Row(
                Modifier
                    .fillMaxHeight()
                    .constrainAs(applied) {
                        start.linkTo(imgRef.end, margin = 10.dp)
                        end.linkTo(parent.end)
                        top.linkTo(statuses.bottom, margin = 20.dp)
                        width = Dimension.fillToConstraints
                    },
                Arrangement.Start,
                Alignment.Top,
            ) {
                // This spacer takes all the remaining width, which pushes the button placeholder
                // to the row's right end.
                Spacer(Modifier.weight(1f))
                // Like the image, this is a grey shimmering element; the text bars use the surface
                // colour and have no shimmer call.
                Spacer(
                    Modifier
                        .size(dimensionResource(R.dimen.size_90), dimensionResource(R.dimen.size_30))
                        .shimmer(900)
                        .clip(RoundedCornerShape(50))
                        .background(colorResource(R.color.grey4))
                )
            }
        }
    }

    /**
     * Returns whatever lambda1 holds at the moment of the call, so a later reassignment of the
     * field is seen by later callers.
     */
    fun getLambda1(): @Composable () -> Unit {
        return lambda1
    }
}
