package com.vallevia.fishbowl.model

import java.io.Serializable

import ul.c_2

/**
 * All fields are required and non-null, so a missing JSON key cannot fall back to a default.
 */
data class UserEmail(
    @c_2("_id") var id: String,
    @c_2("email") var email: String,
    @c_2("primary") var isPrimary: Boolean,
    @c_2("work") var isWork: Boolean) : Serializable
