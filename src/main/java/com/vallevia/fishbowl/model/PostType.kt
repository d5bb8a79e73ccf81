/*
 * Lists three post types: CROWD, BOWL and COMPANY_HUB.
 */
package com.vallevia.fishbowl.model

enum class PostType {
    CROWD,
    BOWL,
    COMPANY_HUB;
}
