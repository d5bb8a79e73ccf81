/*
 * Mutable set of optional text values about a sender, a receiver, the post, a company, a full name
 * and a crowd; every field starts null and can be set later.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

class PersonalizationModel(
        var senderFirstName: String? = null,
        var senderLastName: String? = null,
        var postText: String? = null,
        var receiverFirstName: String? = null,
        var company: String? = null,
        var fullName: String? = null,
        var crowd: String? = null,
) : Serializable
