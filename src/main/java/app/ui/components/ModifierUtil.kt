package app.ui.components

import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer

/** Shimmer effect whose animation repeats endlessly, each pass lasting [durationMillis]. */
fun Modifier.shimmer(durationMillis: Int): Modifier = composed {
    // composed is needed because rememberShimmer has to run inside composition. Each modified
    // element remembers its own shimmer, and the shimmer restarts only when durationMillis
    // changes.
    shimmer(
        rememberShimmer(
            ShimmerBounds.View,
            defaultShimmerTheme.copy(
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis),
                )
            )
        )
    )
}

/** The shimmer that a loading placeholder shows until its content arrives. */
@Composable
fun Modifier.loadingPlaceholder(): Modifier = shimmer()
