/*
 * Open, mutable, serializable record of an id, object ids, bowl properties and screen, every field
 * nullable.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

open class ImpressionCacheModel(var id: String? = null,
                                var objectIds: List<String>? = null,
                                var bowl: BowlSuperPropertiesModel? = null,
                                var screen: String? = null): Serializable
