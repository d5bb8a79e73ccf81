/*
 * Badge kinds a user can hold. BadgeStatic defaults to NEW_MEMBER, and BadgeTypeRequest sends one
 * of these in its badgeType field.
 */
package com.vallevia.fishbowl.model

enum class BadgeTypeEnum {
    NEW_MEMBER,
    BOWL_LEADER,
    SUBJECT_EXPERT,
    COMMUNITY_BUILDER,
    CONVERSATION_STARTER,
    KNOWLEDGE_SEEKER,
    CONVERSATION_BOOSTER,
    VISUAL_STORYTELLER,
    RISING_STAR,
    CHIEF,
    PRO,
    MENTOR,
    COACH,
    ENTHUSIAST,
    COUNCIL_MEMBER,
    VERIFIED_COMPANY_RESPONSE
}
