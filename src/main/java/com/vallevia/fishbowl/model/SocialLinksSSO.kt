/*
 * Declares a singleton OnBoardingNavigation entry keyed by "social_links_sso".
 */
package com.vallevia.fishbowl.model

object SocialLinksSSO : OnBoardingNavigation("social_links_sso")
