package app.report2

import app.types.ReportReason

sealed class ReportIssueEvent {
    class IssueTypeId(val issueTypeId: Int) : ReportIssueEvent()

    class IssueType(val issueType: ReportReason) : ReportIssueEvent()
}
