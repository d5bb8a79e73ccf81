/*
 * Carries a provider string and a state string as a Parcelable, and Parcelize generates the
 * parceling code.
 */
package com.vallevia.fishbowl.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SSONavigationEvent(val provider: String,
                              val state: String): Parcelable
