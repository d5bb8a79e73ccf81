package com.vallevia.fishbowl.model

import java.io.Serializable
import ul.c_2

/**
 * Both fields are optional, so a request may carry just one of them.
 */
open class UserLinkRequest internal constructor(
    @c_2("profileUrl") var profileUrl: String? = null,
    @c_2("socialNetworks")var socialNetworks: SocialNetworks? = null
): Serializable
