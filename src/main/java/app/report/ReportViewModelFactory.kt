/*
 * Lets the ViewModel framework build a ReportViewModel bound to the given report. The result is
 * cast to whatever class is requested.
 */
package app.report

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.vallevia.fishbowl.model.ReportModel

class ReportViewModelFactory(private val report: ReportModel) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ReportViewModel(report) as T
    }

}
