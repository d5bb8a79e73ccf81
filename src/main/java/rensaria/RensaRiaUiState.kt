/*
 * Holds what the content-warning screen shows; the defaults give the generic flagged title and
 * subtitle, with loading on until data arrives.
 */
package rensaria

import androidx.annotation.StringRes
import app.types.ReportReason
import com.vallevia.fishbowl.R

data class RensaRiaUiState(
    val issueTypeEnum: ReportReason = ReportReason.OTHER,
    val post: String = "",
    @StringRes val warningTitleResId: Int = R.string.content_flagged_warning_title,
    @StringRes val warningSubtitleResId: Int = R.string.content_flagged_warning_subtitle,
    val isLoading: Boolean = true
)
