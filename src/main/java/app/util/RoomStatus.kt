/*
 * Maps a room model's status text to a display label, or null for any other status.
 */
package app.util

import com.vallevia.fishbowl.model.SelroVioModel

fun SelroVioModel.getLiveStatusLabel(): String? =
    when (status) {
        "active",
        "available" -> "live"
        "scheduled" -> "scheduled"
        "inactive" -> "ended"
        else -> null
    }
