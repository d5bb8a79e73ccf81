/*
 * Renders a tappable progress card for a list of tutorial tasks, where a task counts as passed
 * only when its state exists and its isPassed is true. ChecklistView derives one done flag from
 * the list and switches between two layouts. While tasks remain, it shows a corner image, up to
 * three TaskView rows and a see-tasks button. Once all tasks pass, it shows a tinted arrow
 * instead. The card, each row and the button all forward to the same optional onClick, so a null
 * callback leaves every tap target without effect.
 */
package app.checklist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.user.TutorialTask
import com.vallevia.fishbowl.ui.activities.onboarding.components.StandardTextButton

import components.StandardText
import app.ui.components.StringResStandardText
import app.tutorialchecklist.TutorialChecklistView
import app.util.getCurrentUser

/**
 * The Box stacks its children, so the Column is drawn over the corner image rather than beside it.
 */
@Composable
fun ChecklistView(tasks: List<TutorialTask>, onClick: (() -> Unit)? = null) {
    // all returns true for an empty list, so zero tasks gives the completed layout with no rows
    // and no button. A null state counts as not passed.
    val done = tasks.all { it.state?.isPassed == true }
    // Nothing writes this state, so the user read on first composition is kept across
    // recompositions and used for every task title below.
    val user by remember { mutableStateOf(getCurrentUser()) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(
                brush = Brush.horizontalGradient(
                    listOf(
                        colorResource(
                            id = R.color.purple21
                        ), colorResource(
                            id = R.color.colorPrimary
                        )
                    )
                )
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = if (done) {
                    ripple(bounded = true)
                } else {
                    // The incomplete card shows no ripple, though a tap still reaches onClick
                    // through the same handler.
                    null
                }
            ) { onClick?.invoke() }
    ) {
        // A decorative image pinned to the top-right corner, shown only while some task is
        // unpassed.
        if (!done) {
            Image(
                modifier = Modifier
                    .align(Alignment.TopEnd),
                painter = painterResource(id = R.drawable.ic_fish_checklist_component),
                contentDescription = null
            )
        }
        Column(modifier = Modifier.align(Alignment.TopCenter)) {
            Row(
                modifier = Modifier.padding(20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The indicator gets the passed count over the list size, for example 2 of 5. It
                // uses the same isPassed test as done, so the two agree.
                TutorialChecklistView(
                    totalTasks = tasks.size,
                    doneTasks = tasks.count { it.state?.isPassed == true },
                    bigTextSize = R.dimen.text_size_15,
                    description = 26.5.dp,
                    modifier = Modifier.size(60.dp)
                )
                Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_16)))
                // This is the only weighted child in the Row, so the texts take the width left
                // after the fixed 60dp indicator and the spacer, which pushes the arrow to the
                // end.
                Column(Modifier.weight(2f)) {
                    StringResStandardText(
                        stringRes = R.string.my_progress,
                        fontRes = R.font.avenir_bold,
                        textRes = R.dimen.text_size_15,
                        colorRes = R.color.white
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_5)))
                    StringResStandardText(
                        stringRes = if (!done) {
                            R.string.checklist_component_subtitle
                        } else {
                            R.string.completed_checklist_component_subtitle
                        },
                        fontRes = R.font.avenir_demi,
                        textRes = R.dimen.text_size_10,
                        colorRes = R.color.white,
                    )
                }
                // The arrow appears only in the completed layout, where it replaces the task rows
                // and the button.
                if (done) {
                    Image(
                        modifier = Modifier
                            .size(dimensionResource(id = R.dimen.size_20)),
                        painter = painterResource(id = R.drawable.ic_task_arrow),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.aqua))
                    )
                }
            }
            // Completed cards end after the header row.
            if (!done) {
                // Up to three tasks: the most recently finished ones first, then unfinished ones
                val finishedCount =
                    (3 - (tasks.size - tasks.filter { it.state?.isPassed == true }.size)).coerceIn(1, 3)
                // finishedCount is three minus the unpassed count, clamped to 1..3. With 5 tasks
                // and 1 passed, 3 - 4 = -1 clamps to 1. With 5 tasks and 4 passed, 3 - 1 gives 2.
                Column(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.margin_30)),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_10))
                ) {
                    val shownTasks = mutableListOf<TutorialTask>()
                    // Passed tasks come newest first by editDate, and a null editDate sorts last
                    // in descending order. take returns fewer items when fewer exist: with none
                    // passed out of 5, this adds nothing.
                    shownTasks.addAll(
                        tasks.filter { it.state?.isPassed == true }
                            .sortedByDescending { it.state?.editDate?.time }
                            .take(finishedCount)
                    )
                    // Unpassed tasks keep their list order. Here 3 - finishedCount ranges 0..2 and
                    // is clamped to 1..2. So 1 passed of 5 adds 2 here for three rows, while 0
                    // passed of 5 adds 2 for only two rows.
                    shownTasks.addAll(
                        tasks.filter { it.state?.isPassed != true }
                            .take((3 - finishedCount).coerceIn(1, 3))
                    )
                    // Rows follow shownTasks order, with passed tasks above unpassed ones. Each
                    // row's tap calls the card's onClick, not a per-task handler.
                    for (task in shownTasks) {
                        TaskView(
                            task.taskMeta.getTitle(user),
                            task.state?.isPassed == true,
                            onClick = { onClick?.invoke() }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_10)))
                // The button is centred within the outer Column and is the third route to the same
                // onClick.
                StandardTextButton(
                    onClick = {
                        onClick?.invoke()
                    },
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally),
                    colors = ButtonDefaults.textButtonColors(contentColor = colorResource(R.color.white)),
                    contentPadding = PaddingValues(
                        start = 30.dp, top = 10.dp,
                        end = 30.dp, bottom = 10.dp
                    )
                ) {
                    Text(text = stringResource(id = R.string.see_tasks))
                }
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_10)))
            }
        }
    }
}

/**
 * Draws one pill-shaped task row with its name on the left and an icon on the right. The
 * background, text colour and icon all switch together on done.
 */
@Composable
fun TaskView(
    taskName: String,
    done: Boolean,
    onClick: (() -> Unit)? = null
) {
    // clip comes before clickable, so the bounded ripple stays inside the 100dp-rounded pill.
    Surface(
        modifier = Modifier
            .clip(RoundedCornerShape(100.dp))
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true)
            ) { onClick?.invoke() },
        color = if (done) {
            // Done rows use the card's purple on white text, and the else branch inverts this to a
            // white row with primary-coloured text.
            colorResource(id = R.color.purple21)
        } else {
            colorResource(id = R.color.white)
        },
        elevation = 0.dp
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            StandardText(
                Modifier.padding(
                    start = dimensionResource(id = R.dimen.margin_20),
                    top = dimensionResource(id = R.dimen.margin_8),
                    bottom = dimensionResource(id = R.dimen.margin_8)
                ),
                taskName,
                R.font.avenir_bold,
                R.dimen.text_size_12,
                if (done) {
                    R.color.white
                } else {
                    R.color.colorPrimary
                }
            )
            // This is the only weighted child in the Row, so it absorbs the free width and holds
            // the icon at the row's end for any name length.
            Spacer(modifier = Modifier.weight(2f))
            // A done row shows a checkmark and any other row shows an arrow, both 20dp with end
            // padding.
            Image(
                modifier = Modifier
                    .padding(end = dimensionResource(id = R.dimen.margin_10))
                    .size(dimensionResource(id = R.dimen.size_20)),
                painter = painterResource(
                    id = if (done) {
                        R.drawable.ic_task_checked
                    } else {
                        R.drawable.ic_task_arrow
                    }
                ),
                contentDescription = null
            )
        }
    }
}
