/*
 * Turns a backend error into the title and body string resources shown when a chat cannot start.
 * It picks special messages for student restrictions and for unverified users who reach an
 * unavailable contact.
 */
package com.vallevia.fishbowl.model.network.backendErrors

import app.util.getCurrentUser
import com.vallevia.fishbowl.R

fun FishbowlBackendErrors.chatError(): UserFacingErrorProperties {
    // Built lazily, so it is created only on the branches that fall back to it.
    val defaultError by lazy {
        UserFacingErrorProperties(
            titleRes = R.string.oops,
            bodyRes = R.string.sorry_this_user_is_not_available_to_chat
        )
    }
    return when(this) {
        FishbowlBackendErrors.STUDENT_CHAT_RESTRICTION -> {
            UserFacingErrorProperties(
                titleRes = R.string.student_dm_professional_error_title,
                bodyRes = R.string.student_dm_professional_error_body
            )
        }
        FishbowlBackendErrors.NOT_AVAILABLE_FOR_CHAT -> {
            // A null current user is not treated as unverified, so it gets the default message.
            if (getCurrentUser()?.isUserUnverified() == true) {
                UserFacingErrorProperties(
                    titleRes = R.string.unverified_user_initiates_dm_with_blocked_user_title,
                    bodyRes = R.string.unverified_user_initiates_dm_with_blocked_user_body
                )
            } else {
                defaultError
            }
        }
        else -> defaultError
    }
}
