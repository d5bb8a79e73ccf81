/*
 * Holds one shared composable lambda that takes a Composer and an int, emits no UI, and is built
 * once for reuse.
 */
package app.zalterel

import kotlin.Unit
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletons {
    @Suppress("UNCHECKED_CAST")
    val insightsRoomPerformance: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -2140750537, false,
            { _: Composer, _: Int ->

            },
        ) as Function2<Composer, Int, Unit>
}
