/*
 * Receives either a validated title or a validation failure with its optional backend error.
 */
package app.titleinput

import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors

interface TitleInputListener {
    fun onTitleSelected(title: String)
    fun onTitleError(throwable: Throwable, error: FishbowlBackendErrors?)
}
