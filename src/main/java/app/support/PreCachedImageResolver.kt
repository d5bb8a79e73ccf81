/*
 * Maps string image models to bundled files under the pre_cached_img asset folder, keyed by file
 * name without extension. The map is filled on the first String lookup and kept for the process;
 * non-String models pass through unchanged.
 */
package app.support

import android.content.Context
import android.net.Uri

object PreCachedImageResolver {
    private val assetUrlMap = HashMap<String, String>()

    private fun stripExtension(filename: String): String {
        // Everything from the first dot onward is dropped: "logo.v2.png" becomes "logo".
        return filename.split(".")[0]
    }

    private fun preloadAssets(context: Context) {
        val fileList = context.assets.list("pre_cached_img")

        fileList?.forEach {
            assetUrlMap[stripExtension(it)] = "file:///android_asset/pre_cached_img/$it"
        }
    }

    fun resolveAssetUri(context: Context, model: Any?): Any? {
        if (model !is String) {
            return model
        }

        if (assetUrlMap.isEmpty()) {
            preloadAssets(context)
        }

        val pathSegments = model.split("/")
        if (pathSegments.isNotEmpty()) {
            val fileRoot = stripExtension(pathSegments.last())
            return assetUrlMap[fileRoot]?.let { Uri.parse(it) }
        }

        return null
    }
}
