/*
 * Wraps one nullable DeeplinkAction, fixed at construction.
 */
package com.vallevia.fishbowl.model

import app.deeplink.DeeplinkAction

class DefaultDeeplink(
        val deeplink:DeeplinkAction?
)
