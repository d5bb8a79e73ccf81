/*
 * Configures a string navigation argument whose default is the id of the crowd group in the shared
 * authorization data, read when the argument is built.
 */
package app.onboarding

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object CrowdNavArg : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) { configureCrowdArg(builder) }
    fun configureCrowdArg(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        val holder = AuthorizationHolder.instance
        val group = holder.authorizationData.crowdGroup
        // With no crowd group, the default is an empty string.
        val id = group?.id ?: ""
        builder.defaultValue = id
    }
}
