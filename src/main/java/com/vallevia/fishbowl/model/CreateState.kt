package com.vallevia.fishbowl.model

/**
 * Single shared instance; it carries no option.
 */
object CreateState : PollOptionState()
