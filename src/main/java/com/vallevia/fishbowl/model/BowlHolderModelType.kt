/*
 * Enumerates the kinds of list rows. Each kind carries an integer code from 0 to 12 that equals
 * its position.
 */
package com.vallevia.fishbowl.model

enum class BowlHolderModelType(val type: Int) {
    BOWL_HEADER(0),
    BOWL_ITEM(1),
    BOWL_SUGGESTED_ITEM(2),
    BOWL_SEARCH_FOR_MORE(3),
    BOWL_EXPLORE(4),
    DEFAULT(5),
    SHIMMER(6),
    JOIN_BOWLS_ITEM(7),
    COMPANY_FOLLOWED(8),
    EMPTY_QA_BOWL(9),
    BOWL_TITLE(10),
    BOWL_TITLE_EXPLORE(11),
    SEE_ALL(12)
}
