/*
 * Defines the professional_verify route and builds it by appending the given type string.
 */
package com.vallevia.fishbowl.model

object ProfessionalVerify : OnBoardingNavigation("professional_verify?=type{type}") {
    const val REGISTRATION_FLOW_TYPE_ARGUMENT = "type"
    fun navigateForm(type: String) = "professional_verify?=type" + type
}
