package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.ColorResStandardText

/**
 * Text with its typeface, size and colour given as resources (the job cards' labels).
 */
@Composable
fun SizedStringResText(
    modifier: Modifier = Modifier,
    text: String,
    typefaceRes: Int,
    textSizeRes: Int,
    colorRes: Int,
) = ColorResStandardText(text, typefaceRes, colorRes, modifier, textSizeRes)
