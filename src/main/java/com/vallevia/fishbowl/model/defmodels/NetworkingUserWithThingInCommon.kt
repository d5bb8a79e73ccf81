/*
 * Enumerates networking categories that a user can share with others, and pairs each with a string
 * key and its own title and subtitle logic through ContactsAtctions. Most entries return fixed
 * text. A few build the title from fields of the given user, with a default when the user or the
 * field is null. Only COLLEAGUES reads the showAll flag, and only PRACTICE_AREA returns a
 * subtitle.
 */
package com.vallevia.fishbowl.model.defmodels

import app.util.getAffiliationName
import com.vallevia.fishbowl.model.User

/**
 * Several entries share the same type key, so the type string alone cannot tell every entry apart.
 */
enum class NetworkingUserWithThingInCommon(val type: String): ContactsAtctions {
    UNKNOWN("") {
        override fun getTitleName(user: User?, showAll: Boolean) = "Networking"
        override fun getSubTitle(user: User?) = null
    },
    SENIOR_LISTENERS(""){
        override fun getTitleName(user: User?, showAll: Boolean) = ""
        override fun getSubTitle(user: User?) = null
    },
    FOLLOWERS("") {
        override fun getTitleName(user: User?, showAll: Boolean) = "Followers"
        override fun getSubTitle(user: User?) = null
    },
    FOLLOWING("") {
        override fun getTitleName(user: User?, showAll: Boolean) = "Following"
        override fun getSubTitle(user: User?) = null
    },
    LISTENERS("") {
        override fun getTitleName(user: User?, showAll: Boolean) = "Listeners"
        override fun getSubTitle(user: User?) = null
    },
    MUTUAL("mutual_contacts") {
        override fun getTitleName(user: User?, showAll: Boolean) = "Contacts You May Know"
        override fun getSubTitle(user: User?) = null
    },
    BOWLS("bowls") {
        override fun getTitleName(user: User?, showAll: Boolean) = "Bowls in Common"
        override fun getSubTitle(user: User?) = null
    },
    SCHOOLS("schools") {
        override fun getTitleName(user: User?, showAll: Boolean): String {
            // The elvis operator covers both a null user and a null affiliation result, so a null
            // user gives "Other School", and an affiliation named X gives "Other X".
            val schoolName = user?.let { it.getAffiliationName() } ?: "School"
            return "Other $schoolName"
        }

        override fun getSubTitle(user: User?) = null
    },
    COMPANIES("companies") {
        override fun getTitleName(user: User?, showAll: Boolean) = "Companies in Common"
        override fun getSubTitle(user: User?) = null
    },
    PRACTICE_AREA("practiceArea") {
        override fun getTitleName(user: User?, showAll: Boolean) = "Practice Area Common"
        // This subtitle is the user's specialty, and it is null when the user is null.
        override fun getSubTitle(user: User?) = user?.specialty
    },
    SCHOOL_LEVEL("schoolLevel") {
        // A null user or level gives "Other School"; otherwise the level's value is used.
        override fun getTitleName(user: User?, showAll: Boolean) = "Other ${user?.schoolLevel?.value?:"School"}"
        override fun getSubTitle(user: User?) = null
    },
    SCHOOL_ROLE("schoolRole") {
        // The role's name is followed by an "s", so a null role gives "Other Teachers", and a role
        // named X gives "Other Xs".
        override fun getTitleName(user: User?, showAll: Boolean) = "Other ${user?.educationRole?.name?:"Teacher"}s"
        override fun getSubTitle(user: User?) = null
    },
    STATE("state") {
        override fun getTitleName(user: User?, showAll: Boolean) = ""
        override fun getSubTitle(user: User?) = null
    },
    CONTACTS("contacts") {
        override fun getTitleName(user: User?, showAll: Boolean) = "Contacts in Common"
        override fun getSubTitle(user: User?) = null
    },
    COLLEAGUES("colleagues") {
        // showAll true gives "All Networking"; false gives "Colleagues in Your Industry".
        override fun getTitleName(user: User?, showAll: Boolean): String = if(showAll) {
            "All Networking"
        } else {
            "Colleagues in Your Industry"
        }

        override fun getSubTitle(user: User?) = null
    },
    SPEAKERS("speakers") {
        override fun getTitleName(user: User?, showAll: Boolean): String {
            return ""
        }

        override fun getSubTitle(user: User?): String? {
            return null
        }
    },
}
