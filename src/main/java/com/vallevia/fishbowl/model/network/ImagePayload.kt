package com.vallevia.fishbowl.model.network

import android.graphics.Bitmap
import java.io.Serializable

/**
 * Image payload model.
 *
 * @property imagePath image path
 * @property size image size
 * @property bitmap bitmap/image
 * @property key image key
 */
data class ImagePayload(
        var imagePath: String? = null,
        var size: Pair<Int, Int>? = null,
        var bitmap: Bitmap? = null,
        var key: String? = null
) : Serializable
