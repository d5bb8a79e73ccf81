/*
 * Composable label for the save button that shows the save string in a demi font at text_size_15.
 * The text is white while the flag is true and grey4 otherwise. Because flag.value is read during
 * composition, the colour updates whenever the flag changes.
 */
package app.bowl.description

import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import com.vallevia.fishbowl.R
import app.ui.components.StringResStandardText

internal class SaveButtonContent(
    private val flag: State<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        StringResStandardText(
            stringID = R.string.save,
            fontResId = R.font.avenir_demi,
            fontSizeResId = R.dimen.text_size_15,
            colorResId = if (flag.value) R.color.white else R.color.grey4,
        )
    }
}
