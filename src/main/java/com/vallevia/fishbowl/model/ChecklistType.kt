/*
 * Lists the two checklist kinds: tutorial and company bowl.
 */
package com.vallevia.fishbowl.model

enum class ChecklistType {
    TUTORIAL,
    COMPANY_BOWL
}
