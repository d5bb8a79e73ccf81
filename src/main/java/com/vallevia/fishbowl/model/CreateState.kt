package com.vallevia.fishbowl.model

/**
 * Single shared instance; it carries no option, so it passes null to the parent.
 */
object CreateState : PollOptionState(null)
