/*
 * Declares a string navigation argument whose default is fixed at construction, unlike the
 * holder-based arguments that read shared data when invoke runs.
 */
package app.onboarding

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal class StringNavArgument(private
                                 val value: String) : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
        navArgument.defaultValue = value
    }
}
