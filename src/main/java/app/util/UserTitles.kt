package app.util

import com.vallevia.fishbowl.model.User

/** The company or school line under a user's name (see getAffiliationName). */
val User.affiliationName: String
    get() = getAffiliationName()

/** The position line of a user row: the professional title, or the educator's level and role. */
fun User.getUserSubtitle(): String = getProfessionalTitleText()

/** The title shown on a networking card, the same text as a user row's subtitle. */
fun getDisplayTitle(user: User): String = user.getUserSubtitle()
