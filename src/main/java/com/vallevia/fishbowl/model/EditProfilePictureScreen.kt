/*
 * Singleton OnBoardingNavigation destination built with the string edit_profile_picture_screen.
 */
package com.vallevia.fishbowl.model

object EditProfilePictureScreen : OnBoardingNavigation("edit_profile_picture_screen")
