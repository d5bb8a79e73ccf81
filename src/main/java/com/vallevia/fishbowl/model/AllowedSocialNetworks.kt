package com.vallevia.fishbowl.model

import java.io.Serializable
import ul.c_2

/**
 * Every network defaults to false, so only the networks given as true are allowed.
 */
class AllowedSocialNetworks(
    @c_2("facebook")
    var faceBook: Boolean = false,
    @c_2("instagram")
    var instagram: Boolean = false,
    @c_2("pinterest")
    var pinterest: Boolean = false,
    @c_2("twitter")
    var twitter: Boolean = false,
    @c_2("linkedin")
    var linkedin: Boolean = false,
    @c_2("behance")
    var behance: Boolean = false,
    @c_2("dribbble")
    var dribbble: Boolean = false
): Serializable
