/*
 * Two composables share one name: the one taking the view model observes its task list and lays
 * out a header, a progress ring and one row per task inside CheckListModal's sheet, while the
 * overload taking counts draws the ring alone. Tapping a row that is not yet passed first stores
 * its taskMeta in openTask and then shows the sheet, so CheckListModal already has the task when
 * it opens. When the modal is dismissed, the task and the tapped flag go to trackTaskCompletion.
 * Each row's done state is read from state?.isPassed, and a null state counts as open.
 */
package app.tutorialchecklist

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.checklist.ChecklistTasksHeader
import app.tutorial.TutorialChecklistViewModel
import app.util.dimensionSp
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ChecklistTask
import kotlinx.coroutines.launch
import ui.checklist.modals.CheckListModal

/**
 * The onboarding checklist: progress on top, then every task; an open task brings up its modal,
 * and the modal's answer is tracked by the view model.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TutorialChecklistView(viewModel: TutorialChecklistViewModel) {
    // Until the LiveData emits, tasks is the empty list, so the ring reads 0/0 and the list has no
    // rows.
    val tasks by viewModel.tasks.observeAsState(emptyList())
    val user = getCurrentUser()
    // With as?, a context that is not an Activity gives null, and the back button then does
    // nothing.
    val activity = LocalContext.current as? Activity
    // The sheet starts hidden; only a row click shows it.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val scope = rememberCoroutineScope()
    // This holds the taskMeta of the last tapped row across recompositions. Nothing here clears
    // it, so it keeps that value after the sheet hides.
    var openTask by remember { mutableStateOf<ChecklistTask?>(null) }

    // The modal wraps the whole screen as its content; its dismissal is the only place the view
    // model hears a task's outcome here.
    CheckListModal(
        sheetState = sheetState,
        task = openTask,
        onDismiss = { task, tapped -> viewModel.trackTaskCompletion(task, tapped) }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.colorPrimary))
        ) {
            // Back finishes the host activity when there is one.
            ChecklistTasksHeader(
                title = stringResource(R.string.my_progress),
                onBack = { activity?.finish() }
            )
            Row(
                modifier = Modifier.padding(dimensionResource(R.dimen.margin_20)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only tasks whose isPassed is true are counted as done. For example, 5 tasks with
                // 2 passed show "2/5" and a ring at 0.4. A description of 40.dp gives an 80×40 dp
                // label box inside the 90 dp ring.
                TutorialChecklistView(
                    totalTasks = tasks.size,
                    doneTasks = tasks.count { it.state?.isPassed == true },
                    bigTextSize = R.dimen.text_size_24,
                    description = 40.dp,
                    modifier = Modifier.size(90.dp)
                )
            }
            // items(tasks) composes only the rows on screen, keyed by position.
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                items(tasks) { task ->
                    val done = task.state?.isPassed == true
                    // clickable comes before padding, so the padded area also takes taps. enabled
                    // = !done means passed tasks cannot reopen the modal.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(enabled = !done) {
                                // The task is set before the sheet is shown, so the modal
                                // recomposes with it as the sheet animates in. show() suspends,
                                // hence the launch in the remembered scope.
                                openTask = task.taskMeta
                                scope.launch { sheetState.show() }
                            }
                            .padding(
                                horizontal = dimensionResource(R.dimen.margin_20),
                                vertical = dimensionResource(R.dimen.margin_10)
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon is decorative, so it has no content description.
                        Image(
                            painter = painterResource(task.taskMeta.iconRes),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(R.dimen.size_40))
                        )
                        Spacer(Modifier.width(dimensionResource(R.dimen.margin_16)))
                        // weight(1f) gives the texts all the width left over, which pushes the
                        // status icon to the row's end.
                        Column(Modifier.weight(1f)) {
                            // Title and subtitle come from taskMeta with the user read once per
                            // composition by getCurrentUser.
                            Text(
                                text = task.taskMeta.getTitle(user),
                                color = colorResource(R.color.white),
                                fontFamily = FontFamily(Font(R.font.avenir_bold)),
                                fontSize = dimensionSp(R.dimen.text_size_15)
                            )
                            Text(
                                text = task.taskMeta.getSubtitle(user),
                                color = colorResource(R.color.purple16),
                                fontFamily = FontFamily(Font(R.font.avenir_demi)),
                                fontSize = dimensionSp(R.dimen.text_size_12)
                            )
                        }
                        // Done tasks show a check and open ones show an arrow, matching whether
                        // the row is clickable.
                        Image(
                            painter = painterResource(if (done) R.drawable.ic_task_checked else R.drawable.ic_task_arrow),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(R.dimen.size_20))
                        )
                    }
                }
            }
        }
    }
}

/**
 * The progress ring: done of total tasks, the count in its middle in bigTextSize, in a label
 * description high.
 */
@Composable
fun TutorialChecklistView(
    totalTasks: Int,
    doneTasks: Int,
    bigTextSize: Int,
    description: Dp,
    modifier: Modifier = Modifier
) {
    // The Box centres the count label over the ring.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // With no tasks the progress is 0f rather than 0/0, which would be NaN. For example, 3
        // done of 4 gives 0.75.
        CircularProgressIndicator(
            progress = if (totalTasks == 0) 0f else doneTasks.toFloat() / totalTasks,
            modifier = Modifier.fillMaxSize(),
            color = colorResource(R.color.aqua),
            strokeWidth = 4.dp
        )
        // The label box is twice description wide and description high; for example, 40.dp gives
        // 80×40 dp.
        Box(modifier = Modifier.size(width = description * 2, height = description), contentAlignment = Alignment.Center) {
            // The label is "done/total", such as "2/5", in bold at the bigTextSize dimension
            // converted by dimensionSp.
            Text(
                text = "$doneTasks/$totalTasks",
                color = colorResource(R.color.white),
                fontFamily = FontFamily(Font(R.font.avenir_bold)),
                fontSize = dimensionSp(bigTextSize)
            )
        }
    }
}
