/*
 * Serializable badge row whose adapter type is copied from modelType only when the object is
 * constructed.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

data class BadgeStatic(
    var badgeType: BadgeTypeEnum = BadgeTypeEnum.NEW_MEMBER,
    var modelType: Int = STATIC
) : BadgesAdapterSealed(modelType), Serializable
