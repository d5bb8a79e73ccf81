/*
 * Onboarding route with a {phoneNumber} placeholder; navigateForm fills it, so "123" gives
 * "mobile_verification/123".
 */
package com.vallevia.fishbowl.model

object MobileVerification : OnBoardingNavigation("mobile_verification/{phoneNumber}") {
    const val PHONE_NUMBER_ARGUMENT_NAME = "phoneNumber"

    fun navigateForm(phoneNumber: String): String {
        return "mobile_verification/$phoneNumber"
    }
}
