/*
 * Mutable activity transition settings: whether to animate, plus the enter and exit animation
 * resources, each with a default preset from the app's resources.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.R

data class ActivityAnimationSpecs(var animateTransition: Boolean = true,
                                  var enterCurrentActivityAnimation: Int = R.anim.activity_appear_anim,
                                  var enterPrevActivityAnimation: Int = R.anim.activity_disapear_anim,
                                  var exitCurrentActivityAnimation: Int = R.anim.activity_slide_enter,
                                  var exitNewActivityAnimation: Int = R.anim.activity_slide_exit)
