/*
 * Three singleton states for a poll option, so a when over them needs no else.
 */
package com.vallevia.fishbowl.model

sealed class PollOptionState{
    object Default: PollOptionState()

    object Hidden: PollOptionState()

    object Winner: PollOptionState()


}
