/*
 * Immutable bundle of per-environment settings: server and realtime URLs, analytics and push
 * identifiers, and redirect and client IDs.
 */
package com.vallevia.fishbowl.model

import java.util.ArrayList

/**
 * fireBasePayload is a mutable ArrayList even though the reference is val.
 */
data class EnvironmentModel(
    val environmentName: String,
    val appName: String,
    val serverBaseUrl: String,
    val realTimeServer: String,
    val amplitudeToken: String,
    val oneSignalAppId: String,
    val oneSignalGoogleProjectNumber: String,
    val ambassadorFeedId : String,
    val branchServerUrl: String,
    val appState: String,
    val linkedInRedirectUrl: String,
    val googleWebAppClientId: String,
    val fireBasePayload: ArrayList<FirebasePayload>,
)
