/*
 * Contract for mapping a prompt kind to an integer view holder model type.
 */
package com.vallevia.fishbowl.model

interface PrompTypeActions {
    fun getViewHolderModelType(): Int
}
