/*
 * Helpers that turn a User into display text and decide what the user may see or do. Sign text
 * comes in three forms for the same SignType cases: a styled Compose string, a plain phrase, and a
 * resource id paired with its text. All three build their title through getProfessionalTitleText
 * and their affiliation through getAffiliationName. Other helpers build the tutorial checklist,
 * record tasks as passed on the user's own checklist object, and build partial User objects from
 * chat, view-holder and post-sign models so the same sign helpers can run on them.
 */
@file:JvmName("UserExtensionsKt")

package app.util

import android.text.TextUtils
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.json.adapters.AppDate
import app.prefs.StringPreference
import app.support.StringUtils
import app.ui.bowlhelpers.BowlRepository
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ChecklistTask
import com.vallevia.fishbowl.model.CompanySubType
import com.vallevia.fishbowl.model.CrowdGroup as Crowd
import com.vallevia.fishbowl.model.PostSign
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.TitleState
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.chat.ChatHeaderModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.user.TaskState
import com.vallevia.fishbowl.model.user.TutorialChecklistState
import com.vallevia.fishbowl.model.user.TutorialTask
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import countrycode.CountryCode
import java.util.Date
import logging.Logger
import session.UserSessionManager
import app.prefs.Prefs

/**
 * School members with a schoolLevel get the level plus educationRole name, or "Teacher", before
 * any title is checked. Otherwise usePendingTitle picks which title wins when both exist; for
 * example, with pending name "Engineer" and professionalTitle "Analyst", true gives "Engineer" and
 * false gives "Analyst". Either one fills in when the other is empty, and "" is returned when both
 * are missing.
 */
fun User.getProfessionalTitleText(usePendingTitle: Boolean = false): String {
    if ((isTeacher || companySubType == CompanySubType.SCHOOL) && schoolLevel != null) {
        return "${schoolLevel?.value} ${educationRole?.name ?: "Teacher"}"
    }

    val title = if (usePendingTitle) {
        if (pendingProfessionalTitle?.name.isNullOrEmpty()) {
            professionalTitle
        } else {
            pendingProfessionalTitle?.name
        }
    } else {
        if (professionalTitle.isNullOrEmpty()) {
            pendingProfessionalTitle?.name
        } else {
            professionalTitle
        }
    }
    return title ?: ""
}

@Composable
fun User.getAnnotatedUserSignType(
    type: SignType?,
    prefixStyle: SpanStyle = SpanStyle(color = colorResource(R.color.grey4)),
    nameStyle: SpanStyle = SpanStyle(color = colorResource(R.color.grey12)),
    usePendingTitle: Boolean = false
): AnnotatedString {
    return buildAnnotatedString {
        when (type) {
            // When isStudent is true or signAccent is 1, the "attends" prefix is used instead of
            // "works at".
            SignType.Company, SignType.STATE_AND_SCHOOL_TYPE -> {
                withStyle(prefixStyle) {
                    append(
                        if (isStudent || signAccent == 1) stringResource(R.string._attends)
                        else stringResource(R.string.works_at)
                    )
                }
                append(" ")
                withStyle(nameStyle) {
                    append(getAffiliationName())
                }

            }

            SignType.Title, SignType.SUBJECT_AND_SCHOOL_TYPE -> {

                // The pending name is used only when usePendingTitle is set and professionalTitle
                // is empty. When both titles exist, getProfessionalTitleText() runs with its
                // default false and so returns the current title.
                val title = if (usePendingTitle && !pendingProfessionalTitle?.name.isNullOrEmpty() && !professionalTitle.isNullOrEmpty()) {
                    getProfessionalTitleText()
                } else if (usePendingTitle && !pendingProfessionalTitle?.name.isNullOrEmpty()) {
                    pendingProfessionalTitle?.name ?: ""
                } else {
                    getProfessionalTitleText()
                }
                // startsWithVowel on the final title picks the "an" or "a" resource, so the
                // article always matches the text appended after it.
                withStyle(prefixStyle) {
                    append(
                        if (title.startsWithVowel()) stringResource(R.string.an)
                        else stringResource(R.string.a)
                    )
                }
                append(" ")
                withStyle(nameStyle) {
                    append(title)
                }
            }

            SignType.FirstLastName -> {
                withStyle(nameStyle) {
                    append(firstAndLastName)
                }
            }

            SignType.DEACTIVATED_USER -> {
                withStyle(nameStyle) {
                    append(stringResource(R.string.deactivated_user))
                }
            }

            SignType.FROM_THE_COMMUNITY -> {
                withStyle(nameStyle) {
                    append(stringResource(R.string.from_the_community))
                }
            }

            else -> Unit
        }
    }

}

/** The title line shown under the user's name. */
fun User.getSignText(): String = getProfessionalTitleText()

/**
 * A school member with a non-empty state and a schoolLevel gets "state level"; everyone else gets
 * companyDisplayName, or "" when that is null.
 */
fun User.getAffiliationName(): String {
    return if ((isTeacher || companySubType == CompanySubType.SCHOOL)
        && state.isNullOrEmpty().not() && schoolLevel != null
    ) {
        "${state} ${schoolLevel?.value}"
    } else {
        companyDisplayName ?: ""
    }
}

/**
 * A student who is not a graduate student gets "Student" whatever the type. Unlike the styled
 * version, the "attends" choice here depends only on isGraduateStudent and ignores signAccent.
 * Types with no branch return null.
 */
fun User.getSignPhrase(type: SignType?): String? {
    if (isStudent && !isGraduateStudent) return "Student"
    return when (type) {
        SignType.Company, SignType.STATE_AND_SCHOOL_TYPE -> {
            if (isGraduateStudent) "attends ${getAffiliationName()}" else "works at ${getAffiliationName()}"
        }

        SignType.Title, SignType.SUBJECT_AND_SCHOOL_TYPE -> {
            val title = getProfessionalTitleText()
            "${if (title.startsWithVowel()) "an" else "a"} $title"
        }

        SignType.FirstLastName -> {
            firstAndLastName
        }

        else -> null
    }
}

/**
 * Returns a string resource id paired with the text to place in it, so callers can do the
 * formatting. The title choice and article selection follow the same rules as
 * getAnnotatedUserSignType. Deactivated and community signs carry fixed English text, and
 * unmatched types return null.
 */
fun User.getSignHtmlPair(type: SignType?, usePendingTitle: Boolean = false): Pair<Int, String>? {
    return when (type) {
        SignType.Company, SignType.STATE_AND_SCHOOL_TYPE -> {
            val stringResId =
                if (isStudent || signAccent == 1) R.string.attends
                else R.string.html_works_at
            stringResId to getAffiliationName()
        }

        SignType.Title, SignType.SUBJECT_AND_SCHOOL_TYPE -> {
            val title = if (usePendingTitle && !pendingProfessionalTitle?.name.isNullOrEmpty() && !professionalTitle.isNullOrEmpty()) {
                getProfessionalTitleText()
            } else if (usePendingTitle && !pendingProfessionalTitle?.name.isNullOrEmpty()) {
                pendingProfessionalTitle?.name ?: ""
            } else {
                getProfessionalTitleText()
            }
            val stringResId =
                if (title.startsWithVowel()) R.string.html_an
                else R.string.html_a

            stringResId to title
        }

        SignType.FirstLastName -> {
            R.string.html_profile to firstAndLastName
        }

        SignType.DEACTIVATED_USER -> {
            R.string.html_deactivated_user to "Deactivated user"
        }

        SignType.FROM_THE_COMMUNITY -> {
            R.string.html_from_the_community to "From the Community"
        }

        else -> null
    }
}

/**
 * The checks run in order, so a user flagged as both student and teacher gets "student".
 */
fun User.getUserRoleKey(): String {
    return when {
        isStudent -> "student"
        isMedical -> "healthcare"
        isTeacher -> "teacher"
        else -> "professional"
    }
}

/**
 * Non-students, including a null user, are always allowed. For students, the result comes from
 * StringUtils.normalize on the code.
 */
fun isCountryAllowed(user: User?, countryCode: String): Boolean {
    return if (user?.isStudent == true) {
        StringUtils.normalize(countryCode)
    } else {
        true
    }
}

/**
 * All three conditions must hold. A non-empty primary email or any entry in emails marked isWork
 * satisfies the email part.
 */
fun User.hasVerifiedWorkEmail(): Boolean {
    return companyStatus?.verifiedCompany == true &&
            companyStatus?.matchedDomain == true &&
            (email.isNullOrEmpty() == false || emails.any { it.isWork })
}

/**
 * A null user is never blocked. Otherwise, disabled DMs block on their own. The alternative needs
 * a view-only lock, an unverified company and an empty title all at once.
 */
fun User?.isMessagingBlocked(): Boolean {
    return this?.isDmDisable == true || (this != null && isViewOnlyLocked && isCompanyUnverified && getProfessionalTitleText().isEmpty())
}

fun User.isReadOnlyUser(): Boolean = isViewOnly || isViewOnlyLocked

/** The same checks, called with the user as argument. */
@JvmName("isReadOnlyUserOf")
fun isReadOnlyUser(user: User): Boolean = user.isReadOnlyUser()

/**
 * The explicit JVM name is required because the extension above compiles to a static method with
 * the same (User) signature in this file class.
 */
@JvmName("isMessagingBlockedOf")
fun isMessagingBlocked(user: User?): Boolean = user.isMessagingBlocked()

/**
 * Only company-bowl types can pass. The user also needs a verified company and either an empty
 * email or matchedDomain equal to false; a null matchedDomain counts as not false.
 */
fun canJoinCompanyBowl(user: User?, bowl: BackendBowl?): Boolean {
    return if (bowl?.type == User.FeedType.CompanyBowl) {
        user?.companyStatus?.verifiedCompany == true &&
                !(!TextUtils.isEmpty(user.email) && user.companyStatus?.matchedDomain != false)
    } else {
        false
    }
}

/**
 * A null list behaves like a list with no company bowl. The prompt shows only when no company bowl
 * is present and the user meets the same company and email conditions as canJoinCompanyBowl.
 */
fun shouldShowCompanyBowlPrompt(user: User?, list: ArrayList<BackendBowl>?): Boolean {
    val companyBowl = list?.firstOrNull { it.type == User.FeedType.CompanyBowl }
    return if (companyBowl == null &&
        user?.companyStatus?.verifiedCompany == true
    ) !(!TextUtils.isEmpty(user.email) && user.companyStatus?.matchedDomain != false) else false
}

/**
 * For a school with both values present the result is "type level"; otherwise it is division, or
 * "" when division is null.
 */
fun User.getSchoolDescription(): String {
    var result = ""
    if (companySubType == CompanySubType.SCHOOL && schoolType?.value != null && schoolLevel?.value != null) {
        result = "${schoolType?.value} ${schoolLevel?.value}"
    } else {
        result = division ?: ""
    }
    return if (result.isNotEmpty()) result else ""
}

/**
 * The crowd name is taken from crowd.shortName, then crowd.name, then the user's crowdName, and
 * finally the stored preference.
 */
fun User.getCrowdTitle(): String {
    val crowdName = crowd?.shortName
        ?: crowd?.name
        ?: this.crowdName
        ?: StringPreference.USER_CROWD_NAME.string
    var result = ""
    if (companySubType == CompanySubType.SCHOOL && schoolType?.value != null && schoolLevel?.value != null) {
        result = "${schoolType?.value} ${schoolLevel?.value}"
    } else {
        result = division ?: ""
    }

    // Students always get "". For example, crowd "Eng" with division "Backend" gives "Eng |
    // Backend", and with no division it gives just "Eng".
    if (!isStudent && crowdName.isNotEmpty() && result.isNotEmpty()) {
        result = "$crowdName | $result"
    } else if (!isStudent && crowdName.isNotEmpty() && result.isEmpty()) {
        result = crowdName
    } else {
        result = ""
    }

    return result
}

/**
 * Same fallback chain as getCrowdTitle. The trailing let attaches only to the preference value,
 * because a member call binds tighter than ?:.
 */
fun User.getCrowdDisplayName() = crowd?.shortName
    ?: crowd?.name
    ?: crowdName
    ?: StringPreference.USER_CROWD_NAME.string
    .let { if (it.isNotEmpty()) it else "" }

/**
 * The list order is fixed: verify email, anonymity, optional company bowl, reactions, optional
 * comment, join a bowl, notifications, then optional verification. Verify email is always added as
 * passed with an AppDate(0) timestamp. A null user gets five tasks, or six if findChecklistBowl()
 * returns a bowl.
 */
fun User?.getTutorialTasks(): MutableList<TutorialTask> {
    val checkList = arrayListOf(
        TutorialTask(
            ChecklistTask.VERIFY_EMAIL,
            TaskState(AppDate(0), isPassed = true)
        ),
        TutorialTask(
            ChecklistTask.EXPLORE_ANONYMITY,
            this?.tutorialChecklist?.exploreAnonymityOptions
        )
    )
    if (findChecklistBowl() != null) {
        checkList.add(
            TutorialTask(
                ChecklistTask.COMPANY_BOWL,
                this?.tutorialChecklist?.visitCompanyBowl
            )
        )
    }
    checkList.add(
        TutorialTask(
            ChecklistTask.REACTION_TYPES,
            this?.tutorialChecklist?.useReactions
        )
    )
    // Read-only users, and a null user, get no comment task.
    if (this != null && isReadOnlyUser().not()) {
        checkList.add(
            TutorialTask(
                ChecklistTask.COMMENT,
                tutorialChecklist?.commentOnAPost
            )
        )
    }
    checkList.addAll(
        listOf(
            TutorialTask(
                ChecklistTask.JOIN_ONE_BOWL,
                this?.tutorialChecklist?.joinOneMoreBowl
            ),
            TutorialTask(
                ChecklistTask.NOTIFICATIONS,
                this?.tutorialChecklist?.enablePushNotifications
            )
        )
    )

    // The verification task is added only for a known user who is neither a student nor a teacher.
    // As with the other tasks, its state may be null when the checklist lacks it.
    if (this != null && !isStudent && !isTeacher)
        checkList.add(
            TutorialTask(
                ChecklistTask.ACCELERATE_VERIFICATION,
                tutorialChecklist?.accelerateVerification
            )
        )

    return checkList
}

/**
 * Reads the current user from getCurrentUser(), not from any user passed in. A missing checklist
 * or a null task state gives false. VERIFY_EMAIL has no branch and so yields false here, even
 * though getTutorialTasks lists it as passed.
 */
fun ChecklistTask.isTaskPassed(): Boolean {
    val userTask = getCurrentUser()?.tutorialChecklist ?: return false
    return when (this) {
        ChecklistTask.EXPLORE_ANONYMITY -> userTask.exploreAnonymityOptions?.isPassed
        ChecklistTask.COMMENT -> userTask.commentOnAPost?.isPassed
        ChecklistTask.NOTIFICATIONS -> userTask.enablePushNotifications?.isPassed
        ChecklistTask.JOIN_ONE_BOWL -> userTask.joinOneMoreBowl?.isPassed
        ChecklistTask.ACCELERATE_VERIFICATION -> userTask.accelerateVerification?.isPassed
        ChecklistTask.COMPANY_BOWL -> userTask.visitCompanyBowl?.isPassed
        ChecklistTask.REACTION_TYPES -> userTask.useReactions?.isPassed
        else -> false
    } ?: false
}

/** Marks [task] complete on [User.tutorialChecklist]. */
fun User.markTaskPassed(task: ChecklistTask) {
    // Every task marked in this call shares one timestamp taken from the current time.
    val date = AppDate(Date().time)
    val taskState = TaskState(date, isPassed = true)
    if (tutorialChecklist == null) tutorialChecklist = TutorialChecklistState()
    if (tutorialChecklist == null) return

    // This changes the user object in place; nothing is saved here. Tasks without a branch, such
    // as VERIFY_EMAIL, are left unchanged.
    when (task) {
        ChecklistTask.EXPLORE_ANONYMITY -> tutorialChecklist?.exploreAnonymityOptions = taskState
        ChecklistTask.COMMENT -> tutorialChecklist?.commentOnAPost = taskState
        ChecklistTask.NOTIFICATIONS -> tutorialChecklist?.enablePushNotifications = taskState
        ChecklistTask.JOIN_ONE_BOWL -> tutorialChecklist?.joinOneMoreBowl = taskState
        ChecklistTask.ACCELERATE_VERIFICATION -> tutorialChecklist?.accelerateVerification =
            taskState

        ChecklistTask.COMPANY_BOWL -> tutorialChecklist?.visitCompanyBowl = taskState
        ChecklistTask.REACTION_TYPES -> tutorialChecklist?.useReactions = taskState
        else -> {}
    }
}

/**
 * A stored company bowl id is used only if the session has already loaded a bowl with that id. In
 * that case only myBowls is searched by id, and null comes back if it is absent there. Without a
 * usable id, the first primary company bowl in myBowls is returned.
 */
fun findCompanyBowl(): BackendBowl? {
    val bowlId: String? = Prefs.getString("company_bowl_id", "")
    if (!bowlId.isNullOrEmpty() && UserSessionManager.getInstance().findLoadedBowlById(bowlId) != null) {
        return BowlRepository.model.myBowls.firstOrNull { it.id == bowlId }
    }
    return BowlRepository.model.myBowls.firstOrNull { bowl ->
        bowl.type == User.FeedType.CompanyBowl && bowl.primaryCompanyBowl
    }
}

/**
 * Copies only first name, last name and image, so sign helpers called on the result see empty
 * company and title fields.
 */
fun userFromChatHeader(model: ChatHeaderModel?): User? {
    return model?.let { chatHeaderModel ->
        User().apply {
            this.firstName = chatHeaderModel.firstName
            this.lastName = chatHeaderModel.lastName
            this.profileImageUrl = chatHeaderModel.profileImageUrl
        }
    }
}

fun userFromViewHolder(model: ViewHolderModel?): User? {
    return model?.let { viewHolderModel ->
        User().apply {
            this.firstName = viewHolderModel.sign?.postSignUserName?.firstName
            this.lastName = viewHolderModel.sign?.postSignUserName?.lastName
            this.profileImageUrl = viewHolderModel.sign?.profileImage
            // Both school-based sign types map to SCHOOL, and every other or null sign type maps
            // to COMPANY. This lets getAffiliationName and getProfessionalTitleText take their
            // school branches.
            this.companySubType =
                when (viewHolderModel.sign?.signType) {
                    SignType.STATE_AND_SCHOOL_TYPE -> CompanySubType.SCHOOL
                    SignType.SUBJECT_AND_SCHOOL_TYPE -> CompanySubType.SCHOOL
                    else -> CompanySubType.COMPANY
                }
            this.companyName = viewHolderModel.sign?.companyName
            this.professionalTitle = viewHolderModel.sign?.title
            this.schoolLevel = viewHolderModel.sign?.schoolMeta?.schoolLevelEnum
            this.schoolType = viewHolderModel.sign?.schoolMeta?.schoolTypeEnum
            this.educationRole = viewHolderModel.sign?.schoolMeta?.educationRole
            this.state = viewHolderModel.sign?.schoolMeta?.state
            // A missing sign leaves signAccent at 0, so the styled sign uses "works at" unless the
            // user is a student.
            this.signAccent = viewHolderModel.sign?.signAccent ?: 0
        }
    }
}

/**
 * The post's crowd id and name are wrapped into a new crowd, so getCrowdTitle can read them.
 */
fun userFromPostSign(sign: PostSign?): User? {
    return sign?.let {
        User().apply {
            val postCrowd = Crowd()
            postCrowd.id = sign.crowdId
            postCrowd.name = sign.crowdName
            crowd = postCrowd
            it.schoolMeta?.let { schoolMeta ->
                this.schoolType = schoolMeta.schoolTypeEnum
                this.educationRole = schoolMeta.educationRole
                this.schoolLevel = schoolMeta.schoolLevelEnum
                this.state = schoolMeta.state
            }
            // A non-empty crowdId alone marks the user as a school member.
            this.companySubType =
                if (!sign.crowdId.isNullOrEmpty())
                    CompanySubType.SCHOOL
                else
                    CompanySubType.COMPANY

            // Points are reset to 0 and the title is marked approved on every user built this way.
            this.points = 0
            this.companyId = sign.companyId
            this.titleState = TitleState.UserTitleStateApproved

            it.postSignUserName?.let { name ->
                firstName = name.firstName
                lastName = name.lastName
            }

            companyName = sign.companyName
            professionalTitle = sign.title
            signAccent = sign.signAccent
        }
    }
}

/**
 * A null phone gives US with +1. Parsing with an empty default region needs a number in
 * international form, such as "+44 …", which gives "GB" and "+44". Numbers that fail to parse are
 * logged and also fall back to US with +1. A null region code also becomes "US".
 */
fun phoneToCountry(phone: String?): CountryCode {
    return if (phone == null) {
        CountryCode("", "US", "+1")
    } else {
        try {
            val phoneUtil = PhoneNumberUtil.getInstance()
            val parsed: PhoneNumber = phoneUtil.parse(phone, "")
            CountryCode("", phoneUtil.getRegionCodeForNumber(parsed) ?: "US", "+${parsed.countryCode}")
        } catch (e: Exception) {
            Logger.d(e)
            CountryCode("", "US", "+1")
        }
    }
}

/**
 * Non-graduate students get "follow"; everyone else, including a null user, gets "join". The
 * extension below has its own JVM name because it would otherwise compile to the same static
 * signature as this function.
 */
fun followOrJoinLabel(user: User?): String {
    return if (user?.isStudent == true && !user.isGraduateStudent) "follow" else "join"
}

/** The same label, asked of the user. */
@JvmName("followOrJoinLabelOf")
fun User?.followOrJoinLabel(): String = followOrJoinLabel(this)
