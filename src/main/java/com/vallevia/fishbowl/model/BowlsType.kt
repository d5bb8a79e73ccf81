/*
 * Enumerates four bowl categories, including followed bowls, followed companies and explored
 * industries.
 */
package com.vallevia.fishbowl.model

enum class BowlsType {
    QAS,
    FOLLOWING_BOWLS,
    FOLLOWING_COMPANIES,
    EXPLORE_INDUSTRIES,
}
