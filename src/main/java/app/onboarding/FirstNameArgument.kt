/*
 * Declares a string navigation argument defaulting to knownData.firstName from the holder; a null
 * knownData or a null firstName both give an empty string.
 */
package app.onboarding

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object FirstNameArgument : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
        val knownData = AuthorizationHolder.instance.authorizationData.knownData
        navArgument.defaultValue = knownData?.firstName ?: ""
    }
}
