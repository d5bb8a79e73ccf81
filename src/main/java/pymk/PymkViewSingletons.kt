/*
 * Keeps the sign-up button label as a single composable lambda stored in an object, so every
 * caller shares one instance instead of building a new lambda. The lambda runs in a RowScope,
 * which fits a button's content slot, and reads its text, size and font from resources each time
 * it composes.
 */
package pymk

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import com.vallevia.fishbowl.R
import app.util.dimensionSp

internal object PymkViewSingletons {
    // Label shown inside the sign-up button of the PYMK screen.
    val pymkViewLambda: @Composable RowScope.() -> Unit = {
        val s = stringResource(R.string.complete_sign_up_to_access_your_company_bowl)
        val style = TextStyle(textAlign = TextAlign.Center)
        Text(
            text = s,
            fontSize = dimensionSp(R.dimen.text_size_17),
            fontFamily = FontFamily(Font(R.font.avenir_bold)),
            style = style,
        )
    }
}
