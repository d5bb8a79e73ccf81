/*
 * Process-wide session flags and caches; reset clears the refresh and loading flags and lastQuery,
 * but keeps the filter, tags, default state and layer cache.
 */
package app.support

import android.graphics.drawable.LayerDrawable
import com.vallevia.fishbowl.model.JobsDefaultState

object SessionState {

    val layerCache = HashMap<String, LayerDrawable>()
    var isRefreshing = false
    var isLoading = false
    var lastQuery: String? = null
    var lastFilter: String? = null
    var tags: List<String>? = null
    var defaultState: JobsDefaultState? = null

    private var lastIndex = -1

    fun reset() {
        isRefreshing = false
        isLoading = false
        lastQuery = null
    }
}
