/*
 * Keeps images in a process-wide map by key; recycleImage also removes the Prefs entry of that key
 * and recycles the bitmap before dropping the entry.
 */
package app.support

import app.prefs.Prefs
import com.vallevia.fishbowl.model.network.ImagePayload

object ImageCache {

    private val images = HashMap<String, ImagePayload>()

    fun recycleImage(key: String?) {
        if (key.isNullOrEmpty()) return

        Prefs.remove(key)
        images[key]?.bitmap?.recycle()
        images[key]?.bitmap = null
        images.remove(key)
    }

    fun getImage(key: String?): ImagePayload? {
        // A miss by key falls back to matching imagePath.
        return images[key] ?: images.values.find { it.imagePath == key }
    }

    fun putImage(
        key: String, bitmap: ImagePayload
    ) {
        images[key] = bitmap
    }
}
