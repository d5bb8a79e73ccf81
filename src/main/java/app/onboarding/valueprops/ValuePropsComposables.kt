/*
 * Holds three replaceable composable slots shared by all callers; each defaults to an empty lambda
 * that draws nothing until it is reassigned, and the items slot is handed a list of TabPosition.
 */
package app.onboarding.valueprops

import androidx.compose.runtime.Composable
import androidx.compose.material.TabPosition

object ValuePropsComposables {
    var introComposable: @Composable () -> Unit = {}
    var itemsComposable: @Composable (items: List<TabPosition>) -> Unit = { }
    var outroComposable: @Composable () -> Unit = {}
}
