/*
 * Two audience tiers, with no data or behavior attached to either.
 */
package app.onboarding.valueprops

enum class AudienceTier {
    Insider,
    Access
}
