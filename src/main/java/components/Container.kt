package components

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.vallevia.fishbowl.R

/**
 * The app's Compose screens inside its Material theme: purple primary and secondary colours on a
 * white surface, texts on the background in the activity theme's colour (white on onboarding's black),
 * or on the dark defaults under the dark theme (the app's or the system's).
 */
@Composable
fun Container(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = if (isSystemInDarkTheme()) darkColors(
            primary = colorResource(R.color.colorPrimary),
            primaryVariant = colorResource(R.color.purple5),
            secondary = colorResource(R.color.purple5),
            onPrimary = colorResource(R.color.white),
            onSecondary = colorResource(R.color.white),
        ) else lightColors(
            primary = colorResource(R.color.colorPrimary),
            primaryVariant = colorResource(R.color.purple5),
            secondary = colorResource(R.color.purple5),
            background = colorResource(R.color.white),
            surface = colorResource(R.color.white),
            onPrimary = colorResource(R.color.white),
            onSecondary = colorResource(R.color.black),
            onBackground = colorResource(R.color.on_background),
            onSurface = colorResource(R.color.black),
        ),
        content = content,
    )
}
