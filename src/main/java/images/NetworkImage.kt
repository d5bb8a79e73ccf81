package images

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/**
 * An image from [model]: a URL (or a file or resource Coil loads), or an image the app already
 * holds (ImageVector, ImageBitmap, Painter). [placeholder] shows while a URL loads and where it
 * fails or is missing.
 */
@Composable
fun NetworkImage(
    model: Any?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    placeholder: Any? = null,
) {
    val localPainter = painterOf(model)
    if (localPainter != null) {
        Image(painter = localPainter, contentDescription = null, modifier = modifier, contentScale = contentScale)
        return
    }
    val placeholderPainter = painterOf(placeholder)
    AsyncImage(
        model = model,
        contentDescription = null,
        modifier = modifier,
        placeholder = placeholderPainter,
        error = placeholderPainter,
        fallback = placeholderPainter,
        contentScale = contentScale,
    )
}

@Composable
private fun painterOf(image: Any?): Painter? = when (image) {
    is Painter -> image
    is ImageVector -> rememberVectorPainter(image)
    is ImageBitmap -> BitmapPainter(image)
    else -> null
}
