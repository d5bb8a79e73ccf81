/*
 * Singleton OnBoardingNavigation entry built with the key "teacher_role_screen".
 */
package com.vallevia.fishbowl.model

object TeacherRoleScreen : OnBoardingNavigation("teacher_role_screen")
