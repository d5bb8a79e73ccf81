/*
 * Renders one suggested bowl as a card with a gradient-backed icon, the name, member and growth or
 * networking figures, a description and a pair of buttons. The joined state comes from the view
 * model's trending LiveData, which is observed as Compose state, so the card recomposes whenever
 * that list changes. Taps go back to the view model: the card and the left button call joinBowl,
 * the right button calls onJoinClicked, and the dismiss button calls dismissSuggestion. The
 * bowlType value decides whether growth figures or the networking count appear, and whether the
 * dismiss button is shown.
 */
package ui.bowls

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import app.ui.components.IconWithText
import app.ui.components.SizedStandardText
import app.ui.components.SuggestedBowlHorizontalButtons
import app.discover.bowls.ExploreBowlsViewModel
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import app.util.BowlUtils
import app.util.parseColor
import app.support.StringUtils
import images.NetworkImage
import kotlin.math.roundToInt
import app.ui.posts.dismissSuggestionButton

/**
 * showCard picks a fixed carousel width or the full width, and with bowlType 1 the stats row shows
 * growth figures. The dismiss button is added only when showCard is true and bowlType is neither 1
 * nor 2, for example the default of 0.
 */
@Composable
fun DiscoveryBowlView(
    bowl: BackendBowl,
    viewModel: ExploreBowlsViewModel,
    showCard: Boolean = true,
    bowlType: Int = 0,
    modifier: Modifier = Modifier
) {
    // The initial value is an empty list, so until the LiveData emits, isJoined is false and both
    // buttons stay enabled.
    val trendingBowlsState = viewModel.trendingLiveData.observeAsState(emptyList())
    // Reading the state value during composition subscribes this composable, so a new trending
    // list recomputes isJoined.
    val trendingBowls = unwrapBowls(trendingBowlsState)
    // The bowl counts as joined when it is in the trending list without a pending join request
    val isJoined =
        trendingBowls.any { trendingBowl ->
            bowl.id == trendingBowl.id && !BowlUtils.isPendingJoinRequestById(trendingBowl.id)
        }
    // The context is read here in composable scope because the default bowl drawable built below
    // needs it.
    val context = LocalContext.current
    // With showCard true the card has the fixed size_240 width; otherwise it stretches to its
    // parent. The height is size_250 in both cases.
    val cardModifier = if (showCard) {
        Modifier.width(dimensionResource(R.dimen.size_240))
    } else {
        Modifier.fillMaxWidth()
    }
    // The clip comes before background and clickable, so the surface colour and the ripple both
    // follow the rounded corners. A tap anywhere on the card calls joinBowl, the same call the
    // left button makes.
    Card(
        modifier =
            modifier
                .height(dimensionResource(R.dimen.size_250))
                .then(cardModifier)
                .clip(RoundedCornerShape(dimensionResource(R.dimen.margin_20)))
                .background(MaterialTheme.colors.surface)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple()
                ) { viewModel.joinBowl(bowl) }
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // This drawable-backed painter is passed as the placeholder for the network icon and
            // is remembered across recompositions.
            val bowlIconPainter =
                rememberDrawablePainter(BowlUtils.buildDefaultBowlDrawable(bowl, context))
            val bowlIconModifier =
                Modifier.fillMaxWidth().height(dimensionResource(R.dimen.size_88))
            // The gradient runs from the background's fromColor to its toColor. When
            // bowl.background is null, both parseColor calls get a null receiver.
            NetworkImage(
                bowl.iconUrl,
                bowlIconModifier.background(
                    Brush.verticalGradient(
                        listOf(
                            bowl.background?.fromColor.parseColor(),
                            bowl.background?.toColor.parseColor()
                        )
                    )
                ),
                contentScale = ContentScale.Crop,
                placeholder = bowlIconPainter
            )

            // The height cap together with the weighted Spacer at the end keeps this text block at
            // size_122, so the buttons sit at the same height on every card.
            Column(
                modifier = Modifier.heightIn(max = dimensionResource(R.dimen.size_122)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null name shows as empty text. Long names stop at two lines with an ellipsis.
                SizedStandardText(
                    modifier =
                        Modifier.fillMaxWidth()
                            .padding(
                                start = dimensionResource(R.dimen.margin_15),
                                top = dimensionResource(R.dimen.margin_5),
                                end = dimensionResource(R.dimen.margin_15)
                            ),
                    text = bowl.name.orEmpty(),
                    fontRes = R.font.avenir_bold,
                    sizeRes = R.dimen.text_size_18,
                    color = MaterialTheme.colors.onSurface,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center
                )
                Spacer(
                    modifier =
                        Modifier.height(dimensionResource(R.dimen.margin_10))
                )

                // The stats row uses 60% of the card width. SpaceBetween pushes the member group
                // to the start and the growth or networking figure to the end; a single group sits
                // at the start.
                Row(
                    modifier = Modifier.fillMaxWidth(0.6f),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // An empty member text hides the whole member group, including the growth
                    // badge.
                    val membersTxt = BowlUtils.getMemberCountText(bowl)
                    if (membersTxt.isNotEmpty()) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            IconWithText(R.drawable.ic_members, membersTxt)
                            // The "+N" badge shows only for bowlType 1 with a positive
                            // growthNumber. For example, 3.6 rounds to 4 and is formatted by
                            // formatCount after the plus sign.
                            if (bowl.growthNumber > 0 && bowlType == 1) {
                                SizedStandardText(
                                    modifier =
                                        Modifier.background(
                                            MaterialTheme.colors.background,
                                            RoundedCornerShape(50)
                                        )
                                            .padding(
                                                horizontal = dimensionResource(R.dimen.margin_3)
                                            ),
                                    text = "+${StringUtils.formatCount(
                                        bowl.growthNumber.roundToInt()
                                    )}",
                                    fontRes = R.font.avenir_demi,
                                    sizeRes = R.dimen.text_size_10,
                                    color = MaterialTheme.colors.secondary
                                )
                            }
                        }
                    }
                    // With bowlType 1 a positive growthPercentage shows rounded, for example 7.4
                    // as "7%", while zero or a negative value shows nothing. Other types show the
                    // networking count instead, when its text is not empty.
                    if (bowlType == 1) {
                        if (bowl.growthPercentage > 0) {
                            IconWithText(
                                R.drawable.ic_growth,
                                "${bowl.growthPercentage.roundToInt()}%"
                            )
                        }
                    } else {
                        val networkingTxt = BowlUtils.getNetworkingCountText(bowl)
                        if (networkingTxt.isNotEmpty()) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                IconWithText(
                                    R.drawable.ic_networking,
                                    networkingTxt
                                )
                            }
                        }
                    }
                }
                // A null description becomes empty text, shown in at most three centred lines.
                val bowlDescription = bowl.description.orEmpty()
                SizedStandardText(
                    modifier =
                        Modifier.padding(
                            horizontal = dimensionResource(R.dimen.margin_15),
                            vertical = dimensionResource(R.dimen.margin_15)
                        ),
                    text = bowlDescription,
                    fontRes = R.font.avenir_demi,
                    sizeRes = R.dimen.text_size_10,
                    color = MaterialTheme.colors.onBackground,
                    maxLines = 3,
                    textAlign = TextAlign.Center
                )
                // This Spacer takes whatever height the cap leaves after the text, pushing the
                // block to its full capped height.
                Spacer(modifier = Modifier.weight(1f))
            }

            // The label resource also picks the colours: the requested label gets the background
            // colour with grey4 text, and any other label gets purple5 with white text.
            val joinLabelRes = BowlUtils.getJoinButtonLabelRes(bowl)
            // The preview button keeps a transparent background, so only its text shows against
            // the card.
            val previewColors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent)
            val joinBackgroundColor =
                if (joinLabelRes == R.string.requested) {
                    MaterialTheme.colors.background
                } else {
                    colorResource(R.color.purple5)
                }
            val joinColors =
                ButtonDefaults.buttonColors(
                    backgroundColor = joinBackgroundColor,
                    contentColor =
                        colorResource(
                            if (joinLabelRes == R.string.requested) R.color.grey4 else R.color.white
                        ),
                    disabledBackgroundColor = MaterialTheme.colors.background,
                    disabledContentColor = colorResource(R.color.grey4)
                )
            // Once the bowl is joined, both buttons are disabled and the right one uses the
            // disabled background and grey4 colours. The left button is labelled preview but calls
            // joinBowl, while the right button shows the join label and calls onJoinClicked.
            SuggestedBowlHorizontalButtons(
                modifier =
                    Modifier.fillMaxWidth()
                        .height(dimensionResource(R.dimen.size_40))
                        .padding(horizontal = dimensionResource(R.dimen.margin_10))
                        .padding(bottom = dimensionResource(R.dimen.margin_10)),
                leftEnabled = !isJoined,
                rightEnabled = !isJoined,
                textLeft = stringResource(R.string.preview),
                textRight = stringResource(joinLabelRes),
                onLeftClick = { viewModel.joinBowl(bowl) },
                onRightClick = { viewModel.onJoinClicked(bowl) },
                leftColors = previewColors,
                rightColors = joinColors
            )
        }
        // This button is placed after the Column inside the Card, so it is drawn on top of the
        // card content.
        if (bowlType != 1 && bowlType != 2 && showCard) {
            dismissSuggestionButton(R.drawable.ic_dismiss) { viewModel.dismissSuggestion(bowl) }
        }
    }
}

/**
 * Returns the current snapshot value of the observed list. Because it is called during
 * composition, the read counts as a subscription.
 */
private fun unwrapBowls(state: State<List<BackendBowl>>): List<BackendBowl> = state.value
