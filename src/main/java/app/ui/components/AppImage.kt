package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import coil.compose.AsyncImage

/**
 * An image loaded from [model] (a URL or a drawable id); [errorImage] shows when loading fails.
 */
@Composable
fun AppImage(
    model: Any?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    errorImage: ImageVector? = null,
) {
    AsyncImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier,
        error = errorImage?.let { rememberVectorPainter(it) },
    )
}
