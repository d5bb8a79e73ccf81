/*
 * Defines string codes for the kind of content a source refers to, with a lint-checked annotation
 * that limits values to them.
 */
package com.vallevia.fishbowl.model.defmodels

import androidx.annotation.StringDef

class SourceContentType {
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        value = [
            POST,
            USER,
            COMMENT,
            EXPLORE_USER
                 ]
        )
    annotation class Type

    companion object {
        /**
         * The codes are numeric strings. USER uses "-1", and the other codes count up from "0".
         */
        const val POST = "0"
        const val USER = "-1"
        const val COMMENT = "1"
        const val EXPLORE_USER = "2"
    }
}
