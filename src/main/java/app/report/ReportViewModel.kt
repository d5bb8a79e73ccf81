package app.report

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.Navigator
import app.prefs.Prefs
import app.report2.IntPair
import app.report2.ReportIssueEvent
import app.report2.ReportSubmitState
import app.report2.ReportSubmitUiModel
import app.support.ReportSubmitCall
import app.types.ReportReason
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ReportModel
import com.vallevia.fishbowl.model.network.ReportBody
import kotlinx.coroutines.launch

/**
 * Holds the report being filed and the UI state for both report screens.
 */
class ReportViewModel(
    val report: ReportModel
) : ViewModel() {
    private val educationBannerState = MutableLiveData<Boolean>()
    private val uiStateMutable = MutableLiveData(
        ReportSubmitUiModel()
    )
    val uiState: LiveData<ReportSubmitUiModel> = uiStateMutable

    /**
     * Titles and reasons are interleaved in display order; each TitleItem heads the ReasonItems
     * that follow it until the next TitleItem.
     */
    val reportItems: List<ReportIssueEvent> = listOf(
        ReportIssueEvent.TitleItem(R.string.offensive_and_disrespectful),
        ReportIssueEvent.ReasonItem(issueType = ReportReason.NEGATIVE_EXPRESS),
        ReportIssueEvent.ReasonItem(issueType = ReportReason.ABUSIVE),
        ReportIssueEvent.ReasonItem(issueType = ReportReason.TROLLING),
        ReportIssueEvent.ReasonItem(issueType = ReportReason.SLUR),
        ReportIssueEvent.TitleItem(R.string.concerned_about_individual),
        ReportIssueEvent.ReasonItem(issueType = ReportReason.PRIVACY_CONCERN),
        ReportIssueEvent.ReasonItem(issueType = ReportReason.SAFETY_CONCERN),
        ReportIssueEvent.TitleItem(R.string.its_spam),
        ReportIssueEvent.ReasonItem(issueType = ReportReason.SPAM),
        ReportIssueEvent.TitleItem(R.string.other),
        ReportIssueEvent.ReasonItem(issueType = ReportReason.OTHER)
    )

    /**
     * Reading the pref is deferred to a coroutine, so observers first see null and then the value;
     * once the pref is set, the banner is hidden.
     */
    val educationBannerVisible: LiveData<Boolean> by lazy {
        if (educationBannerState.value == null) {
            viewModelScope.launch {
                educationBannerState.value = !Prefs.getBoolean("report_educational_banner_shown", false)
            }
        }
        educationBannerState
    }

    /**
     * Suggested steps shown for a reason, as title and subtitle string resource pairs; reasons not
     * listed get an empty list.
     */
    private fun reportOptionsFor(reportReason: ReportReason): List<IntPair> {
        return when (reportReason) {
            ReportReason.NEGATIVE_EXPRESS -> {
                listOf(
                    IntPair(
                        R.string.report_issue_other_step_drawing_a_line_title,
                        R.string.report_issue_other_step_drawing_a_line_subtitle
                    ),
                    IntPair(
                        R.string.report_issue_other_step_steer_conversation_title,
                        R.string.report_issue_other_step_steer_conversation_subtitle
                    )
                )
            }
            ReportReason.TROLLING -> {
                listOf(
                    IntPair(
                        R.string.report_issue_other_step_communicate_seriousness_title,
                        R.string.report_issue_other_step_communicate_seriousness_subtitle
                    ),
                    IntPair(
                        R.string.report_issue_other_step_steer_conversation_title,
                        R.string.report_issue_other_step_steer_conversation_subtitle
                    )
                )
            }
            ReportReason.SPAM -> {
                listOf(
                    IntPair(
                        R.string.report_issue_other_step_suggest_relevant_bowl_title,
                        R.string.report_issue_other_step_suggest_relevant_bowl_subtitle
                    )
                )
            }
            else -> listOf()
        }
    }

    /**
     * Persists the dismissal so the banner stays hidden the next time this ViewModel is built.
     */
    fun dismissEducationBanner() {
        Prefs.putBoolean("report_educational_banner_shown", true)
        educationBannerState.value = false
    }

    fun setSubmitting() {
        val state = uiStateMutable.value
        uiStateMutable.value = state?.copy(
            submitEnabled = true,
            submitState = ReportSubmitState.Submitting
        )
    }
    /**
     * A null title leaves the state untouched; otherwise the whole state is replaced, dropping
     * anything earlier submits had set.
     */
    fun selectReportItem(
        reportItemUiModel: ReportIssueEvent.ReasonItem,
        title: Int?,
        formSubtitle: String?
    ) {
        if (title == null) {
            return
        }
        uiStateMutable.value = ReportSubmitUiModel(
            issueType = reportItemUiModel.issueType.issueType,
            issueTitle = title,
            issueDescription = formSubtitle,
            reportOptions = reportOptionsFor(reportItemUiModel.issueType),
            submitEnabled = true,
            submitState = ReportSubmitState.Submitting,
        )
    }

    fun contactSupport() {
        Navigator.getInstance().sendEmail("", "", arrayOf("contact@support.example"))
    }

    /**
     * Disables submit while the call runs; both callbacks copy the pre-submit snapshot, so updates
     * made to the state meanwhile are overwritten.
     */
    fun submitReport() {
        val state = uiStateMutable.value ?: return
        uiStateMutable.value = state.copy(submitEnabled = false)
            ReportSubmitCall(ReportBody(state.issueType, state.issueDescription), report, success = {
                uiStateMutable.value = state.copy(submitEnabled = true, submitState = ReportSubmitState.Submitted)
                val analyticsEvent = FlagReportSheet.create(
                    state.issueType.toString(),
                    state.issueDescription,
                    Navigator.getInstance().getContext().getString(state.issueTitle),
                    report.type
                )
                analyticsEvent.send()
            }, fail = {
                uiStateMutable.value = state.copy(submitEnabled = true, submitState = ReportSubmitState.Failed)
            }).execute()
    }

}
