/*
 * Renders one user as a rounded white card: a circular profile photo beside a column holding the
 * name, an optional professional title and the company name. Sizes, colors and fonts all come from
 * app resources, and text sizes are converted through dimensionSp. The card keeps no state of its
 * own and reads only the given User, so it shows whatever that object holds when it recomposes.
 */
package pymk

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.User
import app.util.dimensionSp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.dimensionResource

/**
 * Takes only the user and sets no click handler, so the card only displays data.
 */
@Composable
fun PymkListView(user: User) {
    // The card has a fixed height and no top padding, so stacked cards are spaced only by the
    // bottom margin. The elevation reuses a margin dimension as the shadow depth.
    Surface(
        modifier =
            Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_10),
                    top = 0.dp,
                    end = dimensionResource(R.dimen.margin_10),
                    bottom = dimensionResource(R.dimen.margin_5),
                ).height(dimensionResource(R.dimen.size_80)),
        shape = RoundedCornerShape(dimensionResource(R.dimen.size_20)),
        color = Color.White,
        elevation = dimensionResource(R.dimen.margin_4),
    ) {
        // Centers the photo and the text column vertically within the fixed card height. The
        // horizontal padding keeps both away from the rounded edges.
        Row(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_15)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Crop scales the image to fill the square before the circle clip is applied, so a
            // non-square photo keeps its proportions. A null content description means screen
            // readers skip the image.
            AsyncImage(
                modifier =
                    Modifier
                        .size(dimensionResource(R.dimen.size_40))
                        .clip(CircleShape),
                model = user.profileImageUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
            )
            // Takes the width left over after the photo, with padding that separates the text from
            // it.
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = dimensionResource(R.dimen.margin_15)),
            ) {
                // The name is always shown, in the largest size and a bold font.
                Text(
                    text = user.firstAndLastName,
                    style =
                        TextStyle(
                            color = colorResource(R.color.black),
                            fontSize = dimensionSp(R.dimen.text_size_18),
                            fontFamily = FontFamily(Font(R.font.avenir_bold)),
                        ),
                )

                // When the title is null or empty, no line is drawn, so the company name sits
                // directly under the name.
                if (!user.professionalTitle.isNullOrEmpty()) {
                    // The !! turns the nullable property into the String that Text needs; the
                    // check above has already excluded null.
                    Text(
                        text = user.professionalTitle!!,
                        style =
                            TextStyle(
                                color = colorResource(R.color.grey4),
                                fontSize = dimensionSp(R.dimen.text_size_15),
                                fontFamily = FontFamily(Font(R.font.avenir_demi)),
                            ),
                    )
                }

                // The company name is shown unconditionally, in the same style as the title.
                Text(
                    text = user.companyName,
                    style =
                        TextStyle(
                            color = colorResource(R.color.grey4),
                            fontSize = dimensionSp(R.dimen.text_size_15),
                            fontFamily = FontFamily(Font(R.font.avenir_demi)),
                        ),
                )
            }
        }
    }
}
