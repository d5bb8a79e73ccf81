package com.vallevia.fishbowl.model

/**
 * Wraps the activity response as a list item of view type 30; the response may be null.
 */
data class CompanyActivityModel(
    val companyActivityResponse: CompanyActivityResponse?
) : ViewHolderModel(30)
