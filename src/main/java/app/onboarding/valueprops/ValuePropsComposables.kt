package app.onboarding.valueprops

import androidx.compose.runtime.Composable
import g0.d2_2

/**
 * Each slot is a mutable global that starts as an empty composable and draws nothing until someone
 * assigns it.
 */
object ValuePropsComposables {
    var introComposable: @Composable () -> Unit = {}
    var itemsComposable: @Composable (items: List<d2_2>) -> Unit = { }
    var outroComposable: @Composable () -> Unit = {}
}
