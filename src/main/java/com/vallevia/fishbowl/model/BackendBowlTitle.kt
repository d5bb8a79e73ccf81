/*
 * A BackendBowl with a mutable title, of type BOWL_HEADER by default, whose style starts at -1.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class BackendBowlTitle(
    title: String,
    type: BowlHolderModelType = BowlHolderModelType.BOWL_HEADER
) : BackendBowl(type) {
    var title = title
    var style: Int = -1
}
