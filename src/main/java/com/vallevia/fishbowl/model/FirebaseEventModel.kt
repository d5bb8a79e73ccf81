/*
 * Carries one database event: its type, plus an optional snapshot or error text.
 */
package com.vallevia.fishbowl.model

import com.google.firebase.database.DataSnapshot

data class FirebaseEventModel(
        val eventType: String,
        val snapshot: DataSnapshot? = null,
        val error: String? = null
)
