/*
 * A single shared PollOptionState instance; as an object, all references to it are identical.
 */
package com.vallevia.fishbowl.model

object ActiveState : PollOptionState()
