/*
 * Declares a string navigation argument whose default is the holder's firstName at the moment
 * invoke runs, or an empty string when it is null.
 */
package app.onboarding

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object DefaultEmailArgument : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
        val authorizationData = AuthorizationHolder.instance.authorizationData
        navArgument.defaultValue = authorizationData.firstName ?: ""
    }
}
