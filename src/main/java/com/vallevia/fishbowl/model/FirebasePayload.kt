/*
 * Immutable Firebase connection settings for one named environment: URL, project, application, API
 * key and storage bucket.
 */
package com.vallevia.fishbowl.model

data class FirebasePayload(val environmentName: String,
                           val firebaseUrl: String,
                           val projectId: String,
                           val applicationId: String,
                           val apiKey: String,
                           val storageBucket: String)
