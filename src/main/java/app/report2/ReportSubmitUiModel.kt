/*
 * Immutable UI state for a report form. The defaults give an "other" issue with no steps, submit
 * disabled and an idle state.
 */
package app.report2

import app.types.ReportReason
import com.vallevia.fishbowl.R

data class ReportSubmitUiModel(
    val issueType: Int = ReportReason.OTHER.issueType,
    val issueTitle: Int = R.string.other,
    val issueDescription: String? = null,
    val steps: List<IntPair> = listOf(),
    val submitEnabled: Boolean = false,
    val submitState: ReportSubmitState = ReportSubmitState.Idle
)
