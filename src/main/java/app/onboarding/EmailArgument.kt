/*
 * Declares a string navigation argument defaulting to the holder's firstName, or an empty string
 * when null; the value is read once, when invoke runs.
 */
package app.onboarding

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object EmailArgument : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
        val knownData = AuthorizationHolder.instance.authorizationData
        navArgument.defaultValue = knownData.firstName ?: ""
    }
}
