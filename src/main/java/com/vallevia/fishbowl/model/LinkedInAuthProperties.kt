/*
 * Holds the LinkedIn sign-in settings as read-only strings: the client id and secret, two scope
 * values, a state value, and the redirect, account-data, access-token and validation-code URLs.
 */
package com.vallevia.fishbowl.model

class LinkedInAuthProperties(val clientId: String, val clientSecret: String,
                             val basicProfileScope: String,
                             val liteProfileScope: String,
                             val state: String,
                             val redirectUrl: String,
                             val accountDataUrl: String,
                             val accessTokenUrl: String,
                             val validationCodeUrl: String) {
}
