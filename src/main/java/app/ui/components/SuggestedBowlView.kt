/*
 * Draws one suggested-bowl card: a round icon over a gradient, the name and description beside it,
 * a stats column under the icon, and a two-button row along the bottom. The card reads two
 * LiveData streams from ExploreBowlsViewModel. The trending list decides whether both buttons are
 * disabled, and the enabled flag drives a spinner dialog. A tap on the card or on the left button
 * calls joinBowl, and the right button calls onJoinClicked. The index argument picks the stats:
 * index 1 shows growth figures, and every other index shows a networking count.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner as LoadingDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.StyledText
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import app.discover.bowls.ExploreBowlsViewModel
import app.support.StringUtils
import app.util.formatCount
import app.util.getJoinButtonLabelRes as joinButtonTextRes
import app.util.getMemberCountText
import app.util.getNetworkingCountText
import app.util.getTintedDrawable
import app.util.parseColor
import kotlin.math.roundToInt
import com.skydoves.landscapist.glide.GlideImage

@Composable
fun SuggestedBowlView(
    bowl: BackendBowl,
    viewModel: ExploreBowlsViewModel,
    index: Int = 0
) {
    val context = LocalContext.current
    // Until the LiveData emits, the initial empty list gives no match, so the buttons start
    // enabled.
    val bowls by viewModel.trendingLiveData.observeAsState(emptyList())
    // The buttons stay disabled while this bowl is among the pending ones
    val isPending = bowls.firstOrNull { bowl.id == it.id && !StringUtils.isEmptyId(it.id) } != null
    // The flag starts as false, so no spinner is shown until the view model posts true.
    val isJoinInProgress by viewModel.enabled.observeAsState(false)
    // This is called on every recomposition with the current flag, so the dialog's visibility
    // follows the flag directly.
    LoadingDialog(isJoinInProgress)

    // Clip comes before clickable, so the ripple stays inside the rounded corners. The transparent
    // colour lets the ConstraintLayout's surface background show through.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.size_185))
            .clip(RoundedCornerShape(dimensionResource(R.dimen.margin_20)))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true)
            ) { viewModel.joinBowl(bowl) },
        color = Color.Transparent
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.surface)
        ) {
            // These five references are what each child's constrainAs block links against below.
            val (icon, name, description, button, stats) = createRefs()

            // The URL is passed as a lambda and loaded by Glide. RoundedCornerShape(50) is a
            // percent value, which makes the icon a circle. The gradient runs top to bottom from
            // fromColor to toColor. When background is null, the safe calls hand null to
            // parseColor for both ends. If loading fails, the bowl's tinted error drawable is
            // drawn instead.
            GlideImage(
                imageModel = { bowl.iconUrl },
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .size(dimensionResource(R.dimen.size_70))
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                bowl.background?.fromColor.parseColor(),
                                bowl.background?.toColor.parseColor()
                            )
                        )
                    )
                    .constrainAs(icon) {
                        // The icon is pinned 20dp in from the card's top-left corner, and the text
                        // and button columns are placed relative to it.
                        start.linkTo(parent.start, 20.dp)
                        top.linkTo(parent.top, 20.dp)
                    },
                failure = {
                    Image(
                        painter = rememberDrawablePainter(
                            bowl.getTintedDrawable(context, R.drawable.error_fish_margin_5)
                        ),
                        contentDescription = null,
                    )
                }
            )

            // Name text fills the space from 20dp past the icon's end to 20dp before the card's
            // edge, aligned with the icon's top. A null name renders as an empty string.
            StyledText(
                Modifier.constrainAs(name) {
                    linkTo(start = icon.end, end = parent.end, startMargin = 20.dp, endMargin = 20.dp)
                    top.linkTo(icon.top)
                    width = Dimension.fillToConstraints
                },
                bowl.name ?: "",
                R.font.avenir_demi,
                R.dimen.text_size_18,
                MaterialTheme.colors.onSurface,
                2
            )

            StyledText(
                Modifier.constrainAs(description) {
                    // The description uses the same horizontal bounds as the name, so both text
                    // blocks share one column. It sits 10dp below the name.
                    linkTo(start = icon.end, end = parent.end, startMargin = 20.dp, endMargin = 20.dp)
                    top.linkTo(name.bottom, 10.dp)
                    width = Dimension.fillToConstraints
                },
                bowl.description ?: "",
                R.font.avenir_demi,
                R.dimen.text_size_12,
                MaterialTheme.colors.onBackground,
                3
            )

            // The resource id is computed once and used both as the right button's label and to
            // choose its colours below.
            val actionTextRes = bowl.joinButtonTextRes()
            // The button row spans exactly the name's start and end, so it lines up with the text
            // column. It sits 15dp above the card's bottom.
            SuggestedBowlHorizontalButtons(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.size_30))
                    .constrainAs(button) {
                        bottom.linkTo(parent.bottom, 15.dp)
                        width = Dimension.fillToConstraints
                        linkTo(start = name.start, end = name.end)
                    },
                textRight = stringResource(actionTextRes),
                textLeft = stringResource(R.string.preview),
                leftEnabled = !isPending,
                rightEnabled = !isPending,
                leftColors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                rightColors = ButtonDefaults.buttonColors(
                    backgroundColor = if (actionTextRes == R.string.requested) {
                        MaterialTheme.colors.background
                    } else {
                        colorResource(R.color.purple5)
                    },
                    disabledBackgroundColor = MaterialTheme.colors.background,
                    contentColor = if (actionTextRes == R.string.requested) {
                        colorResource(R.color.grey4)
                    } else {
                        Color.White
                    },
                    disabledContentColor = colorResource(R.color.grey4)
                ),
                onLeftClick = { viewModel.joinBowl(bowl) },
                onRightClick = { viewModel.onJoinClicked(bowl) }
            )

            // The stats row is linked between the card's start and the name's start, so it centres
            // under the icon, 10dp below it.
            Row(
                modifier = Modifier.constrainAs(stats) {
                    top.linkTo(icon.bottom, 10.dp)
                    linkTo(start = parent.start, end = name.start)
                },
                horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.Top
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The members icon and text appear only when the text is non-empty, but the
                    // column itself is always composed. This keeps the growth pill below in place.
                    val membersText = bowl.getMemberCountText()
                    if (membersText.isNotEmpty()) {
                        Image(
                            modifier = Modifier.size(dimensionResource(R.dimen.size_15)),
                            painter = painterResource(R.drawable.ic_members),
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground)
                        )
                        StyledText(
                            Modifier
                                .padding(horizontal = dimensionResource(R.dimen.margin_5))
                                .padding(top = dimensionResource(R.dimen.margin_5)),
                            membersText,
                            R.font.avenir_demi,
                            R.dimen.text_size_10,
                            MaterialTheme.colors.onBackground
                        )
                    }

                    // The value goes through toInt, and the pill is drawn only for index 1 with a
                    // positive result. For example, a growth of 0 shows nothing, while 12 shows
                    // "+" followed by formatCount(12).
                    val growthNumber = bowl.growthNumber.toInt()
                    if (growthNumber > 0 && index == 1) {
                        StyledText(
                            Modifier
                                .background(MaterialTheme.colors.background, RoundedCornerShape(50))
                                .padding(horizontal = dimensionResource(R.dimen.margin_3)),
                            "+" + formatCount(growthNumber),
                            R.font.avenir_demi,
                            R.dimen.text_size_10,
                            MaterialTheme.colors.onBackground
                        )
                    }
                }

                // Index 1 swaps the second column to growth percentage. Every other index,
                // including the default 0, shows the networking count instead.
                if (index == 1) {
                    // roundToInt rounds to the nearest integer, with halves going up. So 0.4
                    // becomes 0 and the column is hidden, while 2.5 becomes 3 and shows as "3%".
                    val growthPercentage = bowl.growthPercentage.roundToInt()
                    if (growthPercentage > 0) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_5)),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                modifier = Modifier.size(dimensionResource(R.dimen.size_15)),
                                painter = painterResource(R.drawable.ic_growth),
                                contentDescription = null,
                                colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground)
                            )
                            StyledText(
                                Modifier
                                    .background(MaterialTheme.colors.background, RoundedCornerShape(50))
                                    .padding(horizontal = dimensionResource(R.dimen.margin_3)),
                                "$growthPercentage%",
                                R.font.avenir_demi,
                                R.dimen.text_size_10,
                                MaterialTheme.colors.onBackground
                            )
                        }
                    }
                } else {
                    // The networking column is skipped entirely when its text is empty, leaving
                    // only the members column in the row.
                    val networkingText = bowl.getNetworkingCountText()
                    if (networkingText.isNotEmpty()) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Image(
                                modifier = Modifier.size(dimensionResource(R.dimen.size_15)),
                                painter = painterResource(R.drawable.ic_bowl_discover_networking),
                                contentDescription = null,
                                colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground)
                            )
                            StyledText(
                                Modifier
                                    .padding(horizontal = dimensionResource(R.dimen.margin_5))
                                    .padding(top = dimensionResource(R.dimen.margin_5)),
                                networkingText,
                                R.font.avenir_demi,
                                R.dimen.text_size_10,
                                MaterialTheme.colors.onBackground
                            )
                        }
                    }
                }
            }
        }
    }
}
