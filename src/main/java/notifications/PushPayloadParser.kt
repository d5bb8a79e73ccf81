package notifications

import org.json.JSONObject

/** Reads the fields of a push's additional data that are shared with the in-app notifications. */
object PushPayloadParser {

    /** The notification type (NotificationTypeDef), or -1 when the push carries none. */
    fun getType(json: JSONObject): Int = json.optInt("notificationType", -1)

    /** The bowl the push is about, when it names one. */
    fun getBowlId(json: JSONObject): String? = json.optString("feedId").takeIf { it.isNotEmpty() }
}
