/*
 * Maps each BadgeTypeEnum to its display styling, and sorts six ranked badges into two three-step
 * ladders: one offered in company bowls and one offered elsewhere. getBadgeInfo is the base table
 * and getBadgeInfoGroup builds on it. getBadgeGroup, getBadgeTier and getBadgeRank are separate
 * when tables, so they have to be kept consistent with those ladders by hand. getBadgesForBowl
 * uses the bowl's type, or isCompanyBowlTypeId on its type id, to pick which eight badges a bowl
 * offers. Every look-up is stateless and builds new objects, arrays or lists on each call, so
 * callers may modify what they get back.
 */
package app.support

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

/**
 * Builds a new BadgeStyle for the receiver by filling its fields inside apply. The when is an
 * expression with no else branch, so it must cover every BadgeTypeEnum constant; adding a constant
 * to the enum fails compilation here until a branch is added. Only NEW_MEMBER, BOWL_LEADER,
 * COUNCIL_MEMBER and VERIFIED_COMPANY_RESPONSE get visible = true, and every other badge gets
 * false.
 */
fun BadgeTypeEnum.getBadgeInfo(): BadgeStyle {
    // Inside each apply block, this is the BadgeStyle under construction, so this local is the
    // only way to reach the enum receiver when setting badgeType.
    val bte = this
    return when (bte) {
        // The six ranked badges, this one through PRO, share textColorRes black3 and actionRes
        // default_sub_description_unlocked; they differ only in their strings, drawables and
        // fillColorRes.
        BadgeTypeEnum.SUBJECT_EXPERT -> {
            BadgeStyle().apply {
                this.badgeType = bte
                this.visible = false
                this.iconRes = R.string.subject_expert
                this.titleRes = R.string.subject_expert_description
                this.startIconRes = R.drawable.ic_subject_expert_60_off
                this.endIconRes = R.drawable.ic_subject_expert_60_active
                this.backgroundRes = R.drawable.ic_subject_expert_45
                this.strokeRes = R.drawable.ic_subject_expert_120
                // label holds a .json file name for the twelve badges from SUBJECT_EXPERT to
                // COMMUNITY_BUILDER. NEW_MEMBER and BOWL_LEADER never set it, and COUNCIL_MEMBER
                // and VERIFIED_COMPANY_RESPONSE set it to null explicitly.
                this.label = "Subject Expert.json"
                this.textColorRes = R.color.black3
                this.fillColorRes = R.color.golden
                this.descriptionRes = R.string.subject_expert_description_unlocked
                this.actionRes = R.string.default_sub_description_unlocked
            }
        }
        BadgeTypeEnum.MENTOR -> {
            BadgeStyle().apply {
                this.badgeType = bte
                this.visible = false
                this.iconRes = R.string.mentor
                this.titleRes = R.string.mentor_description
                this.startIconRes = R.drawable.ic_mentor_60_off
                this.endIconRes = R.drawable.ic_mentor_60_active
                this.backgroundRes = R.drawable.ic_mentor_45
                this.strokeRes = R.drawable.ic_mentor_120
                this.label = "Mentor.json"
                this.textColorRes = R.color.black3
                this.fillColorRes = R.color.grey23
                this.descriptionRes = R.string.mentor_description_unlocked
                this.actionRes = R.string.default_sub_description_unlocked
            }
        }
        BadgeTypeEnum.COACH -> {
            BadgeStyle().apply {
                this.badgeType = bte
                this.visible = false
                this.iconRes = R.string.coach
                this.titleRes = R.string.coach_description
                this.startIconRes = R.drawable.ic_coach_60_off
                this.endIconRes = R.drawable.ic_coach_60_active
                this.backgroundRes = R.drawable.ic_coach_45
                this.strokeRes = R.drawable.ic_coach_120
                this.label = "Coach.json"
                this.textColorRes = R.color.black3
                this.fillColorRes = R.color.golden2
                this.descriptionRes = R.string.pro_description_unlocked
                this.actionRes = R.string.default_sub_description_unlocked
            }
        }
        BadgeTypeEnum.CHIEF -> {
            BadgeStyle().apply {
                this.badgeType = bte
                this.visible = false
                this.iconRes = R.string.chief
                this.titleRes = R.string.chief_description
                this.startIconRes = R.drawable.ic_chief_60_off
                this.endIconRes = R.drawable.ic_chief_60_active
                this.backgroundRes = R.drawable.ic_chief_45
                this.strokeRes = R.drawable.ic_chief_120
                this.label = "Chief.json"
                this.textColorRes = R.color.black3
                this.fillColorRes = R.color.golden2
                this.descriptionRes = R.string.chief_description_unlocked
                this.actionRes = R.string.default_sub_description_unlocked
            }
        }
        BadgeTypeEnum.RISING_STAR -> {
            BadgeStyle().apply {
                this.badgeType = bte
                this.visible = false
                this.iconRes = R.string.rising_star
                this.titleRes = R.string.rising_star_description
                this.startIconRes = R.drawable.ic_rising_star_60_off
                this.endIconRes = R.drawable.ic_rising_star_60_active
                this.backgroundRes = R.drawable.ic_rising_star_45
                this.strokeRes = R.drawable.ic_rising_star_120
                this.label = "Rising Star.json"
                this.textColorRes = R.color.black3
                this.fillColorRes = R.color.grey23
                this.descriptionRes = R.string.rising_star_description_unlocked
                this.actionRes = R.string.default_sub_description_unlocked
            }
        }
        BadgeTypeEnum.PRO -> {
            BadgeStyle().apply {
                this.badgeType = bte
                this.visible = false
                this.iconRes = R.string.pro
                this.titleRes = R.string.pro_description
                this.startIconRes = R.drawable.ic_pro_60_off
                this.endIconRes = R.drawable.ic_pro_60_active
                this.backgroundRes = R.drawable.ic_pro_45
                this.strokeRes = R.drawable.ic_pro_120
                this.label = "Pro.json"
                this.textColorRes = R.color.black3
                this.fillColorRes = R.color.brown
                this.descriptionRes = R.string.pro_description_unlocked
                this.actionRes = R.string.default_sub_description_unlocked
            }
        }
        // From ENTHUSIAST through COMMUNITY_BUILDER the badges use textColorRes purple13 and each
        // has its own actionRes string instead of the shared default.
        BadgeTypeEnum.ENTHUSIAST -> {
            BadgeStyle().apply {
                this.badgeType = bte
                this.visible = false
                this.iconRes = R.string.enthusiast
                this.titleRes = R.string.enthusiast_description
                this.startIconRes = R.drawable.ic_enthusiast_60_off
                this.endIconRes = R.drawable.ic_enthusiast_60_active
                this.backgroundRes = R.drawable.ic_enthusiast_45
                this.strokeRes = R.drawable.ic_enthusiast_120
                this.label = "Enthusiast.json"
                this.fillColorRes = R.color.blue
                this.textColorRes = R.color.purple13
                this.descriptionRes = R.string.enthusiast_description_unlocked
                this.actionRes = R.string.enthusiast_sub_description_unlocked
            }
        }
        BadgeTypeEnum.CONVERSATION_STARTER -> {
            BadgeStyle().apply {
                this.badgeType = bte
                this.visible = false
                this.iconRes = R.string.conversation_starter
                this.titleRes = R.string.conversation_starter_description
                this.startIconRes = R.drawable.ic_conversation_starter_60_off
                this.endIconRes = R.drawable.ic_conversation_starter_60_active
                this.backgroundRes = R.drawable.ic_conversation_starter_45
                this.strokeRes = R.drawable.ic_conversation_starter_120
                this.textColorRes = R.color.purple13
                this.label = "Conversation Starter.json"
                this.fillColorRes = R.color.red3
                this.descriptionRes = R.string.conversation_starter_description_unlocked
                this.actionRes = R.string.conversation_starter_sub_description_unlocked
            }
        }
        BadgeTypeEnum.KNOWLEDGE_SEEKER -> {
            BadgeStyle().apply {
                this.badgeType = bte
                this.visible = false
                this.iconRes = R.string.knowledge_seeker
                this.titleRes = R.string.knowledge_seeker_description
                this.startIconRes = R.drawable.ic_knowledge_seeker_60_off
                this.endIconRes = R.drawable.ic_knowledge_seeker_60_active
                this.backgroundRes = R.drawable.ic_knowledge_seeker_45
                this.strokeRes = R.drawable.ic_knowledge_seeker_120
                this.textColorRes = R.color.purple13
                this.label = "Knowledge Seeker.json"
                this.fillColorRes = R.color.pink7
                this.descriptionRes = R.string.knowledge_seeker_description_unlocked
                this.actionRes = R.string.knowledge_seeker_sub_description_unlocked
            }
        }
        BadgeTypeEnum.VISUAL_STORYTELLER -> {
            BadgeStyle().apply {
                this.badgeType = bte
                this.visible = false
                this.iconRes = R.string.visual_storyteller
                this.titleRes = R.string.visual_storyteller_description
                this.startIconRes = R.drawable.ic_visual_story_teller_60_off
                this.endIconRes = R.drawable.ic_visual_story_teller_60_active
                this.backgroundRes = R.drawable.ic_visual_storyteller_45
                this.strokeRes = R.drawable.ic_visual_storyteller_120
                this.textColorRes = R.color.purple13
                this.label = "Storyteller.json"
                this.fillColorRes = R.color.purple14
                this.descriptionRes = R.string.visual_storyteller_description_unlocked
                this.actionRes = R.string.visual_storyteller_sub_description_unlocked
            }
        }
        BadgeTypeEnum.CONVERSATION_BOOSTER -> {
            BadgeStyle().apply {
                this.badgeType = bte
                this.visible = false
                this.iconRes = R.string.booster
                this.titleRes = R.string.booster_description
                this.startIconRes = R.drawable.ic_booster_60_off
                this.endIconRes = R.drawable.ic_booster_60_active
                this.backgroundRes = R.drawable.ic_booster_45
                this.strokeRes = R.drawable.ic_booster_120
                this.textColorRes = R.color.purple13
                this.label = "Booster.json"
                this.fillColorRes = R.color.pink3
                this.descriptionRes = R.string.booster_description_unlocked
                this.actionRes = R.string.booster_sub_description_unlocked
            }
        }
        BadgeTypeEnum.COMMUNITY_BUILDER -> {
            BadgeStyle().apply {
                this.badgeType = bte
                this.visible = false
                this.iconRes = R.string.community_builder
                this.titleRes = R.string.community_builder_description
                this.startIconRes = R.drawable.ic_community_builder_60_off
                this.endIconRes = R.drawable.ic_community_builder_60_active
                this.backgroundRes = R.drawable.ic_community_builder_45
                this.strokeRes = R.drawable.ic_community_builder_120
                this.textColorRes = R.color.purple13
                this.label = "Community Builder.json"
                this.fillColorRes = R.color.green1
                this.descriptionRes = R.string.community_builder_description_unlocked
                this.actionRes = R.string.community_builder_sub_description_unlocked
            }
        }
        // NEW_MEMBER and BOWL_LEADER set no label, fillColorRes, descriptionRes or actionRes, so
        // those fields keep whatever the BadgeStyle constructor gives them; their background is a
        // _90 drawable rather than a _45 one.
        BadgeTypeEnum.NEW_MEMBER -> {
            BadgeStyle().apply {
                this.badgeType = bte
                this.visible = true
                this.iconRes = R.string.new_member
                this.titleRes = R.string.new_member_description
                this.startIconRes = R.drawable.ic_new_member_60_off
                this.endIconRes = R.drawable.ic_new_member_60_active
                this.backgroundRes = R.drawable.ic_new_member_90
                this.strokeRes = R.drawable.ic_new_member_120
                this.textColorRes = R.color.purple13
            }
        }
        BadgeTypeEnum.BOWL_LEADER -> {
            BadgeStyle().apply {
                this.badgeType = bte
                this.visible = true
                this.iconRes = R.string.bowl_leader
                this.titleRes = R.string.bowl_leader_description
                this.startIconRes = R.drawable.ic_bowl_leader_60_off
                this.endIconRes = R.drawable.ic_bowl_leader_60_active
                this.backgroundRes = R.drawable.ic_bowl_leader_90
                this.strokeRes = R.drawable.ic_bowl_leader_120
                this.textColorRes = R.color.purple13
            }
        }
        // This branch and the next set label to null and leave textColorRes, fillColorRes,
        // descriptionRes and actionRes at BadgeStyle's defaults.
        BadgeTypeEnum.COUNCIL_MEMBER -> {
            BadgeStyle().apply {
                this.badgeType = bte
                this.visible = true
                this.iconRes = R.string.council_member
                this.titleRes = R.string.change_council_member_description
                this.startIconRes = R.drawable.ic_council_60_off
                this.endIconRes = R.drawable.ic_council_60_active
                this.backgroundRes = R.drawable.ic_council_45
                this.strokeRes = R.drawable.ic_council_120
                this.label = null
            }
        }
        BadgeTypeEnum.VERIFIED_COMPANY_RESPONSE -> {
            BadgeStyle().apply {
                this.badgeType = bte
                this.visible = true
                this.iconRes = R.string.verified_company_response
                this.titleRes = R.string.verified_company_description
                this.startIconRes = R.drawable.ic_check_mark_60_off
                this.endIconRes = R.drawable.ic_check_mark_blue
                // The same drawable serves as both endIconRes and backgroundRes for this badge.
                this.backgroundRes = R.drawable.ic_check_mark_blue
                this.strokeRes = R.drawable.ic_power_user_180
                this.label = null
            }
        }
    }
}

// this badge and the lower badges of its group, paired with their count
fun BadgeTypeEnum.getBadgeGroup(): Pair<Int, ArrayList<BadgeTypeEnum>>? {
    // A new list on each call, ordered from the receiver downwards; the Int always equals
    // list.size, e.g. MENTOR gives (2, [MENTOR, COACH]).
    val list = arrayListOf<BadgeTypeEnum>()
    // Only the six ranked badges produce a group, and every other badge falls to the else branch
    // and gets null, matching isRankedBadge.
    return when (this) {
        BadgeTypeEnum.SUBJECT_EXPERT -> {
            list.add(BadgeTypeEnum.SUBJECT_EXPERT)
            list.add(BadgeTypeEnum.MENTOR)
            list.add(BadgeTypeEnum.COACH)
            Pair(3, list)
        }
        BadgeTypeEnum.MENTOR -> {
            list.add(BadgeTypeEnum.MENTOR)
            list.add(BadgeTypeEnum.COACH)
            Pair(2, list)
        }
        BadgeTypeEnum.COACH -> {
            list.add(BadgeTypeEnum.COACH)
            Pair(1, list)
        }

        // The non-company ladder has the same shape, with CHIEF on top, then RISING_STAR, then
        // PRO.
        BadgeTypeEnum.CHIEF -> {
            list.add(BadgeTypeEnum.CHIEF)
            list.add(BadgeTypeEnum.RISING_STAR)
            list.add(BadgeTypeEnum.PRO)
            Pair(3, list)
        }
        BadgeTypeEnum.RISING_STAR -> {
            list.add(BadgeTypeEnum.RISING_STAR)
            list.add(BadgeTypeEnum.PRO)
            Pair(2, list)
        }
        BadgeTypeEnum.PRO -> {
            list.add(BadgeTypeEnum.PRO)
            Pair(1, list)
        }
        else -> null
    }
}

// get badge rank given badge type
fun getBadgeRank(bte: BadgeTypeEnum?): Int? {
    // Ranks only the six non-ladder badges, from 0 to 4. KNOWLEDGE_SEEKER and VISUAL_STORYTELLER
    // both map to 2, so the rank alone does not tell them apart. Ladder badges, the remaining
    // badges and a null argument all give null.
    return when (bte) {
        BadgeTypeEnum.ENTHUSIAST -> 0
        BadgeTypeEnum.CONVERSATION_STARTER -> 1
        BadgeTypeEnum.KNOWLEDGE_SEEKER -> 2
        BadgeTypeEnum.VISUAL_STORYTELLER -> 2
        BadgeTypeEnum.CONVERSATION_BOOSTER -> 3
        BadgeTypeEnum.COMMUNITY_BUILDER -> 4
        else -> null
    }
}

/**
 * A single signal is enough to choose the company set: either the bowl's type is CompanyBowl or
 * its bowlTypeId matches the company id. Both arrays hold eight badges: a ladder plus one extra
 * badge, followed by the same four shared badges in the same order.
 */
fun getBadgesForBowl(bowl: BackendBowl): Array<BadgeTypeEnum> {
    return if (bowl.type == User.FeedType.CompanyBowl
        || isCompanyBowlTypeId(bowl.bowlTypeId)
    ) {
        // The company ladder comes first, highest first, and then KNOWLEDGE_SEEKER; this is the
        // reverse order of the groups built in getBadgeInfoGroup.
        arrayOf(
            BadgeTypeEnum.SUBJECT_EXPERT,
            BadgeTypeEnum.MENTOR,
            BadgeTypeEnum.COACH,
            BadgeTypeEnum.KNOWLEDGE_SEEKER,
            BadgeTypeEnum.COMMUNITY_BUILDER,
            BadgeTypeEnum.VISUAL_STORYTELLER,
            BadgeTypeEnum.CONVERSATION_BOOSTER,
            BadgeTypeEnum.ENTHUSIAST
        )
    } else {
        // The non-company branch swaps in the other ladder, again highest first, and uses
        // CONVERSATION_STARTER where the company set uses KNOWLEDGE_SEEKER.
        arrayOf(
            BadgeTypeEnum.CHIEF,
            BadgeTypeEnum.RISING_STAR,
            BadgeTypeEnum.PRO,
            BadgeTypeEnum.CONVERSATION_STARTER,
            BadgeTypeEnum.COMMUNITY_BUILDER,
            BadgeTypeEnum.VISUAL_STORYTELLER,
            BadgeTypeEnum.CONVERSATION_BOOSTER,
            BadgeTypeEnum.ENTHUSIAST
        )
    }
}

// get badge tier given badge type
fun getBadgeTier(bte: BadgeTypeEnum?): Int? {
    // Places both ladders on one scale: the company ladder takes 0 to 2 and the non-company ladder
    // 2 to 4, so SUBJECT_EXPERT and PRO share tier 2. Non-ladder badges and null give null.
    return when (bte) {
        BadgeTypeEnum.SUBJECT_EXPERT -> 2
        BadgeTypeEnum.MENTOR -> 1
        BadgeTypeEnum.COACH -> 0
        BadgeTypeEnum.CHIEF -> 4
        BadgeTypeEnum.RISING_STAR -> 3
        BadgeTypeEnum.PRO -> 2
        else -> null
    }
}

// get group info
fun BadgeTypeEnum.getBadgeInfoGroup(): Pair<Int, ArrayList<BadgeStyle>>? {
    // Both groups are built before the when, so each call creates six new BadgeStyle objects
    // whatever the receiver is. Each group is ordered lowest first.
    val companyBowlGroup = arrayListOf<BadgeStyle>().apply {
        this.add(BadgeTypeEnum.COACH.getBadgeInfo())
        this.add(BadgeTypeEnum.MENTOR.getBadgeInfo())
        this.add(BadgeTypeEnum.SUBJECT_EXPERT.getBadgeInfo())
    }

    val nonCompanyBowlGroup = arrayListOf<BadgeStyle>().apply {
        this.add(BadgeTypeEnum.PRO.getBadgeInfo())
        this.add(BadgeTypeEnum.RISING_STAR.getBadgeInfo())
        this.add(BadgeTypeEnum.CHIEF.getBadgeInfo())
    }

    // The Int is the receiver's index within its group, so group[index].badgeType is the receiver;
    // e.g. RISING_STAR gives (1, [PRO, RISING_STAR, CHIEF]). On the company ladder the index
    // equals getBadgeTier, and on the other ladder it equals the tier minus 2.
    return when (this) {
        BadgeTypeEnum.COACH -> Pair(0, companyBowlGroup)
        BadgeTypeEnum.MENTOR -> Pair(1, companyBowlGroup)
        BadgeTypeEnum.SUBJECT_EXPERT -> Pair(2, companyBowlGroup)

        BadgeTypeEnum.PRO -> Pair(0, nonCompanyBowlGroup)
        BadgeTypeEnum.RISING_STAR -> Pair(1, nonCompanyBowlGroup)
        BadgeTypeEnum.CHIEF -> Pair(2, nonCompanyBowlGroup)
        else -> null
    }
}

/** determine rankable badge */
fun BadgeTypeEnum.isRankedBadge(): Boolean {
    // Lists exactly the six badges for which getBadgeGroup, getBadgeTier and getBadgeInfoGroup
    // return non-null, so a caller that checks it first can treat those results as present.
    return  this == BadgeTypeEnum.COACH ||
            this == BadgeTypeEnum.MENTOR ||
            this == BadgeTypeEnum.SUBJECT_EXPERT ||
            this == BadgeTypeEnum.PRO ||
            this == BadgeTypeEnum.RISING_STAR ||
            this == BadgeTypeEnum.CHIEF
}

/**
 * Uses Kotlin ==, so a null bowlTypeId matches only when StringUtils.companyBowlTypeId() also
 * returns null; otherwise this is plain string equality.
 */
fun isCompanyBowlTypeId(bowlTypeId: String?): Boolean = bowlTypeId == StringUtils.companyBowlTypeId()

/** The badge look-ups above, called with the badge as argument. */
@JvmName("getBadgeInfoOf")
fun getBadgeInfo(badge: BadgeTypeEnum): BadgeStyle = badge.getBadgeInfo()

/**
 * Each JvmName is needed because a top-level extension and a top-level function taking one
 * BadgeTypeEnum compile to the same static signature in this file's JVM class. Renaming the
 * wrappers avoids that clash, and Java callers see them under the new names.
 */
@JvmName("getBadgeGroupOf")
fun getBadgeGroup(badge: BadgeTypeEnum): Pair<Int, ArrayList<BadgeTypeEnum>>? = badge.getBadgeGroup()

/**
 * Delegates unchanged, including the null result for badges outside the two ladders.
 */
@JvmName("getBadgeInfoGroupOf")
fun getBadgeInfoGroup(badge: BadgeTypeEnum): Pair<Int, ArrayList<BadgeStyle>>? = badge.getBadgeInfoGroup()
