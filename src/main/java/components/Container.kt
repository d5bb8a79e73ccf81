package components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.vallevia.fishbowl.R

/**
 * The app's Compose screens inside its Material theme: purple primary and secondary colours on a
 * white surface.
 */
@Composable
fun Container(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = lightColors(
            primary = colorResource(R.color.colorPrimary),
            primaryVariant = colorResource(R.color.purple5),
            secondary = colorResource(R.color.purple5),
            background = colorResource(R.color.white),
            surface = colorResource(R.color.white),
            onPrimary = colorResource(R.color.white),
            onSecondary = colorResource(R.color.white),
            onBackground = colorResource(R.color.black),
            onSurface = colorResource(R.color.black),
        ),
        content = content,
    )
}

/** The same theme for the screens that call it as `Container.Content { }`. */
object Container {
    @Composable
    fun Content(content: @Composable () -> Unit) = Container(content)
}
