/*
 * Stores the three constructor arguments as read-only properties.
 */
package com.vallevia.fishbowl.model

class FacebookAuthProperties(clientId: String, redirectUrl: String, fbLoginDialogUrl: String) {
    val clientId = clientId

    val redirectUrl = redirectUrl

    val fbLoginDialogUrl = fbLoginDialogUrl
}
