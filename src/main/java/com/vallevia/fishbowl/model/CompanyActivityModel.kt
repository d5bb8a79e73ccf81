/*
 * Wraps a nullable company activity response as a view-holder item of type COMPANY_ACTIVITY.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType

data class CompanyActivityModel(
    val companyActivityResponse: CompanyActivityResponse?
) : ViewHolderModel(ViewHolderModelType.COMPANY_ACTIVITY)
