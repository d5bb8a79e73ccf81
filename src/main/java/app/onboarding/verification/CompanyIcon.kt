/*
 * Carries one company icon's resource id, which CompanyIconView loads through painterResource.
 */
package app.onboarding.verification

data class CompanyIcon(
    val iconLocalUrl: Int
)
