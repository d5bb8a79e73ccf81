/*
 * A shared contract that gives each category a display title and an optional subtitle.
 */
package com.vallevia.fishbowl.model.defmodels

import com.vallevia.fishbowl.model.User

interface ContactsAtctions {
    fun getTitleName(user: User?, showAll: Boolean): String
    fun getSubTitle(user: User?): String?
}
