/*
 * Three choices for where a requested photo goes: the bowl leader only, the profile, or both.
 */
package com.vallevia.fishbowl.model

enum class PhotoRequestPermission {
    BOWL_LEADER_ONLY,
    PROFILE,
    BOTH
}
