package app.report

import app.tracking.base.AnalyticsEvent as AnalyticsEventBuilder

class FlagReportSheet : AnalyticsEventBuilder() {

    override fun getTypeName(): String = "flag"

    companion object Factory {
        /**
         * Null userId, detail or reportId are passed through to the builder unchanged; the sheet
         * is returned after its properties are set, not sent.
         */
        fun create(reportType: String, detail: String?, reportId: String?, userId: String?): FlagReportSheet {
            val sheet = FlagReportSheet()
            sheet
                .properties()
                .userId(userId)
                .reportType(reportType, detail)
                .reportId(reportId)
            return sheet
        }
    }
}
