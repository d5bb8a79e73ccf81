/*
 * Configures a string navigation argument whose default is the stored nickname, or "professional"
 * when the nickname is null.
 */
package app.onboarding

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object TypeNavArg : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) { configureTypeArg(builder) }
    fun configureTypeArg(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        val holder = AuthorizationHolder.instance
        // StepEightCheck sets nickname to null on its negative path, which makes this fallback
        // apply.
        val type = holder.authorizationData.nickname ?: "professional"
        builder.defaultValue = type
    }
}
