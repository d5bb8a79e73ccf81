/*
 * Serializable holder of a single mutable confirmation flag.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

class TermsOfUseModel : Serializable {
    /**
     * Starts false until set to true.
     */
    var confirmed: Boolean = false
}
