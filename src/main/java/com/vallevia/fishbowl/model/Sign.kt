package com.vallevia.fishbowl.model

import il.c_2
import io.realm.a1_2
import java.io.Serializable

/**
 * signTypeValue is computed from signType only at construction; changing signType later does not
 * update it, and a null type gives an empty string.
 */
open class Sign(@c_2("type") var signType: SignType? = null,
                var signTypeValue: String = signType?.value ?: "",
                @c_2("text") var text: String? = null) : a1_2(), Serializable
