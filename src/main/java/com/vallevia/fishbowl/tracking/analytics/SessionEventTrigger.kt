/*
 * Enumerates four causes that can trigger a session event; constants carry no data.
 */
package com.vallevia.fishbowl.tracking.analytics

enum class SessionEventTrigger {
    TIMER, REFRESH, SCREEN_CHANGE, APP_CLOSE,
}
