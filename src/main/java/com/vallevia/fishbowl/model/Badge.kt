/*
 * Badge that defaults to NEW_MEMBER, model type 0 and disabled; modelType goes to
 * BadgesAdapterSealed.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

data class Badge(
    var badgeType: BadgeTypeEnum = BadgeTypeEnum.NEW_MEMBER,
    var modelType: Int = 0,
    var enabled: Boolean = false
) : BadgesAdapterSealed(modelType), Serializable
