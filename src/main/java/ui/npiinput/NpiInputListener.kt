/*
 * Callbacks through which the NPI input screen reports a result or a dismissal.
 */
package ui.npiinput

import com.vallevia.fishbowl.model.NpiResponse

interface NpiInputListener {
    fun onResult(npi: String?, response: NpiResponse?)
    fun onDismiss()
}
