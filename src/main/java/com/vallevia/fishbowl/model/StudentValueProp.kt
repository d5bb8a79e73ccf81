/*
 * Singleton OnBoardingNavigation entry built with the key "students_value_prop".
 */
package com.vallevia.fishbowl.model

object StudentValueProp : OnBoardingNavigation("students_value_prop")
