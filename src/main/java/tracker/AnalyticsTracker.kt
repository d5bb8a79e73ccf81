package tracker

import android.content.Context
import com.amplitude.api.Amplitude
import com.vallevia.fishbowl.model.CrowdGroup
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder
import org.json.JSONArray
import org.json.JSONObject

/** Sends analytics events and user properties to Amplitude. */
class AnalyticsTracker @JvmOverloads constructor(private val context: Context? = null) {

    private val properties = AnalyticsEventBuilder()

    /** The properties the next [track] by name sends. */
    fun builder(): AnalyticsEventBuilder = properties

    fun track(eventName: String) = track(eventName, properties.getProperties())

    fun track(eventName: String, eventProperties: JSONObject) =
        Amplitude.getInstance().logEvent(eventName, eventProperties)

    /** Sets user properties, such as where the user first came from. */
    fun track(userProperties: JSONObject) = Amplitude.getInstance().setUserProperties(userProperties)

    fun setUserId(userId: String?) = Amplitude.getInstance().setUserId(userId)

    fun setFeedsLoaded(force: Boolean) = track("feeds_loaded", JSONObject().put("force", force))

    fun trackIndustriesSelected(crowds: List<CrowdGroup>) =
        track("industries_selected", JSONObject().put("industries", JSONArray(crowds.map { it.id })))
}
