/*
 * Configures a string navigation argument whose default is read from the authorization data's
 * firstName when the argument is built.
 */
package app.onboarding

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object EmailNavArg : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) { configureEmailArg(builder) }
    fun configureEmailArg(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        // A null firstName becomes an empty-string default.
        val email = AuthorizationHolder.instance.authorizationData.firstName ?: ""
        builder.defaultValue = email
    }
}
