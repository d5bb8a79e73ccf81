/*
 * Helpers for users in a conversation room: role ranking, display name, speaker lookup and mic
 * icon. They are top-level and extension functions, and ConvoUserUtils wraps each one as a member
 * that only delegates.
 */
package app.util

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.ConvoUserModel
import com.vallevia.fishbowl.model.User
import java.util.Locale

/**
 * Lower sorts first: moderator who speaks 0, speaker 1, other users 2, moderator who does not
 * speak 3, so a moderator off stage ranks after plain listeners.
 */
fun ConvoUserModel.getRoleLevel(): Int {
    return when {
        isModerator -> {
            if (isSpeaker) {
                0
            } else {
                3
            }
        }
        isSpeaker -> {
            1
        }
        else -> 2
    }
}

val ConvoUserModel.roleLevel: Int
    /**
     * The property getter and getRoleLevel() would both compile to the same JVM signature, so the
     * getter is renamed.
     */
    @JvmName("roleLevelOf") get() = getRoleLevel()

fun getDisplayName(model: ConvoUserModel?): String {
    val firstName = model?.firstName ?: ""
    val lastName = model?.lastName ?: ""

    // trim drops the space left by a missing part: first "Ana" with null last gives "Ana " and
    // then "Ana"; a null model gives "".
    return String.format(Locale.ENGLISH, "%s %s", firstName, lastName).trim()
}

/**
 * False when participants is null or no participant has a userId equal to the user's id.
 */
fun isUserSpeaker(
    user: User?,
    roomModel: SelroVioModel
) =
    roomModel.participants?.values
        ?.find { it.userId == user?.userId }
        ?.isSpeaker ?: false

/**
 * Sets the icon on this same model and returns it, so calls can be chained.
 */
fun ConvoUserModel.setMicState(isMuted: Boolean): ConvoUserModel {
    iconState = if (isMuted) R.drawable.ic_mic_off else R.drawable.ic_mic_on

    return this
}

/**
 * The helpers above as members, for the callers that call them as ConvoUserUtils.x(user, ...).
 */
object ConvoUserUtils {
    fun getRoleLevel(user: ConvoUserModel) = user.getRoleLevel()

    fun getDisplayName(model: ConvoUserModel?) = app.util.getDisplayName(model)

    fun isUserSpeaker(user: User?, roomModel: SelroVioModel) = app.util.isUserSpeaker(user, roomModel)

    fun setMicState(user: ConvoUserModel, isMuted: Boolean) = user.setMicState(isMuted)
}
