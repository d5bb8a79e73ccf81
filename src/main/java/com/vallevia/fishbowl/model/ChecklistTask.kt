/*
 * Defines the onboarding checklist tasks, each carrying an icon resource, an analytics key and an
 * optional task name. Each entry overrides getTitle and getSubtitle to build its own text for a
 * given user. The text picks a branch from the user's role flags in a fixed order, and a null user
 * falls through to the default wording. COMPANY_BOWL also looks up the checklist bowl and the
 * featured company bowl to name the bowl it points to.
 */
package com.vallevia.fishbowl.model

import app.util.findChecklistBowl
import app.util.findFeaturedCompanyBowl
import app.util.hasTeachingLevelBowlType
import com.vallevia.fishbowl.R

/**
 * The three constructor values are fixed per entry; VERIFY_EMAIL is the only entry shown with a
 * null taskName.
 */
enum class ChecklistTask(
    val iconRes: Int,
    val analyticsName: String,
    val taskName: String?,
) : ITutorialTask {
    /**
     * The title and subtitle are the same for every user, including a null one.
     */
    VERIFY_EMAIL(
        R.drawable.ic_tutorial_checklist_verify_email,
        "task_verify",
        null
    ) {
        override fun getTitle(user: User?) = "Verify your email"

        override fun getSubtitle(user: User?) = "With a verified email you\u2019re able to post\nand answer questions on Fishbowl"
    },
    EXPLORE_ANONYMITY(
        R.drawable.ic_tutorial_checklist_explore_anonymity,
        "task_anonymity",
        "exploreAnonymityOptions"
    ) {
        override fun getTitle(user: User?) = "Explore your anonymity"

        override fun getSubtitle(user: User?): String {
            // The student check runs before the teacher check, so a user with both flags gets the
            // school wording. A user with neither flag gets the company wording.
            return if (user?.isStudent == true) {
                "You can post as yourself or as a member of your school"
            } else if (user?.isTeacher == true) {
                "You can post as yourself, your job title, or your state/level"
            } else {
                "You can post as yourself, a member of your company or your job title"
            }
        }
    },
    COMPANY_BOWL(
        R.drawable.ic_tutorial_checklist_company_bowl,
        "task_company_bowl",
        "visitCompanyBowl"
    ) {
        override fun getTitle(user: User?): String {
            // The branches are checked in the order teacher, student, medical, then default. For
            // example, a teacher whose checklist bowl has a teaching-level type gets "View the
            // <schoolLevel value> bowl". Any other teacher gets "View your state's teaching bowl".
            return "View ${
                if (user?.isTeacher == true) {
                    if (hasTeachingLevelBowlType(findChecklistBowl())) {
                        "the ${user.schoolLevel.value}"
                    } else {
                        "your state's teaching"
                    }
                } else if (user?.isStudent == true) {
                    "the Advice For Students"
                } else if (user?.isMedical == true) {
                    "the ${findChecklistBowl()?.name}"
                } else {
                    "your company"
                }
            } bowl"
        }

        override fun getSubtitle(user: User?): String {
            return if (user?.isTeacher == true) {
                // This is the same teaching-level test as in getTitle, so the title and subtitle
                // describe the same bowl. The fallback names the user's state, or "your state"
                // when state is null.
                if (hasTeachingLevelBowlType(findChecklistBowl())) {
                    "Discuss topics with educators at the same grade level"
                } else {
                    "Anonymously interact with other educators in ${user.state ?: "your state"}"
                }
            } else if (user?.isStudent == true) {
                "Anonymously interact with professionals in various industries"
            } else if (user?.isMedical == true) {
                "Ask questions of other verified professionals and see what\u2019s happening in your field."
            } else {
                "Anonymously interact with your coworkers in the ${findFeaturedCompanyBowl()?.name} bowl"
            }
        }
    },
    REACTION_TYPES(
        R.drawable.ic_tutorial_checklist_reaction_types,
        "task_reactions",
        "useReactions"
    ) {
        override fun getTitle(user: User?) = "Use 3 of the 5 reaction types"

        override fun getSubtitle(user: User?) = "Let\u2019s go beyond the like - mark a comment\nas funny, uplifting, smart or helpful"
    },
    COMMENT(
        R.drawable.ic_tutorial_checklist_comment,
        "task_comment",
        "commentOnAPost"
    ) {
        override fun getTitle(user: User?) = "Comment on a post"

        // Students are sent to the Advice For Students bowl, matching the student title of
        // COMPANY_BOWL.
        override fun getSubtitle(user: User?) = if (user?.isStudent == true) {
            "Help your fellow students in the Advice For Students bowl by answering their questions"
        } else {
            "Your experience and expertise is exactly what your fellow Fish are looking for"
        }
    },
    JOIN_ONE_BOWL(
        R.drawable.ic_tutorial_checklist_join_bowl,
        "task_join_bowl",
        "joinOneMoreBowl"
    ) {
        // Students "follow" bowls while every other user "joins" them, and the subtitle below uses
        // the same split.
        override fun getTitle(user: User?) = if (user?.isStudent == true) "Follow 1 more bowl" else "Join 1 more bowl"

        override fun getSubtitle(user: User?) = if (user?.isStudent == true) {
            "Search for a bowl on any topic and follow\na new bowl you\u0027re pumped about"
        } else "Search for a bowl on any topic and join\na new bowl you\u0027re pumped about"
    },
    NOTIFICATIONS(
        R.drawable.ic_tutorial_checklist_notifications,
        "task_notifications",
        "enablePushNotifications"
    ) {
        override fun getTitle(user: User?) = "Turn on notifications"

        override fun getSubtitle(user: User?) = "Don\u0027t miss replies to your posts and stay up to date with what\u0027s happening in your favorite bowls"
    },
    /**
     * The text is fixed for every user.
     */
    ACCELERATE_VERIFICATION(
        R.drawable.ic_tutorial_checklist_accelerate_verification,
        "task_accelerate",
        "accelerateVerification"
    ) {
        override fun getTitle(user: User?) = "Accelerate your verification process"

        override fun getSubtitle(user: User?) = "Add your work email so our team can verify you faster so you can post questions and comments"
    };
}
