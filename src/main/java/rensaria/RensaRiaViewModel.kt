/*
 * Backs a reported-content screen. On construction it sends a screen-view event and requests the
 * report by id, then turns the response into a RensaRiaUiState published through state. The strike
 * type picks the title and the resolution type picks the subtitle, each as a string resource id.
 * Observers see no value until the first response, because the live data starts empty.
 */
package rensaria

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.navigation.Navigator
import app.tracking.events.ScreenEvent
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ReportedContentResponse
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

class RensaRiaViewModel(reportId: String) : StatusViewModel() {

    private val mutableState = MutableLiveData<RensaRiaUiState>()
    val state: LiveData<RensaRiaUiState> = mutableState

    /**
     * Both steps run once per instance, so the report is fetched again only when a new view model
     * is built.
     */
    init {
        trackScreenView()
        fetchReport(reportId)
    }

    private fun fetchReport(reportId: String) {
        buildRequest<ReportedContentResponse> {
            val observable = ApiProvider.getFishbowlAPI().getReport(reportId)
            submit(observable)
            onNext = { publishResponse(it) }
        }
    }

    @StringRes
    private fun subtitleForResolution(resolutionType: Int): Int {
        // Resolution type 5 means the content was removed
        return if (resolutionType == 5) {
            R.string.content_removed_warning_subtitle
        }
        else {
            R.string.content_flagged_warning_subtitle
        }
    }

    @StringRes
    private fun titleForStrikeType(strikeType: Int?): Int {
        // Strike types 0 to 2 select the first, second and third strike titles; null or any other
        // value falls back to the flagged title.
        return when (strikeType) {
            0 -> R.string.content_first_strike_warning_title
            1 -> R.string.content_second_strike_warning_title
            2 -> R.string.content_third_strike_warning_title
            else -> R.string.content_flagged_warning_title
        }
    }

    private fun publishResponse(response: ReportedContentResponse) {
        // The arguments are positional, so they must follow the data class's field order;
        // isLoading becomes false because the data has arrived.
        mutableState.value = RensaRiaUiState(
            response.issueType,
            response.payloadText,
            titleForStrikeType(response.strikeType),
            subtitleForResolution(response.resolutionType),
            false
        )
    }

    private fun trackScreenView() {
        ScreenEvent.withPreviousScreen(AnalyticsEvent.CONTENT_VIOLATION).send()
    }

    fun openCommunityGuidelines() {
        Navigator.getInstance().openWebLink("https://www.guidelines.example/community-guidelines")
    }
}
