/*
 * Defines integer codes for how flagged content was resolved, plus an annotation that limits
 * annotated Int values to the listed codes.
 */
package com.vallevia.fishbowl.model.defmodels

import androidx.annotation.IntDef

class ResolutionTypeDef {

    /**
     * With SOURCE retention, lint checks the annotation at compile time only. flag = false means
     * the codes are single exclusive choices, not combinable bits.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        flag = false,
        value = [
            UNRESOLVED,
            HIDE,
            HIDE_AND_FLAG,
            FLAG,
            DISMISS,
            REMOVE,
            SHOW,
            UNKNOWN
        ]
    )
    internal annotation class ResolutionType

    companion object {
        const val UNRESOLVED = 0
        const val HIDE = 1
        const val HIDE_AND_FLAG = 2
        const val FLAG = 3
        const val DISMISS = 4
        const val REMOVE = 5
        const val SHOW = 6
        const val UNKNOWN = 7
        const val AUTO_HIDE = 8
    }
}
