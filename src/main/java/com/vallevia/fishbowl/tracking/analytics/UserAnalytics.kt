/*
 * Collects user profile data, activity counters and bowl and crowd membership data, and reports
 * them to analytics. Simple activity events go straight to Amplitude as Identify operations that
 * increment a counter and sometimes set an ISO timestamp. Richer snapshots are built as JSONObject
 * property sets and handed to AnalyticsManager's tracker. Lists are serialized with Gson through
 * the nested TypeToken subclasses and then parsed back as org.json JSONArray so they can be nested
 * in a payload. trackUserProfile reads the session user, sets the tracker user id and calls
 * trackBowlMemberships, which reads the session bowls and sends its own payload; several setters
 * return this so calls can be chained.
 */
package com.vallevia.fishbowl.tracking.analytics

import android.Manifest
import androidx.core.app.NotificationManagerCompat
import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import com.vallevia.fishbowl.FishbowlApplication
import app.json.adapters.AppDate
import app.json.adapters.GsonFactory
import app.prefs.AppPreferences
import app.support.AndroidUtils
import app.support.DateUtils
import app.util.findCompanyBowl
import app.util.getTutorialTasks
import app.util.getUserRoleKey
import app.util.isReadOnlyUser
import app.util.isSubscriptionTypeTwo
import app.util.partitionSubscriptionIds
import app.util.toLowerEnglish
import com.vallevia.fishbowl.model.BadgesProperty
import com.vallevia.fishbowl.model.BranchLinkData
import com.vallevia.fishbowl.model.CrowdGroup
import com.vallevia.fishbowl.model.OngoingEducation
import com.vallevia.fishbowl.model.RegistrationChannel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserBadgesProperties
import com.vallevia.fishbowl.model.json.JSONObject
import com.vallevia.fishbowl.model.user.TutorialTask
import session.UserSessionManager
import com.google.gson.reflect.TypeToken
import branch.BranchKey
import deeplink.DeepLinkClient
import logging.Logger
import java.util.Date
import org.json.JSONArray
import org.json.JSONException
import app.prefs.Prefs

class UserAnalytics {

    /**
     * Keeps the analytics names of tasks whose state is passed and skips tasks whose state is null
     * or not passed, so three tasks with only the second passed give a one-element array. Empty
     * input gives an empty array, not null. Null is returned only when the Gson text cannot be
     * parsed back, and trackUserProfile then leaves out the completion fields.
     */
    private fun toCompletedTasksJson(tutorialTasks: List<TutorialTask>): JSONArray? {
        return try {
            val tasks = ArrayList<String>()
            for (tutorialTask in tutorialTasks) {
                val taskState = tutorialTask.state
                var taskName: String? = null
                if (taskState?.isPassed == true) taskName = tutorialTask.taskMeta.analyticsName
                taskName?.let { tasks.add(it) }
            }
            // Turning the list into a JSON string and parsing it again converts the Kotlin list
            // into an org.json JSONArray that can be put into the payload.
            val completedArray = GsonFactory.buildGson().toJson(tasks)
            JSONArray(completedArray)
        } catch (ignore: JSONException) {
            ignore.printStackTrace()
            null
        }

    }


    /**
     * Flattens every badge of every session bowl into one entry of bowl id and lowercased badge
     * type name, so two bowls with two badges each give four entries. The JSON array goes into the
     * payload, and the size of the raw list becomes the badge count. A null bowl list gives empty
     * results.
     */
    private fun buildBadgesProperties(): UserBadgesProperties {
        val userBowls = UserSessionManager.getInstance().bowls
        val badgesProperties = ArrayList<BadgesProperty>()

        userBowls?.forEach {

            it.userBadges?.forEach { badge ->
                badgesProperties.add(
                    BadgesProperty(
                        it.id,
                        badge.badgeType.name.toLowerEnglish()
                    )
                )
            }
        }
        val badgesBowlJson = GsonFactory.buildGson().toJson(badgesProperties, BadgesPropertyListType().type)
        // Starts empty so that a parse failure still returns a valid empty array next to the
        // filled list, and the count and array can then disagree.
        var userBadges = JSONArray()
        try {
            userBadges = JSONArray(badgesBowlJson)
        } catch (ignore: JSONException) {
            ignore.printStackTrace()
        }
        return UserBadgesProperties(userBadges, badgesProperties)
    }

    private fun hasLinkedinApp(): Boolean {
        // Checks whether the app is installed by its package name; the result feeds the
        // has_app_linkedin property.
        return AndroidUtils.isPackageInstalled("com.linkedin.android")
    }

    private fun hasSlackApp(): Boolean {
        return AndroidUtils.isPackageInstalled("com.Slack")
    }

    /**
     * Adds each student field only when it is non-null, so absent data leaves the key out instead
     * of writing null. A null education object adds nothing. The graduation date uses the pattern
     * MMMM yyyy: full month name, then a four-digit year.
     */
    private fun putEducationDetails(json: JSONObject, ongoingEducation: OngoingEducation?) {
        if (ongoingEducation == null) return
        val degreeType = ongoingEducation.degreeType
        if (degreeType != null)
            json.put("student_degree_type", degreeType)

        val primary = ongoingEducation.subjectMatterPrimary
        if (primary != null)
            json.put("student_subject_matter_primary", primary)

        val dual = ongoingEducation.subjectMatterDual
        if (dual != null)
            json.put("student_subject_matter_secondary", dual)

        val doctorateType = ongoingEducation.doctorateType
        if (doctorateType != null)
            json.put("student_doctorate_type", doctorateType)

        val graduationDate = ongoingEducation.graduationDate
        if (graduationDate != null)
            json.put("student_graduation_date", graduationDate.formatWith("MMMM yyyy"))
    }

    /**
     * Identify.add increments the numeric user property by the given amount, so each call raises
     * the count by one without reading the current value.
     */
    fun trackBowlCreated() {
        val identify = Identify().add("user_bowl_create_count", 1)
        Amplitude.getInstance().identify(identify)

    }

    /**
     * Uses the same user_login_count counter as trackLastLogin; only the timestamp property that
     * gets set differs.
     */
    fun trackLastView() {
        val identify = Identify().add("user_login_count", 1)
            .set("Last View", DateUtils.formatIsoTimestamp(Date()))
        Amplitude.getInstance().identify(identify)
    }

    fun trackLastLogin() {
        val identify = Identify().add("user_login_count", 1)
            .set("Last Login", DateUtils.formatIsoTimestamp(Date()))
        Amplitude.getInstance().identify(identify)

    }

    /**
     * The counter and the timestamp travel in one Identify, so both user properties update in the
     * same call.
     */
    fun trackCommentPublished() {
        val identify = Identify().add("user_comment_count", 1)
            .set("Last comment published", DateUtils.formatIsoTimestamp(Date()))
        Amplitude.getInstance().identify(identify)

    }

    fun trackMessageSent() {
        val identify = Identify().add("user_message_count", 1)
        Amplitude.getInstance().identify(identify)

    }

    fun trackVote() {
        val identify = Identify().add("user_vote_count", 1)
            .set("Last vote", DateUtils.formatIsoTimestamp(Date()))
        Amplitude.getInstance().identify(identify)
    }

    /**
     * Sends badges, membership bowl ids, networking-enabled bowl ids and, for students, followed
     * bowl ids as a single tracker call. Any exception is logged and the whole event is dropped. A
     * failed JSONArray parse leaves out only that one property, because each parse has its own
     * catch.
     */
    fun trackBowlMemberships(forStudent: Boolean) {
        try {
            val properties = JSONObject()
            val (userBadges, badgesProperties) = buildBadgesProperties()
            properties.put("user_badges", userBadges)
            properties.put("user_badges_count", badgesProperties.size)

            val userBowls = UserSessionManager.getInstance().bowls
            // The pair is destructured as membership ids and follow ids; the follow half is
            // reported only when forStudent is true.
            val (membershipIds, followIds) = partitionSubscriptionIds(userBowls)

            val membershipJson = GsonFactory.buildGson().toJson(membershipIds, BowlMembershipListType().type)
            try {
                properties.put("user_bowl_membership", JSONArray(membershipJson))
            } catch (ignore: JSONException) {
                ignore.printStackTrace()
            }

            properties.put("user_bowl_membership_count", membershipIds.size)
            val lstBowlsId = ArrayList<String>()
            // Only bowls with networking enabled contribute their id, so bowls A (on), B (off) and
            // C (on) give ["A","C"].
            userBowls.forEach { networkingBowl ->
                val Id = if (networkingBowl.networkingEnabled) {
                    networkingBowl.id
                } else {
                    null
                }
                Id?.let { lstBowlsId.add(it) }
            }
            val networkingBowlsJSon = GsonFactory.buildGson().toJson(lstBowlsId, NetworkingBowlsListType().type)
            try {
                properties.put("networking_bowls", JSONArray(networkingBowlsJSon))
            } catch (ignore: JSONException) {
                ignore.printStackTrace()
            }
            if (forStudent) {
                val followIdsJson = GsonFactory.buildGson().toJson(followIds, BowlFollowListType().type)
                try {
                    properties.put("user_bowl_follow", JSONArray(followIdsJson))
                } catch (ignore: JSONException) {
                    ignore.printStackTrace()
                }

                properties.put("user_bowl_follow_count", followIds.size)

            }
            AnalyticsManager.getInstance().analyticsTracker.track(properties)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Skips index 0 and reports only the crowds after it, so a list of zero or one crowd sends
     * nothing. A crowd's division is its selected division, or else its only division when it has
     * exactly one, or else none. Empty or missing division names are skipped, so the division
     * array can be shorter than the name and id arrays. Returns this for chaining.
     */
    fun addSecondaryCrowds(crowds: List<CrowdGroup>): UserAnalytics {
        if (crowds.size > 1) {
            val json = JSONObject()
            val secondaryCrowdNames = ArrayList<String>()
            val secondaryCrowdsDivisions = ArrayList<CharSequence>()
            val secondaryCrowdIds = ArrayList<String>()

            // Crowds [P, S1, S2] loop over indices 1 and 2, which gives user_crowd_secondary_count
            // 2.
            for (i in 1 until crowds.size) {
                val crowd = crowds[i]
                secondaryCrowdNames.add(crowd.name)

                secondaryCrowdIds.add(crowd.id)
                val division: CharSequence? = if (crowd.selectedDivision != null) {
                    crowd.selectedDivision.name
                } else if (crowd.divisions.size == 1) {
                    crowd.divisions[0].name
                } else null

                if (division?.isNotEmpty() == true) {
                    secondaryCrowdsDivisions.add(division)
                }
            }

            try {
                val crowdsVal = GsonFactory.buildGson().toJson(secondaryCrowdNames, CrowdSecondaryListType().type)
                try {
                    json.put("user_crowd_secondary", JSONArray(crowdsVal))
                } catch (ignore: JSONException) {
                    ignore.printStackTrace()
                }

                json.put("user_crowd_secondary_count", secondaryCrowdNames.size)
                val crowdIdsValues = GsonFactory.buildGson().toJson(secondaryCrowdIds, CrowdSecondaryIdListType().type)
                try {
                    json.put("user_crowd_secondary_id", JSONArray(crowdIdsValues))
                } catch (ignore: JSONException) {
                    ignore.printStackTrace()
                }

                val divisionValues = GsonFactory.buildGson().toJson(secondaryCrowdsDivisions, DivisionSecondaryListType().type)
                try {
                    json.put("user_division_secondary", JSONArray(divisionValues))
                } catch (ignore: JSONException) {
                    ignore.printStackTrace()
                }

                json.put("user_division_secondary_count", secondaryCrowdsDivisions.size)

            } catch (e: JSONException) {
            }
            // Sent even if some array fields failed, with whatever properties were put before the
            // failure.
            AnalyticsManager.getInstance().analyticsTracker.track(json)
        }
        return this
    }

    /**
     * Sets one user property right away through its own Identify; returning this lets several
     * calls be chained.
     */
    fun setStringProperty(key: String?, value: String?): UserAnalytics {
        val identify = Identify().set(key, value)
        Amplitude.getInstance().identify(identify)
        return this
    }

    fun setBooleanProperty(key: String?, value: Boolean): UserAnalytics {
        val identify = Identify().set(key, value)
        Amplitude.getInstance().identify(identify)
        return this
    }

    /**
     * Reads the latest deep link parameters. Only when the clicked-link flag is present and true
     * does it map them to BranchLinkData with Gson and send the link id, source and campaign
     * through trackBirthSource. A JSONException while reading is swallowed, and the tracker is
     * still called afterwards.
     */
    fun trackBranchLinkBirth() {
        val json = JSONObject()
        try {

            val clickedBranchLink = BranchKey.Clicked_Branch_Link.key

            val params = DeepLinkClient.getInstance().latestParams()

            // Checking has() first keeps getBoolean from throwing when the key is absent.
            if (params.has(clickedBranchLink) && params.getBoolean(clickedBranchLink)) {
                val model = GsonFactory.buildGson().fromJson(params.toString(), BranchLinkData::class.java)
                trackBirthSource(model.linkId, model.source, model.campaignName)
            }

        } catch (ignore: JSONException) {
        }
        AnalyticsManager.getInstance().analyticsTracker.track(json)
    }

    /**
     * Puts the three birth attribution fields into one payload. A JSONException skips the puts
     * that remain, and the tracker is still called with what was added.
     */
    fun trackBirthSource(linkId: String?, source: String?, campaign: String?) {
        val json = JSONObject()
        try {
            json.put("link_id", linkId)
            json.put("birth_source", source)
            json.put("birth_campaign", campaign)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        AnalyticsManager.getInstance().analyticsTracker.track(json)

    }

    /**
     * A null or empty list returns at once without tracking. Otherwise it writes the list as
     * user_practice_area with its size, so ["a","b"] gives a count of 2.
     */
    fun setDorraVio(dorraVio: List<String>?): UserAnalytics {
        if (dorraVio == null || dorraVio.isEmpty()) return this
        val json = JSONObject()
        try {
            val dorraVioVales = GsonFactory.buildGson().toJson(dorraVio, PracticeAreaListType().type)
            try {
                json.put("user_practice_area", JSONArray(dorraVioVales))
            } catch (ignore: JSONException) {
                ignore.printStackTrace()
            }

            json.put("user_practice_area_count", dorraVio.size)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        AnalyticsManager.getInstance().analyticsTracker.track(json)
        return this
    }

    fun trackSignUpMethod(registrationChannel: String?) {
        // Uses set rather than add, so each call overwrites the property and the last value wins.
        val identify = Identify().set("sign_up_method", registrationChannel)
        Amplitude.getInstance().identify(identify)
    }

    fun trackCrowdChange() {
        try {
            val json = JSONObject()
            json.put("last_crowd_change", DateUtils.formatIsoTimestamp(Date()))
            AnalyticsManager.getInstance().analyticsTracker.track(json)
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    /**
     * Locked takes priority over the subscription check, so a locked bowl that is also type two
     * reports "locked". Otherwise type two gives "lite" and anything else "unlocked". When no
     * company bowl is found, no event is sent.
     */
    fun trackCompanyBowlAccess() {
        try {
            val companyBowl = findCompanyBowl()
            if (companyBowl != null) {
                val json = JSONObject()
                val companyBowlAccess = when {
                    // Comparing with true treats a null isLocked as not locked.
                    companyBowl.isLocked == true -> "locked"
                    isSubscriptionTypeTwo(companyBowl) -> "lite"
                    else -> "unlocked"
                }
                json.put("company_bowl_access", companyBowlAccess)
                AnalyticsManager.getInstance().analyticsTracker.track(json)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    fun trackNotificationBadgeCount(count: Int) {
        try {
            val json = JSONObject()
            json.put("in_app_notification_badge_count", count)
            AnalyticsManager.getInstance().analyticsTracker.track(json)
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    /**
     * Builds the main profile snapshot from the session user and sends it as one tracker call at
     * the end. The tracker user id is set before any property goes out, including those sent by
     * trackBowlMemberships below. Without a user, an empty payload is still tracked. Any exception
     * stops the remaining properties and is logged.
     */
    fun trackUserProfile() {
        try {
            val json = JSONObject()
            val user: User? = UserSessionManager.getInstance().user
            if (user != null) {
                AnalyticsManager.getInstance().analyticsTracker.setUserId(user.userId)
                json.put("fbid", user.userId)
                json.put("registered_on", user.registrationDate)
                // Converts the stored ISO timestamp, which has milliseconds and a literal Z, to
                // year-month-day with the month unpadded and the day zero-padded.
                json.put("sign_up_date", AppDate.reformat(user.registrationDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-M-dd"))
                // Requires app access and no ban, unlike has_feed_access below, which ignores the
                // ban flag.
                json.put("has_crowd_access", user.hasAccessToApp() && !user.isBanned)
                json.put("identity_selection_feed", AppPreferences.getInstance().getSignType().toString())
                json.put("linkedin", user.registrationChannel == RegistrationChannel.LINKEDIN)
                json.put("user_company", user.companyName)
                json.put("user_company_id", user.companyId)
                json.put("user_company_alias", user.companyDisplayName)
                json.put("build_number", 778)
                val companySubType = user.companySubType
                if (companySubType != null)
                    json.put("company_subtype", companySubType.name.toLowerEnglish())
                val location = user.location
                // A null or empty location reports "Not Specified", so the key is always present.
                json.put("user_location", if (location.isNullOrEmpty()) "Not Specified" else location)
                json.put("user_crowd", user.crowdName)
                json.put("user_division", user.division)
                json.put("user_crowd_id", user.crowdId)
                json.put("user_title", user.professionalTitle)
                val titleState = user.titleState
                if (titleState != null) json.put("title_status", titleState.toString())
                json.put("user_locked", !user.hasAccessToApp())
                json.put("user_gender", user.gender)
                json.put("view_only", user.isReadOnlyUser())
                val birthday = user.birthday
                if (birthday != null)
                    json.put("user_age_range", birthday.getAgeRange())
                // Reflects the system notification setting for this app at the moment of the call.
                json.put("push_enabled", NotificationManagerCompat.from(FishbowlApplication.instance).areNotificationsEnabled())
                json.put("has_app_linkedin", hasLinkedinApp())
                json.put("has_app_slack", hasSlackApp())

                val reactionCounters = user.reactionCounters
                // Score fields are sent only when counters exist; otherwise all six keys are
                // missing.
                if (reactionCounters != null) {
                    json.put("score_funny", reactionCounters.getFunny())
                    json.put("score_helpful", reactionCounters.getHelpful())
                    json.put("score_like", reactionCounters.getLike())
                    json.put("score_love", reactionCounters.getTotalCounts())
                    json.put("score_smart", reactionCounters.getSmart())
                    json.put("score_uplifting", reactionCounters.getUplifting())
                }

                json.put("contacts_enabled", AndroidUtils.hasPermission(Manifest.permission.READ_CONTACTS))
                json.put("has_feed_access", user.hasAccessToApp())
                json.put("school_state", user.state)

                json.put("user_follower_count", user.numberOfFollowers)
                json.put("user_following_count", user.numberOfFollowing)
                // Falls back to an empty string when nothing is stored under "fbid", so the key is
                // always sent.
                json.put("referral_fbid", Prefs.getString("fbid", ""))
                user.schoolLevel?.let {
                    json.put("school_level", it.value)
                }
                user.schoolType?.let {
                    json.put("school_type", it.value)
                }
                user.educationRole?.let {
                    json.put("school_role", it.name)
                    Logger.d("Education role: %s", it.name)
                }
                json.put("checklist_user_type", user.getUserRoleKey())
                val tasks = user.getTutorialTasks()
                // A null result drops both completion properties, but checklist_tasks_on_list is
                // still sent; five tasks with two passed give 2 completed and 5 on the list.
                val tasksJson = toCompletedTasksJson(tasks)
                if (tasksJson != null) {
                    json.put("checklist_tasks_completed", tasksJson)
                    json.put("checklist_total_completed", tasksJson.length())
                }
                json.put("checklist_tasks_on_list", tasks.size)

                // Sends the membership snapshot as its own tracker call before this profile
                // payload is tracked.
                trackBowlMemberships(user.isStudent)
                // Education fields are added after the membership call, so they go into this
                // profile payload.
                putEducationDetails(json, user.education)

            }

            AnalyticsManager.getInstance().analyticsTracker.track(json)
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }


    /**
     * Each TypeToken subclass keeps its generic argument at runtime through its superclass
     * signature, which lets Gson's toJson see the element type.
     */
    internal class BowlMembershipListType : TypeToken<ArrayList<String>>()
    internal class NetworkingBowlsListType : TypeToken<ArrayList<String>>()
    internal class BowlFollowListType : TypeToken<ArrayList<String>>()
    internal class CrowdSecondaryListType : TypeToken<ArrayList<String>>()
    internal class CrowdSecondaryIdListType : TypeToken<ArrayList<String>>()
    internal class DivisionSecondaryListType : TypeToken<ArrayList<String>>()
    internal class PracticeAreaListType : TypeToken<ArrayList<String>>()
    /**
     * With BadgesProperty as the element type, Gson writes each entry's fields as a JSON object
     * rather than as a plain string.
     */
    internal class BadgesPropertyListType : TypeToken<ArrayList<BadgesProperty>>()
}
