/*
 * Draws a room's wrap-up header as layers in one Box: two background fills behind a centered
 * column of content. Box draws children in declaration order, so the fills declared first sit
 * behind the column. The column shows a circular cover, the topic, an audio player only when the
 * room has a recording URL, and a banner button whose drawable and hints come from EventBanners
 * for the given mode, ending in a gradient that fades the header out.
 */
package app.zalterel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign

import app.audioplayer.audioPlayer as AudioPlayerView
import app.common.CustomButton
import app.common.Text
import app.image.AsyncImage
import app.ui.bowlhelpers.EventBanners as ModeTexts

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SelroVioModel

/**
 * Everything shown comes from the arguments. The caller's modifier is applied only to the outer
 * Box, so a size or offset set there moves every layer together.
 */
@Composable
fun VelnoLinHeaderWrapUp(
    roomTopic: String,
    coverUrl: String?,
    room: SelroVioModel?,
    mode: Int,
    modifier: Modifier = Modifier,
    isRecordingFinished: Boolean,
    onBannerClick: () -> Unit,
    onDownloadExportClick: ((Int) -> Unit)? = null
) {
    // This top padding shifts the whole stack down by margin_16, and the inner offsets below are
    // measured from that padded edge.
    Box(
        modifier = modifier.padding(
            top = dimensionResource(id = R.dimen.margin_16)
        ),
    ) {

        // Fade-in strip from transparent to onPrimary. It starts margin_50 below the top edge,
        // where the cover also starts, and is size_100 tall, the same as the cover.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(
                    top = dimensionResource(id = R.dimen.margin_50),
                )
                .height(dimensionResource(id = R.dimen.size_100))
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            colorResource(id = R.color.transparent),
                            MaterialTheme.colors.onPrimary,
                        )
                    )

                )
        )

        // matchParentSize takes the Box's size after the column is measured, so this fill grows
        // with the content. The padding before background insets the solid area to start
        // margin_150 down and stop margin_30 above the bottom.
        Box(
            Modifier
                .fillMaxWidth()
                .matchParentSize()
                .padding(
                    top = dimensionResource(id = R.dimen.margin_150),
                    bottom = dimensionResource(id = R.dimen.margin_30)
                )
                .background(
                    color = MaterialTheme.colors.onPrimary
                )
        )

        // The topic text fills the width, which widens the column to the Box, so
        // CenterHorizontally centers the cover across the full header.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The clip after size crops the image to a circle of diameter size_100. coverUrl may
            // be null and is passed on as is.
            AsyncImage(
                model = coverUrl,
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.size_100))
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = dimensionResource(id = R.dimen.margin_14),
                        start = dimensionResource(id = R.dimen.margin_35),
                        end = dimensionResource(id = R.dimen.margin_35)
                    ),
                text = roomTopic,
                font = R.font.avenir_bold,
                textSize = R.dimen.text_size_18,
                color = MaterialTheme.colors.primary,
                textAlign = TextAlign.Center,
            )

            // A null room or a null or empty audioRecordUrl skips the player. The null check also
            // smart-casts room for roomModel. isRecordingFinished only decides showTopControl.
            if (room != null && !room.audioRecordUrl.isNullOrEmpty()) {
                AudioPlayerView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = dimensionResource(id = R.dimen.margin_10),
                            start = dimensionResource(id = R.dimen.margin_35),
                            end = dimensionResource(id = R.dimen.margin_35),
                            bottom = dimensionResource(id = R.dimen.margin_10),
                        ),
                    roomModel = room,
                    showTopControl = isRecordingFinished,
                )
            }

            Column {
                // Drawable and both hints are looked up by mode, while the label is always
                // R.string.start_a_post. A click goes straight to onBannerClick.
                CustomButton(
                    ModeTexts.getBannerDrawable(mode),
                    ModeTexts.getWrapUpHint(mode),
                    ModeTexts.getInsightHint(mode),
                    idStr = R.string.start_a_post,
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(id = R.dimen.margin_30),
                            start = dimensionResource(id = R.dimen.margin_10),
                            end = dimensionResource(id = R.dimen.margin_10),
                            bottom = dimensionResource(id = R.dimen.margin_15)
                        ),
                    onClickListener = {
                        onBannerClick()
                    }
                )

                // Reverse of the first strip: onPrimary fading to transparent over size_30, so the
                // header's bottom edge has no hard line.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.size_30))
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    MaterialTheme.colors.onPrimary,
                                    colorResource(id = R.color.transparent),
                                )
                            )
                        )
                )
            }
        }
    }
}
