/*
 * Closed set of report submit states, each a singleton object.
 */
package app.report2

sealed class ReportSubmitState {
    object Idle : ReportSubmitState()
    object Submitting : ReportSubmitState()
    object Submitted : ReportSubmitState()
    object Paused : ReportSubmitState()
}
