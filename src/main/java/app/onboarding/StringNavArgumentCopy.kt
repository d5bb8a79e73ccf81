/*
 * Declares a string-typed navigation argument whose default is the value passed to the
 * constructor, as StringNavArgument does.
 */
package app.onboarding

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal class StringNavArgumentCopy(private
                                     val value: String) : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
        navArgument.defaultValue = value
    }
}
