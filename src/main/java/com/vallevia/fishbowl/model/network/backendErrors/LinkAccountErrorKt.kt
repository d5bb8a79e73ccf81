/*
 * Maps a LinkedIn linking error to an error message made of string resources. Three known errors
 * each get their own body under the same oops title.
 */
package com.vallevia.fishbowl.model.network.backendErrors

import com.vallevia.fishbowl.R

fun linkedInAccountError(errors: FishbowlBackendErrors?): UserFacingErrorProperties {
    val defaultError by lazy {
        UserFacingErrorProperties(
            titleRes = R.string.oops,
            bodyRes = R.string.linked_in_auth_error
        )
    }
    // A null argument matches no branch and gets the generic LinkedIn auth message.
    return when(errors) {
        FishbowlBackendErrors.LINKED_IN_ACCOUNT_CAN_T_BE_USED ->  UserFacingErrorProperties(
            R.string.oops,
            R.string.account_cannot_be_used
        )
        FishbowlBackendErrors.LINKED_IN_ACCOUNT_ALREADY_CONNECTED -> UserFacingErrorProperties(
            R.string.oops,
            R.string.email_exists_in_another_account
        )
        FishbowlBackendErrors.LINKED_IN_ACCOUNT_ALREADY_CONNECTED_TO_CURRENT_USER -> UserFacingErrorProperties(
            R.string.oops,
            R.string.email_exists_in_this_account
        )
        else -> defaultError
    }
}
