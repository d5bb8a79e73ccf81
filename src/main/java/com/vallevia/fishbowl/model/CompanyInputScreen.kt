/*
 * Defines the onboarding route pattern for the company input screen and builds concrete navigation
 * strings for it.
 */
package com.vallevia.fishbowl.model

import java.net.URLEncoder

object CompanyInputScreen: OnBoardingNavigation(route = "company_input_screen?${CompanyInputScreen.EMAIL_ARGUMENT_NAME}={${CompanyInputScreen.EMAIL_ARGUMENT_NAME}}&${CompanyInputScreen.REGISTRATION_FLOW_TYPE_ARGUMENT}={${CompanyInputScreen.REGISTRATION_FLOW_TYPE_ARGUMENT}}") {

    const val EMAIL_ARGUMENT_NAME = "email"
    const val REGISTRATION_FLOW_TYPE_ARGUMENT = "type"
    const val CROWD_ID_TYPE_ARGUMENT = "crowdId"

    /**
     * email and crowdId are URL-encoded, so "a b@c" becomes "a+b%40c" and cannot break the query
     * string. type is inserted as given.
     */
    fun navigateForm(email: String, type: String, crowdId: String): String {
        return "company_input_screen?" +
                "$EMAIL_ARGUMENT_NAME=${URLEncoder.encode(email, "UTF-8")}&" +
                "$REGISTRATION_FLOW_TYPE_ARGUMENT=$type&" +
                "$CROWD_ID_TYPE_ARGUMENT=${URLEncoder.encode(crowdId, "UTF-8")}"
    }

}
