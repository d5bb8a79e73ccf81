/*
 * Holds one shared row-scoped composable lambda that draws the see_all label in a fixed font, size
 * and aqua color. Callers can pass this same content instance wherever a RowScope slot is
 * expected.
 */
package app.checklist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.StringResStandardText
import com.vallevia.fishbowl.R

object ChecklistViewSingletons {
    val standardTextButtonLambda: @Composable RowScope.() -> Unit = {
        StringResStandardText(
            Modifier,
            R.string.see_all,
            R.font.avenir_demi,
            R.dimen.text_size_12,
            R.color.aqua,
        )
    }

}
