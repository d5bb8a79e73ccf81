/*
 * Holds the see-all data, sends its screen-view event once at construction and gives the screen
 * its title.
 */
package app.seeall

import android.content.Context
import app.base.StatusViewModel
import app.tracking.events.ScreenEvent
import com.vallevia.fishbowl.model.DiscoverAllDef
import com.vallevia.fishbowl.model.SeeAllData
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty

class SeeAllViewModel(val data: SeeAllData) : StatusViewModel() {

    init {
        trackView(data.discoveryType)
    }

    private fun trackView(discoveryType: String) {
        val screenEvent = ScreenEvent.forScreen(
            DiscoverAllDef.getScreenByDiscoveryType(
                discoveryType
            )
        )
        // For bowlCategories the event also carries the category name and id, read null-safely
        // from data.category.
        if (discoveryType == "bowlCategories") {
            screenEvent.builder()
                .putString(AnalyticsProperty.BOWL_CATEGORY_NAME, data.category?.categoryName)
                .putString(AnalyticsProperty.BOWL_CATEGORY_ID, data.category?.categoryId)

        }
        screenEvent.send()
    }

    fun resolveTitle(context: Context): String {
        // Category screens are titled by their category name, falling back to an empty string;
        // other types use the title resource for the type.
        if (data.discoveryType == "bowlCategories")
            return data.category?.categoryName ?: ""
        return context.getString(DiscoverAllDef.getTitleHeader(data.discoveryType))
    }


}
