/*
 * Renders one user as a full-width row: an avatar, a column of text lines, and a caller-supplied
 * trailing button slot. The text column always shows the first and last name. It adds the
 * getSignSummary line and the affiliation line only when each returns a non-empty string, so the
 * row's height depends on how many of these lines are present. Each line is limited to a single
 * line and gets a four-entry size array from autoSizeWithDensity. The button lambda runs in
 * RowScope, so it can use row modifiers such as weight or align.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.util.getAffiliationName
import app.util.getProfessionalTitleText as getSignSummary
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.autoSizeWithDensity
import com.vallevia.fishbowl.ui.activities.onboarding.components.UserProfileAvatar

@Composable
fun SimpleUserComponent(
    modifier: Modifier = Modifier,
    user: User,
    button: @Composable RowScope.() -> Unit,
) {
    // The end padding (margin_20) is larger than the start padding (margin_15), so the trailing
    // button sits farther from the right edge than the avatar does from the left.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.margin_15),
                top = dimensionResource(R.dimen.margin_8),
                end = dimensionResource(R.dimen.margin_20),
                bottom = dimensionResource(R.dimen.margin_8),
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The avatar uses fixed size, font and color resources, so every row looks the same
        // whatever user is passed.
        UserProfileAvatar(
            user = user,
            sizeId = R.dimen.size_40,
            fontId = R.font.avenir_demi,
            colorId = R.color.white,
            bgColorId = R.color.purple5,
            textSizeId = R.dimen.text_size_15,
        )
        // weight(1f) gives the text column all width left after the avatar and the button are
        // measured, so long names cannot push the button out of the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = dimensionResource(R.dimen.margin_15),
                    end = dimensionResource(R.dimen.margin_15),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SizedStandardText(
                modifier = Modifier,
                text = user.firstAndLastName,
                font = R.font.avenir_bold,
                size = R.dimen.text_size_18,
                color = MaterialTheme.colors.onSurface,
                maxLines = 1,
                sizes = intArrayOf(
                    R.dimen.text_size_18, R.dimen.text_size_18,
                    R.dimen.text_size_16, R.dimen.text_size_16
                ).autoSizeWithDensity()
            )
            // getSignSummary is called twice, once for this check and once for the text, so it is
            // evaluated twice on each recomposition.
            if(user.getSignSummary().isNotEmpty())
                StringResSizedText(
                    text = user.getSignSummary(),
                    font = R.font.avenir_demi,
                    color = R.color.grey4,
                    maxLines = 1,
                    sizes = intArrayOf(
                        R.dimen.text_size_15, R.dimen.text_size_15,
                        R.dimen.text_size_13, R.dimen.text_size_13
                    ).autoSizeWithDensity()
                )
            // When both optional lines are empty, the column holds only the name, which the row's
            // vertical centering keeps aligned with the avatar.
            if(user.getAffiliationName().isNotEmpty())
                StringResSizedText(
                    text = user.getAffiliationName(),
                    font = R.font.avenir_demi,
                    color = R.color.grey4,
                    maxLines = 1,
                    sizes = intArrayOf(
                        R.dimen.text_size_15, R.dimen.text_size_15,
                        R.dimen.text_size_13, R.dimen.text_size_13
                    ).autoSizeWithDensity()
                )
        }
        // The slot is invoked last, so the caller's content is the trailing element after the
        // weighted column.
        button()
    }
}
