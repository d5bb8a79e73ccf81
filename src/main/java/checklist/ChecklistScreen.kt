/*
 * Draws the checklist from the view model's tasks LiveData, redrawing whenever it emits. A header
 * on top gets the bowl name and a back action that closes the hosting activity. A lazy list below
 * gives each task a row with its icon, title and subtitle, and a trailing mark that shows whether
 * the task is passed.
 */
package checklist

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.checklist.ChecklistTasksHeader
import app.util.dimensionSp
import com.vallevia.fishbowl.R

/**
 * The company bowl checklist: the bowl's name on top, then each task with its state.
 */
@Composable
fun ChecklistScreen(viewModel: CBChecklistViewModel) {
    // The empty-list default draws the list with no rows until the LiveData first emits.
    val tasks by viewModel.tasks.observeAsState(emptyList())
    // A soft cast, so a context that is not an Activity gives null and the back action then does
    // nothing.
    val activity = LocalContext.current as? Activity
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.colorPrimary))
    ) {
        // If there is no bowl, or the bowl has no name, the header shows the my_progress string
        // instead.
        ChecklistTasksHeader(
            title = viewModel.bowl?.name ?: stringResource(R.string.my_progress),
            onBack = { activity?.finish() }
        )
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // A task counts as done only when its state is present and isPassed is true. A null
            // state draws the arrow, the same as a task that is not passed.
            items(tasks) { task ->
                val done = task.state?.isPassed == true
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_20),
                            vertical = dimensionResource(R.dimen.margin_10)
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon has no content description, so accessibility services skip it.
                    Image(
                        painter = painterResource(task.taskMeta.iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.size_40))
                    )
                    Spacer(Modifier.width(dimensionResource(R.dimen.margin_16)))
                    // Weight 1f gives the text column all the width the two icons leave, which
                    // keeps the trailing mark at the row's end.
                    Column(Modifier.weight(1f)) {
                        Text(
                            text = stringResource(task.taskMeta.titleRes),
                            color = colorResource(R.color.white),
                            fontFamily = FontFamily(Font(R.font.avenir_bold)),
                            fontSize = dimensionSp(R.dimen.text_size_15)
                        )
                        Text(
                            text = stringResource(task.taskMeta.subTitleRes),
                            color = colorResource(R.color.grey13),
                            fontFamily = FontFamily(Font(R.font.avenir_demi)),
                            fontSize = dimensionSp(R.dimen.text_size_12)
                        )
                    }
                    // Shows ic_task_checked for a done task and ic_task_arrow for any other.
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
