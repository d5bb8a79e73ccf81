/*
 * Draws a compact rounded button for a pinned post's poll, with a poll icon, the vote count and
 * the time left. Two inputs drive its look. If the user has voted, the button gets a purple fill,
 * a white icon and white text, and no border. If not, it uses the surface color with a border and
 * a blue-purple icon. Whether the end delay has run out only changes the vote count color, and
 * only for users who have not voted. Taps go to onClick, and the time text comes from
 * getPollDelay.
 */
package callarix

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import app.ui.components.SizedStandardText
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.DateModel

/**
 * The opt-in is needed because the Material Surface overload that takes onClick is marked
 * experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PinnedPostPoll(
    isVoted: Boolean,
    votes: Int,
    endDelay: DateModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Remembered with endDelay as the key, so a new endDelay passed on recomposition is re-read. A poll
    // counts as ended only when every unit is zero or below, e.g. zero days and hours but one
    // minute left is still open.
    val isEnded by remember(endDelay) { derivedStateOf { endDelay.days <= 0 && endDelay.seconds <= 0 && endDelay.hours <= 0 && endDelay.minutes <= 0 } }
    // The border shows only when the user has not voted, since a voted poll is set apart by its
    // purple fill.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.size_10)),
        color = if (isVoted) colorResource(R.color.purple31) else MaterialTheme.colors.surface,
        border = if (!isVoted) BorderStroke(2.dp, MaterialTheme.colors.background) else null,
        onClick = { onClick() },
    ) {
        Row(Modifier.height(dimensionResource(R.dimen.size_40)), verticalAlignment = Alignment.CenterVertically) {
            Spacer(Modifier.width(dimensionResource(R.dimen.margin_10)))
            // The tint switches so the icon stays visible: white on the purple fill, and a fixed
            // blue-purple on the plain surface.
            Image(
                modifier = Modifier.size(dimensionResource(R.dimen.size_30)),
                painter = painterResource(R.drawable.ic_create_poll),
                colorFilter = ColorFilter.tint(if (isVoted) Color.White else Color(0xFF4C28FF)),
                contentDescription = null,
            )
            Spacer(Modifier.width(dimensionResource(R.dimen.margin_10)))
            // votes is passed twice: first to pick the plural form, then as the format argument.
            // For example, 1 picks the singular form and 5 the plural.
            SizedStandardText(
                text = pluralStringResource(R.plurals.votes, votes, votes),
                fontRes = R.font.avenir_bold,
                sizeRes = R.dimen.text_size_12,
                color = when {
                    // isVoted is checked first, so a voted poll that has also ended still shows
                    // white text.
                    isVoted -> Color.White
                    isEnded -> MaterialTheme.colors.onSurface
                    else -> MaterialTheme.colors.onBackground
                }
            )
            Spacer(Modifier.width(dimensionResource(R.dimen.margin_10)))
            // The time text ignores isEnded, so only voting changes its color.
            SizedStandardText(
                text = getPollDelay(endDelay),
                fontRes = R.font.avenir_demi,
                sizeRes = R.dimen.text_size_12,
                color = when {
                    isVoted -> Color.White
                    else -> MaterialTheme.colors.onBackground
                }
            )
            // The gap after the last text is twice the inner gaps, which leaves extra room before
            // the button's edge.
            Spacer(Modifier.width(dimensionResource(R.dimen.margin_20)))
        }
    }
}
