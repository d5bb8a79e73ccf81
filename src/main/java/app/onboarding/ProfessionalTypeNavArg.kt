/*
 * Configures a string navigation argument whose default is the shared profile's nickname, or
 * "professional" when it is null; the profile is read each time the builder runs.
 */
package app.onboarding

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object ProfessionalTypeNavArg : (NavArgumentBuilder) -> Unit {
    private fun NavArgumentBuilder.configureProfessionalArg() {
        type = NavType.StringType
        val userProfile = AuthorizationHolder.instance.authorizationData
        val flowType = userProfile.getNickname()
        defaultValue = flowType ?: "professional"
    }

    override fun invoke(builder: NavArgumentBuilder) {
        builder.configureProfessionalArg()
    }
}
