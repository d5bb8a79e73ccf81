/*
 * Configures a string navigation argument whose default is the shared profile's city, or an empty
 * string when it is null; the profile is read each time the builder runs.
 */
package app.onboarding

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object RegistrationFlowNavArg : (NavArgumentBuilder) -> Unit {
    private fun NavArgumentBuilder.configureRegistrationFlowArg() {
        type = NavType.StringType
        val userProfile = AuthorizationHolder.instance.authorizationData
        val city = userProfile.getCity()
        defaultValue = city ?: ""
    }

    override fun invoke(builder: NavArgumentBuilder) {
        builder.configureRegistrationFlowArg()
    }
}
