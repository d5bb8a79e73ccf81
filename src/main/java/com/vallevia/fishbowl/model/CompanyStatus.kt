/*
 * Serializable pair of company flags, verifiedCompany and matchedDomain, both false by default.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

class CompanyStatus(val verifiedCompany: Boolean = false, val matchedDomain: Boolean = false) :
    Serializable
