package app.report2

import app.types.ReportReason

sealed class ReportIssueEvent {
    class IssueTypeId(val issueTypeId: Int) : ReportIssueEvent()

    class IssueType(val issueType: ReportReason) : ReportIssueEvent()

    companion object {
        /** A section title row of the issue list. */
        fun TitleItem(titleRes: Int) = IssueTypeId(titleRes)

        /** A row that picks one report reason. */
        fun ReasonItem(issueType: ReportReason) = IssueType(issueType)
    }
}
