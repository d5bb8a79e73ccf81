/*
 * Groups the two suggested-question source strings under a StringDef annotation.
 */
package com.vallevia.fishbowl.model

import androidx.annotation.StringDef

object SuggestedQuestionDef {
    internal const val FEED = "suggested_question_feed"
    internal const val CAROUSEL = "suggested_question_carousel"

    /**
     * Lint accepts only FEED or CAROUSEL for annotated Strings; SOURCE retention drops the
     * annotation after compilation.
     */
    @StringDef(FEED, CAROUSEL)
    @Retention(AnnotationRetention.SOURCE)
    annotation class SuggestedQuestionSource
}
