package com.vallevia.fishbowl.model

import json.JsonKey

/**
 * Each constant maps to a numeric string key. Keep these keys stable when reordering or adding
 * channels.
 */
enum class RegistrationChannel {

    @JsonKey("0")
    UNKNOWN,

    @JsonKey("1")
    LINKEDIN,

    @JsonKey("2")
    EMAIL,

    @JsonKey("3")
    PRE_REG,

    @JsonKey("4")
    PHONE,

    @JsonKey("5")
    GOOGLE,

    @JsonKey("6")
    FACEBOOK,

}
