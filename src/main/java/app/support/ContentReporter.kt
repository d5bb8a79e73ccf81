/*
 * Rate-limits content reports with one record kept in preferences under a single key shared by
 * every item, then sends the report and calls onSuccess or onError.
 */
package app.support

import app.api.ApiProvider
import app.dravetra.buildRequest
import com.vallevia.fishbowl.model.ReportModel
import com.vallevia.fishbowl.model.network.ReportBody
import retrofit2.Response
import app.prefs.Prefs
import java.util.concurrent.TimeUnit

class ContentReporter(
    private val reportBody: ReportBody,
    private val reportModel: ReportModel,
    private val onSuccess: () -> Unit,
    private val onError: () -> Unit
) {
    private var storageKey: String = ""

    /**
     * A report passes when nothing is stored, when fewer than 5 were counted, or once 30 minutes
     * have passed since the last; e.g. a sixth report 10 minutes after the fifth is refused.
     */
    private fun canReport(model: ReportModel?): Boolean = if (model == null) true
    else (model.timesReported < 5) || (
            //check the difference between the times
            DateUtils.getDurationBetween(model.lastReportDate, DateUtils.getCurrentTimestamp(), TimeUnit.MINUTES) >= 30
            )

    private fun sendReport(body: ReportBody, model: ReportModel) {
        buildRequest<Response<Void>> {
            submit(ApiProvider.getFishbowlAPI().reportItem(model.type, model.itemId, body))
            onNext = { onSuccess() }
            onError = { _ , _ -> onError() }
        }
    }

    fun report() {
        storageKey = "last_reported_content"
        val prev = Prefs.getObject(storageKey, ReportModel::class.java)
        if(canReport(prev)) {
            // An existing record is updated rather than replaced, so the count keeps growing
            // across items; the first time, reportModel itself is changed and stored.
            val new = prev ?: reportModel
            new.lastReportDate = DateUtils.getCurrentTimestamp()
            new.timesReported++
            Prefs.putObject(storageKey, new)
            sendReport(reportBody, reportModel)
        } else {
            onError()
        }
    }
}
