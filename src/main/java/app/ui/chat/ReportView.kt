/*
 * View contract for a report flow: items as an untyped nullable-element list, details, reason and
 * error text, and visible, enabled, loading and sent flags.
 */
package app.ui.chat

import app.base.BaseView

interface ReportView : BaseView {
    fun showReportItems(values: ArrayList<Any?>)
    fun showReportDetails(details: String)
    fun showReportError(error: String)
    fun showReportReason(reason: String)
    fun setReportVisible(visible: Boolean)
    fun setReportEnabled(enabled: Boolean)
    fun setReportLoading(loading: Boolean)
    fun setReportSent(sent: Boolean)
}
