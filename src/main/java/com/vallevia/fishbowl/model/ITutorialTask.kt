/*
 * Tutorial task supplying title and subtitle for a possibly null user.
 */
package com.vallevia.fishbowl.model

interface ITutorialTask {
    fun getTitle(user: User?): String
    fun getSubtitle(user: User?): String
}
