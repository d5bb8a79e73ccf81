/*
 * Renders a centered, full-width column of three white, same-sized buttons for the introduction
 * screen. Each button reports a fixed key through the single onClick callback: "professional",
 * "students" or "existing_user". Any receiver that compares these keys must use the same literals,
 * because nothing else tells the options apart.
 */
package app.introduction

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.ButtonWithIcon

/**
 * The callback receives only the key string. Adding an option therefore needs both a new button
 * here and a new key that the handler recognizes.
 */
@Composable
fun IntroductionButtons(onClick: (which: String) -> Unit) {
    // The column takes the full width so that CenterHorizontally can center the fixed-size
    // buttons. Its top padding spaces the whole group from the content above it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(id = R.dimen.margin_30)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The first button has no top padding of its own because the column's top margin already
        // spaces it. Its text and icon use the primary colour.
        ButtonWithIcon(
            onClick = { onClick("professional") },
            modifier = Modifier
                .size(
                    dimensionResource(id = R.dimen.size_280),
                    dimensionResource(id = R.dimen.size_50)
                ),
            text = R.string.join_as_a_professional,
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.white),
                contentColor = colorResource(id = R.color.colorPrimary)
            ),
            icon = R.drawable.ic_professional
        )
        // Padding comes before size in this chain, so the margin sits outside the fixed button
        // size. The button itself is not shrunk by it.
        ButtonWithIcon(
            onClick = { onClick("students") },
            modifier =
            Modifier
                .padding(top = dimensionResource(id = R.dimen.margin_30))
                .size(
                    dimensionResource(id = R.dimen.size_280),
                    dimensionResource(id = R.dimen.size_50)
                ),
            text = R.string.join_as_a_student,
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.white),
                contentColor = colorResource(id = R.color.purple15)
            ),
            icon = R.drawable.ic_student
        )
        // Unlike the other two buttons, this one omits the icon argument and so relies on
        // ButtonWithIcon's default for it. It still reports its key as "existing_user".
        ButtonWithIcon(
            onClick = { onClick("existing_user") },
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.margin_30))
                .size(
                    dimensionResource(id = R.dimen.size_280),
                    dimensionResource(id = R.dimen.size_50)
                ),
            text = R.string.i_m_an_existing_user,
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.white),
                contentColor = colorResource(id = R.color.grey12)
            )
        )
    }
}
