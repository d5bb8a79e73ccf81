package com.vallevia.fishbowl.model

import ul.c_2

/**
 * Every field is nullable with a default, so an Invite can be built empty and filled in
 * afterwards.
 */
class Invite (
    @c_2("contactId")
    var contactId: String? = null,

    @c_2("firstName")
    var firstName: String? = null,

    @c_2("lastName")
    var lastName: String? = null,

    @c_2("email")
    var email: String? = null,

    @c_2("phone")
    var phone: String? = null,

    @c_2("type")
    var type: Int? = null,
)
