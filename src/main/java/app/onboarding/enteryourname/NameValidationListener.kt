/*
 * The name body is passed here once the backend reports success.
 */
package app.onboarding.enteryourname

import com.vallevia.fishbowl.model.network.authorization.ValidateUserPropertiesBody

interface NameValidationListener {
    fun onNameValidated(body: ValidateUserPropertiesBody)
}
