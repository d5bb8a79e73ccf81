/*
 * Maps each notification kind to a title string resource; three of the four kinds share the same
 * title.
 */
package app.types

import androidx.annotation.StringRes
import com.vallevia.fishbowl.R

enum class NotificationType(@StringRes val titleId: Int) {
    NEWS_POST(R.string.push_notifications),
    NETWORKING(R.string.bowl_networking),
    COMPANY_SUBSCRIPTION(R.string.push_notifications),
    COMPANY_MENTION(R.string.push_notifications)

}
