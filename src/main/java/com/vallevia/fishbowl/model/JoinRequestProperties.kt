/*
 * Mutable per-request state. Flags start false, photo permissions and icon URL start null, and the
 * custom answer starts as DECLINE.
 */
package com.vallevia.fishbowl.model

class JoinRequestProperties {
    var whyJoinNoteRequired = false
    var whyJoinNoteSubmitted = false
    var photoRequestShown = false
    var photoSubmitted = false
    var photoPermissions: PhotoRequestPermission? = null
    var userIconUrl: String? = null
    var customQuestionAsked = false
    var customQuestionAnswer = CustomQuestionAnswer.DECLINE
}
