/*
 * Renders a poll inside a feed post from a PollViewModel. FeedPostPoll observes the view model's
 * LiveData for the answers, poll state, total votes, voted flag and countdown. It draws one
 * VoteOption per answer that has text, then a footer with the vote count and a time label built by
 * getPollDelay. Each VoteOption draws a filled bar whose width follows the answer's percentage.
 * Its clicks are passed to voteFor only while the state is PollState.None. Bars and percent labels
 * animate over 600 ms when hasVoted is true; otherwise they appear at once.
 */
package callarix

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.SizedStandardText
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.DateModel
import com.vallevia.fishbowl.model.PollPostAnswer
import kotlin.math.roundToInt

@Composable
fun FeedPostPoll(viewModel: PollViewModel) {
    // The initial values passed to observeAsState are what the first composition shows until each
    // LiveData emits.
    val pollAnswers by viewModel.pollAnswersLive.observeAsState(emptyList())
    val pollState by viewModel.stateLive.observeAsState(PollState.None)
    val totalVotes by viewModel.totalVotesLive.observeAsState(0)
    val hasVoted by viewModel.hasVotedLive.observeAsState(false)
    // An all-zero countdown makes getPollDelay show the final results label until a real countdown
    // arrives.
    val countdown by viewModel.countdownLive.observeAsState(DateModel(0, 0, 0, 0))

    Column(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_5)),
        horizontalAlignment = Alignment.Start
    ) {
        // An answer with null text is skipped entirely, and a null didVote is treated as not
        // selected.
        pollAnswers?.forEach {
            it.text?.let { text ->
                VoteOption(
                    text = text,
                    selected = it.didVote ?: false,
                    hasVoted = hasVoted,
                    percent = viewModel.percentageOf(it.totalVotes),
                    pollPostState = pollState
                ) {
                    // The answer object itself is handed back to the view model; VoteOption calls
                    // this only while the poll state is None.
                    viewModel.voteFor(it)
                }
            }
        }

        Spacer(
            Modifier
                .height(dimensionResource(id = R.dimen.margin_15))
        )

        Row(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.margin_20)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null total falls back to 0, used both to pick the plural form and as the number
            // shown.
            SizedStandardText(
                text = pluralStringResource(id = R.plurals.votes, totalVotes ?: 0, totalVotes ?: 0),
                fontId = R.font.avenir_bold,
                sizeId = R.dimen.text_size_12,
                color = colorResource(
                    id = R.color.grey4
                )
            )
            Spacer(
                Modifier
                    .width(dimensionResource(id = R.dimen.margin_10))
            )
            // Once the state is Voted, the time label switches to the bold font and the primary
            // colour.
            val pollDelay = getPollDelay(countdown)
            SizedStandardText(
                text = pollDelay,
                fontId = if (pollState is PollState.Voted) R.font.avenir_bold else R.font.avenir_demi,
                sizeId = R.dimen.text_size_12,
                color = if (pollState is PollState.Voted) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface
            )
        }
    }
}

@Composable
fun VoteOption(
    text: String,
    selected: Boolean,
    hasVoted: Boolean,
    percent: Double,
    pollPostState: PollState,
    onClick: () -> Unit = {}
) {

    val backgroundColor = MaterialTheme.colors.surface
    // Only the selected answer gets a 2 dp border, in the same grey as its filled bar.
    val borderStroke = if (selected) {
        BorderStroke(2.dp, colorResource(id = R.color.grey13))
    } else {
        null
    }
    val shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_60))

    // The clip comes before clickable, so the ripple stays inside the rounded shape.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.size_50))
            .clip(shape)
            .clickable(
                interactionSource = MutableInteractionSource(),
                // Ripple only while the poll can still be voted on
                indication = if (pollPostState is PollState.None) ripple() else null,
                onClick = remember(pollPostState, onClick) {
                    {
                        if (pollPostState is PollState.None) {
                            onClick()
                        }
                    }
                }
            ),
        shape = shape,
        color = backgroundColor,
        border = borderStroke,
        elevation = 0.dp
    ) {

        BoxWithConstraints() {

            // Width of the filled bar, proportional to the answer's share of votes
            val progressSize by animateDpAsState(
                (this@BoxWithConstraints.maxWidth.value * percent / 100).dp,
                animationSpec = tween(if (hasVoted) 600 else 0)
            )

            // The bar is drawn before the Row, so the answer text and percent sit on top of it.
            // The bar is darker grey for the chosen answer.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxHeight()
                    .background(color = colorResource(id = if (selected) R.color.grey13 else R.color.grey31))
                    .width(progressSize),
            )

            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_25),
                        top = dimensionResource(id = R.dimen.margin_12),
                        end = dimensionResource(id = R.dimen.margin_15),
                        bottom = dimensionResource(id = R.dimen.margin_12)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                SizedStandardText(
                    text = text,
                    fontId = if (selected) R.font.avenir_bold else R.font.avenir_demi,
                    sizeId = R.dimen.text_size_15,
                    color = MaterialTheme.colors.onSurface
                )

                // The percent label shows in every state except None. For example, 66.67 is
                // rounded by roundToInt to "67%".
                AnimatedVisibility(
                    visible = pollPostState != PollState.None,
                    enter = fadeIn(animationSpec = tween(if (hasVoted) 600 else 0))
                ) {
                    SizedStandardText(
                        text = percent.roundToInt().toString() + "%",
                        fontId = R.font.avenir_bold,
                        sizeId = R.dimen.text_size_15,
                        color = MaterialTheme.colors.onSurface
                    )
                }
            }
        }
    }
}

/**
 * Text for the time left on a poll, or the final results label once it has ended.
 */
@Composable
fun getPollDelay(countdown: DateModel): String {
    // The first check treats any countdown with no positive field as finished. Otherwise only the
    // largest non-zero unit is shown. For example, 0 days, 3 hours and 20 minutes uses the hours
    // plural with 3.
    return if (countdown.days <= 0 && countdown.hours <= 0 && countdown.minutes <= 0 && countdown.seconds <= 0) {
        stringResource(id = R.string.final_results)
    } else if (countdown.days != 0) {
        pluralStringResource(
            id = R.plurals.feed_poll_days,
            countdown.days,
            countdown.days
        )
    } else if (countdown.hours != 0) {
        pluralStringResource(
            id = R.plurals.feed_poll_hours,
            countdown.hours,
            countdown.hours
        )
    } else if (countdown.minutes != 0) {
        pluralStringResource(
            id = R.plurals.feed_poll_minutes,
            countdown.minutes,
            countdown.minutes
        )
    } else {
        // This branch is reached only when days, hours and minutes are all zero and seconds is
        // positive.
        stringResource(id = R.string.less_than_a_minute)
    }
}
