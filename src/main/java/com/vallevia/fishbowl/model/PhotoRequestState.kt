/*
 * Mutable photo request choices; by default the photo goes to the bowl leader and not to the
 * profile.
 */
package com.vallevia.fishbowl.model

data class PhotoRequestState(
    var avatarUrl: String? = null,
    var submitToBowlLeader: Boolean = true,
    var addPhotoToProfile: Boolean = false
)
