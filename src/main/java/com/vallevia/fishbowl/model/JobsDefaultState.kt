/*
 * Serializable location and search text, plus two nullable flags that default to false.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

data class JobsDefaultState(
    var location: JobsLocation?,
    var search: String?,
    var defaultLocation: Boolean? = false,
    var defaultSearchQuery: Boolean? = false
) : Serializable
