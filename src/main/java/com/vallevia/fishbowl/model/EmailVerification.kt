/*
 * Onboarding destination whose pattern carries email and existing-user placeholders, filled by
 * navigateForm.
 */
package com.vallevia.fishbowl.model

import java.net.URLEncoder

object EmailVerification :
    OnBoardingNavigation("emailVerification?${EmailVerification.EMAIL_ARGUMENT_NAME}={${EmailVerification.EMAIL_ARGUMENT_NAME}}&${EmailVerification.IS_EXISTING_USER}={${EmailVerification.IS_EXISTING_USER}}") {
    const val EMAIL_ARGUMENT_NAME = "email"
    const val IS_EXISTING_USER = "is_existing_user"

    fun navigateForm(email: String, isExistingUser: Boolean = false) =
        "emailVerification?${EMAIL_ARGUMENT_NAME}=${URLEncoder.encode(email, "UTF-8")}&$IS_EXISTING_USER=$isExistingUser"
}
