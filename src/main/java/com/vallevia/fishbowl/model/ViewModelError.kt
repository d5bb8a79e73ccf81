/*
 * An error to display, given as text or as resource ids that default to -1, with an optional
 * backend error attached.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors

data class ViewModelError(
    val title: String? = null,
    val titleId: Int? = -1,
    val message: String? = null,
    val messageId: Int? = -1,
    val backendError: FishbowlBackendErrors? = null,
)
