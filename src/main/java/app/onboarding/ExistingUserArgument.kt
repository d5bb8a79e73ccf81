/*
 * Declares a boolean navigation argument whose default is the holder's isActive value, read at the
 * moment invoke runs to configure the argument.
 */
package app.onboarding

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object ExistingUserArgument : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.BoolType
        val authorizationData = AuthorizationHolder.instance.authorizationData
        navArgument.defaultValue = authorizationData.isActive
    }
}
