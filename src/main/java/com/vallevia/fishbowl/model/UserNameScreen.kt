/*
 * Defines the onboarding route for the user-name screen. The pattern passed to
 * OnBoardingNavigation has {first_name}, {last_name} and {email} placeholders, and navigationForm
 * fills them with real values.
 */
package com.vallevia.fishbowl.model

object UserNameScreen: OnBoardingNavigation(
    "user_name_screen?${UserNameScreen.FIRST_NAME_ARGUMENT}={first_name}&${UserNameScreen.LAST_NAME_ARGUMENT}={last_name}&${UserNameScreen.EMAIL_ARGUMENT}={email}",
    ){
    const val FIRST_NAME_ARGUMENT = "first_name"
    const val LAST_NAME_ARGUMENT = "last_name"
    const val EMAIL_ARGUMENT = "email"
    /**
     * The path and argument keys must match the pattern above, or the built route will not resolve
     * to this screen.
     */
    fun navigationForm(firstName: String, lastName: String, email: String) = "user_name_screen" +
            "?$FIRST_NAME_ARGUMENT=$firstName&$LAST_NAME_ARGUMENT=$lastName&$EMAIL_ARGUMENT=$email"
}
