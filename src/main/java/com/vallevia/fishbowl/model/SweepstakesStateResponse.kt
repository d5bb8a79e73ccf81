package com.vallevia.fishbowl.model

import java.io.Serializable

import app.json.adapters.AppDate

/**
 * Every field has a default, so missing keys give zero counts and null dates or link.
 */
data class SweepstakesStateResponse(
    /**
     * Number of registered users
     */
    val countOfRegisteredUsers: Int = 0,
    /**
     * Number of verified users
     */
    val countOfVerifiedUsers: Int = 0,
    /**
     * Start date of sweep stakes
     */
    val startDate: AppDate? = null,
    /**
     * End date of sweep stakes
     */
    val endDate: AppDate? = null,
    /**
     * Link to results pages
     */
    val resultsUrl: String? = null
) : Serializable
