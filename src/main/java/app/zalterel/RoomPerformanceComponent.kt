/*
 * Draws one card in a ranked list of rooms: a round icon, the room's 1-based position, a bar
 * scaled by progress, a listener count with a label, and the topic. RoomPerformanceComponent
 * passes its arguments unchanged to the top-level composable of the same name, so both entry
 * points draw the same card. hexColorOr turns the model's hex strings into Compose colors and uses
 * theme colors when a value is absent. When isFirst is true the card ignores clicks and draws its
 * position, bar and label in the primary color. Otherwise a click hands roomModel.id to
 * onCardClick.
 */
package app.zalterel

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.autoSizeWithDensity
import com.vallevia.fishbowl.model.network.TopRoomModel
import app.ui.components.SizedStandardText
import app.ui.components.StringResStandardText
import app.image.AsyncImage as RemoteImage
import app.util.dimensionSp
import app.util.formatCount
import app.util.formatPosition

/** The insights tab calls the card through this name. */
object RoomPerformanceComponent {
    /**
     * The call is written as app.zalterel.showRoomPerformance because, inside the object, the
     * plain name would resolve to this member and call itself.
     */
    @Composable
    fun showRoomPerformance(
        roomModel: TopRoomModel,
        index: Int,
        progress: Float,
        isFirst: Boolean,
        cardModifier: Modifier = Modifier,
        onCardClick: ((roomId: String?) -> Unit)? = null
    ) = app.zalterel.showRoomPerformance(roomModel, index, progress, isFirst, cardModifier, onCardClick)
}

/**
 * The string is read without a leading hash, since one is prepended: "FF8800" becomes "#FF8800".
 * Null returns the fallback. A non-null string that parseColor cannot read throws
 * IllegalArgumentException instead of using the fallback.
 */
private fun hexColorOr(hex: String?, fallback: Color): Color =
    hex?.let { Color(AndroidColor.parseColor("#$it")) } ?: fallback

@Composable
fun showRoomPerformance(
    roomModel: TopRoomModel,
    index: Int,
    progress: Float,
    isFirst: Boolean,
    cardModifier: Modifier = Modifier,
    onCardClick: ((roomId: String?) -> Unit)? = null
) {

    // Padding comes before clip and clickable, so the bottom margin lies outside the rounded shape
    // and outside the click area. With a null onCardClick, enabled clicks do nothing. A null room
    // id is passed through as is.
    Surface(
        modifier = cardModifier
            .padding(bottom = dimensionResource(id = R.dimen.margin_5))
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_10)))
            .clickable(enabled = isFirst.not(), onClick = {
                onCardClick?.invoke(roomModel.id)
            })
            .fillMaxWidth(),
        color = MaterialTheme.colors.surface
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.margin_10)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The remote image and the gradient box share this modifier, so both icon forms get
            // the same size_40 square clipped to a circle.
            val modifier = Modifier.size(dimensionResource(id = R.dimen.size_40)).clip(CircleShape)
            // The remote image is used only when defaultIcon is exactly false and iconUrl is
            // present. A null defaultIcon fails the check and falls through to the gradient.
            if (roomModel.defaultIcon == false && roomModel.iconUrl != null) {
                RemoteImage(model = roomModel.iconUrl, modifier = modifier)
            } else {
                // Each end of the gradient falls back on its own. If roomBackground is null, both
                // ends become primary, so the circle is a flat fill.
                val gradientColors = listOf(
                    hexColorOr(roomModel.roomBackground?.from, MaterialTheme.colors.primary),
                    hexColorOr(roomModel.roomBackground?.to, MaterialTheme.colors.primary)
                )
                Box(
                    modifier = modifier.background(
                        Brush.horizontalGradient(
                            gradientColors
                        )
                    )
                ) {
                    // The glyph is tinted with the room's iconColor, or onPrimary when it is
                    // absent, so it shows against the primary fallback.
                    Image(
                        painterResource(R.drawable.ic_speaking_copy),
                        contentDescription = null,
                        modifier = Modifier
                            .size(dimensionResource(id = R.dimen.size_15))
                            .align(Alignment.Center),
                        colorFilter = ColorFilter.tint(
                            hexColorOr(roomModel.roomBackground?.iconColor, MaterialTheme.colors.onPrimary)
                        )
                    )
                }
            }
            // isFirst picks the color pair. Within each branch the text and bar colors are the
            // same, so the first card uses primary for both and every other card uses onSurface.
            val (textColor, backgroundColor) =
                if (isFirst) MaterialTheme.colors.primary to MaterialTheme.colors.primary
                else MaterialTheme.colors.onSurface to MaterialTheme.colors.onSurface

            Column(
                Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_10),
                        top = dimensionResource(id = R.dimen.margin_10),
                        bottom = dimensionResource(id = R.dimen.margin_10)
                    )
            ) {
                // index counts from zero, so index 0 is shown through formatPosition(1).
                SizedStandardText(
                    text = formatPosition(index + 1),
                    fontRes = R.font.avenir_bold,
                    color = textColor,
                    sizes = autoSizeWithDensity(
                        R.dimen.text_size_14,
                        R.dimen.text_size_14,
                        R.dimen.text_size_12,
                        R.dimen.text_size_12
                    )
                )
                // This row holds the bar, the listener count and its label. For example, progress
                // 0.5 gives a bar 47.5dp wide. The width is not clamped here, so the bar follows
                // whatever progress value is passed in.
                Row(
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.margin_2)),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Bar whose width (up to 95dp) follows the progress value
                    Card(
                        modifier = Modifier
                            .height(dimensionResource(id = R.dimen.size_5))
                            .width((95 * progress).dp),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_20)),
                        backgroundColor = backgroundColor
                    ) {}

                    // A null numberOfListeners shows an empty string, but the label after it is
                    // still drawn. The count always stays onSurface, whatever isFirst is.
                    SizedStandardText(
                        modifier = Modifier
                            .padding(start = dimensionResource(id = R.dimen.margin_5)),
                        text = roomModel.numberOfListeners?.formatCount() ?: "",
                        fontRes = R.font.avenir_bold,
                        color = MaterialTheme.colors.onSurface,
                        sizes = autoSizeWithDensity(
                            R.dimen.text_size_12,
                            R.dimen.text_size_12,
                            R.dimen.text_size_10,
                            R.dimen.text_size_10
                        )
                    )
                    // The label uses textColor, unlike the count beside it, so on the first card
                    // only the label takes the primary color.
                    StringResStandardText(
                        modifier = Modifier
                            .padding(start = dimensionResource(id = R.dimen.margin_5)),
                        stringRes = R.string.listened,
                        fontRes = R.font.avenir_demi,
                        fontSize = dimensionSp(id = R.dimen.text_size_10),
                        color = textColor
                    )
                }
                // A null topic is drawn as an empty string. It uses the smallest size set in the
                // card and always the onSurface color.
                SizedStandardText(
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.margin_8)),
                    text = roomModel.topic ?: "",
                    fontRes = R.font.avenir_demi,
                    color = MaterialTheme.colors.onSurface,
                    sizes = autoSizeWithDensity(
                        R.dimen.text_size_10,
                        R.dimen.text_size_10,
                        R.dimen.text_size_9,
                        R.dimen.text_size_9
                    )
                )
            }
        }
    }

}
