/*
 * Holds a Company plus a myCompanyMention flag, serializable through SerializableBase.
 */
package com.vallevia.fishbowl.model

import app.list.SerializableBase

data class CompanyMentionModel (
    val company: Company,
    val myCompanyMention: Boolean
) : SerializableBase()
