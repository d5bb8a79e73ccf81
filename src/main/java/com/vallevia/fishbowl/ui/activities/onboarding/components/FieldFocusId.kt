package com.vallevia.fishbowl.ui.activities.onboarding.components

import java.util.UUID

/**
 * Id of the input field that last asked for the keyboard; null until one has.
 */
private var lastFieldId: UUID? = null

fun getUuid(): UUID? = lastFieldId

fun setUuid(uuid: UUID?) {
    lastFieldId = uuid
}
