/*
 * Carries one non-null user id and has no Gson name annotations.
 */
package com.vallevia.fishbowl.model

class UserIdRequest(val userId: String) {
}
