/*
 * Renders a section header followed by a horizontal pager holding one live-event card per room in
 * the given list. Each card's listener forwards open, close, leave, title and error events to a
 * single RoomActions kept by remember, while muted and updated events do nothing. Calendar intents
 * run through an activity-result launcher whose result, of any kind, triggers onSeeAll.
 */
package jalsalia

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.SeeAllData
import com.vallevia.fishbowl.ui.activities.see_all.SeeAllActivity
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import app.liveevents.SelroVioListener
import app.liveevents.LiveEventView as liveEventView
import ui.sectionheader.SectionHeaderResource

@OptIn(ExperimentalPagerApi::class)
@Composable
fun JalsaLiaSectionView(
    jalsaLia: List<SelroVioModel>,
    onSeeAll: () -> Unit = {}
) {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(),
                    onResult = { result ->
                    onSeeAll()})

    val context = LocalContext.current
    val actions = remember { mutableStateOf(RoomActions()) }

    // An empty list gives a pager with no pages, while the header still shows.
    val pageCount = jalsaLia.size

    val gapSize = dimensionResource(R.dimen.margin_5)

    Column() {

        val titleId = R.string.suggested_rooms_section_header
        val subTitleId = R.string.suggested_rooms_section_subheader
        val actionId = R.string.see_more

        // The header button opens the see-all screen directly with the key jalsaLia; it does not
        // call onSeeAll.
        val listener = { SeeAllActivity.start(SeeAllData("jalsaLia")) }

        SectionHeaderResource(
            title = titleId,
            subtitle = subTitleId,
            buttonText = actionId,
            onClick = listener
        )
    }

    // The pager is emitted after the Column rather than inside it, so where it sits depends on the
    // caller's layout.
    HorizontalPager(
        count = pageCount,
        itemSpacing = gapSize,
        contentPadding = PaddingValues(horizontal = gapSize)
    ) { page ->

        val room = jalsaLia[page]

        liveEventView(room, object : SelroVioListener {

            override fun onRoomOpened(room: SelroVioModel) {
                // Opening a card starts the calendar flow, and the built intent is launched
                // through the launcher above.
                val model = actions.value
                model.addToCalendar(room) { intent ->
                    launcher.launch(intent)
                }
            }

            override fun onRoomClosed(room: SelroVioModel) {
                val model = actions.value
                model.followRoomFeed(room)
            }

            override fun onRoomMuted(room: SelroVioModel) {
                // Not used
            }

            // Leaving a card goes to the join, replay or scheduled-actions choice in onRoomAction.
            override fun onRoomLeft(room: SelroVioModel) {
                val model = actions.value
                model.onRoomAction(room)
            }

            // The card's title is its start-time text, not the room topic.
            override fun getRoomTitle(room: SelroVioModel): String {
                val model = actions.value
                return model.formatStartTime(context, room)
            }

            // Errors open the mutual-items screen for the id, and null or empty ids do nothing
            // there.
            override fun onRoomError(roomId: String?) {
                val model = actions.value
                model.openMutualItems(roomId)
            }

            override fun onRoomUpdated(room: SelroVioModel) {
                // Not used
            }
        }, true)
    }
}
