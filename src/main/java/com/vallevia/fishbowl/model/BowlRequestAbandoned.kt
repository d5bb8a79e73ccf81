/*
 * Names the three kinds of request that can be recorded as abandoned.
 */
package com.vallevia.fishbowl.model

enum class BowlRequestAbandoned {
    CUSTOM_QUESTION,
    ADD_NOTE,
    PHOTO_REQUEST
}
