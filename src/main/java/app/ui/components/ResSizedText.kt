package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

/**
 * Text given as a string resource, with its font (textRes), size and colour as resources.
 */
@Composable
fun ResSizedText(
    modifier: Modifier = Modifier,
    stringRes: Int,
    textRes: Int,
    sizeRes: Int,
    colorRes: Int,
    textAlign: TextAlign? = null,
) = ColorResStandardText(stringResource(stringRes), textRes, colorRes, modifier, sizeRes, textAlign)
