/*
 * Mutable holder of a badge's type, visibility, label and resource ids. Every resource id field
 * starts at -1, except the text and fill colors, which default to real color resources.
 */
package app.support

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BadgeTypeEnum

class BadgeStyle {
    var badgeType: BadgeTypeEnum = BadgeTypeEnum.BOWL_LEADER
    var visible: Boolean = false
    var label: String? = null
    var iconRes: Int = -1
    var titleRes: Int = -1
    var descriptionRes: Int = -1
    var actionRes: Int = -1
    var startIconRes: Int = -1
    var endIconRes: Int = -1
    var backgroundRes: Int = -1
    var strokeRes: Int = -1
    var textColorRes: Int = R.color.black3
    var fillColorRes: Int = R.color.white
}
