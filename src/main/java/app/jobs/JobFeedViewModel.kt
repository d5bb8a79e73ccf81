/*
 * Drives a paged partner-jobs feed and batches job impressions for tracking. loadData takes the
 * search state from SessionState, prefs or the server, then loadNextPage fetches pages by cursor,
 * and handleJobsResponse appends them to the LiveData the UI observes. recordImpressions gathers
 * tracking keys and listing ids into pending sets mirrored in prefs. trackImpressions flushes
 * those sets to the backend and analytics, driven by a one-second interval timer, by refresh and
 * filter changes, by a change of job country, and by interrupt events from EventBus.
 */
package app.jobs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider
import app.base.StatusViewModel
import app.base2.BaseBottomSheetDialog
import app.dravetra.RetryableRequest
import app.dravetra.buildRequest
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.dialogs.JobSearchFilterDialog
import app.dialogs.JobsLocationDialog
import app.feed.PartnerJobsAction
import logging.Logger
import retrofit2.Response
import app.prefs.Prefs
import app.support.SessionState
import app.support.TickTimer
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder
import app.tracking.events.ImpressionEvent
import app.tracking.events.ScreenEvent
import app.tracking.events.NamedEvent
import app.util.showInCurrentActivity
import app.util.toLowerEnglish
import com.vallevia.fishbowl.model.ItemType
import com.vallevia.fishbowl.model.JobImpressionBackendBody
import com.vallevia.fishbowl.model.JobImpressionBody
import com.vallevia.fishbowl.model.JobResponseCursor
import com.vallevia.fishbowl.model.JobSearchRequestBody
import com.vallevia.fishbowl.model.JobsDefaultState
import com.vallevia.fishbowl.model.JobsLocation
import com.vallevia.fishbowl.model.PartnerJob
import com.vallevia.fishbowl.model.network.JobDetailsRequestBody
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.SessionEventTrigger
import com.vallevia.fishbowl.ui.activities.jobs.job_details.JobDetailsActivity
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class JobFeedViewModel : StatusViewModel() {

    /**
     * Null until the first page arrives and again after resetJobs. loadNextPage treats a non-null
     * cursor with an empty nextPageCursor or a nextPageNumber of -1 as the end of the feed.
     */
    private var cursor: JobResponseCursor? = null

    /**
     * Country of the first job in the latest non-empty page. trackImpressions sends nothing while
     * this is null or empty, and the pending impressions are kept for a later flush.
     */
    private var countryId: String? = null

    /**
     * Periodic flush started by resetImpressionTimer; interruptTimer is the one-shot delayed flush
     * started by startInterruptTimer.
     */
    private var impressionsTimer: RetryableRequest<Long>? = null
    private var interruptTimer: RetryableRequest<Boolean>? = null

    private var collapsed: Boolean = false

    /**
     * The filter dialog currently shown. While it is non-null, applyFilter returns at once; the
     * dialog's destroy callback sets it back to null.
     */
    private var filterSubscription: BaseBottomSheetDialog<*>? = null

    private val loadingData = MutableLiveData(false)
    val loadingState: LiveData<Boolean> = loadingData

    private val jobsData = MutableLiveData<List<PartnerJob>?>(emptyList())
    val jobs: LiveData<List<PartnerJob>?> = jobsData

    private val emptyJobs = MutableLiveData(false)
    val emptyJobsData: LiveData<Boolean> = emptyJobs

    private val loadingMore = MutableLiveData(false)
    val loadingMoreData: LiveData<Boolean> = loadingMore

    /**
     * The initial value comes from prefs and is also put into SessionState, so the copy step in
     * loadData writes back the same state.
     */
    private val defaultStateData = MutableLiveData<JobsDefaultState?>(loadCachedSearchState().also {
        SessionState.defaultState = it
    })

    val defaultState: LiveData<JobsDefaultState?> = defaultStateData

    private val refreshing = MutableLiveData(false)
    val refreshingData: LiveData<Boolean> = refreshing

    private val filterVisible = MutableLiveData(false)
    val filterVisibleData: LiveData<Boolean> = filterVisible

    private val titleAlert = MutableLiveData(false)
    val titleAlertData: LiveData<Boolean> = titleAlert

    private val locationAlert = MutableLiveData(false)
    val locationAlertData: LiveData<Boolean> = locationAlert

    private val banner = MutableLiveData(false)
    val bannerLiveData: LiveData<Boolean> = banner

    private val includeLastItem = MutableLiveData(false)
    val includeLastItemLiveData: LiveData<Boolean> = includeLastItem

    /**
     * Pending impressions since the last flush. Being sets, they drop duplicates when
     * recordImpressions sees the same job twice within one batch.
     */
    private val impressionKeys = HashSet<String>()
    val sentImpressionKeys = HashSet<String>()

    private val impressionListingIds = HashSet<Long>()
    private val sentListingIds = HashSet<Long>()

    /**
     * Used as both the initial delay and the period of the interval timer.
     */
    private val impressionIntervalSeconds = 1L

    private val compositeDisposable = CompositeDisposable()

    /**
     * The bus subscription is kept in compositeDisposable and lasts until onCleanup disposes it.
     */
    init {
        subscribeInterrupts()
    }

    /**
     * Stops both timers and the interrupt subscription; pending impressions are not flushed here.
     */
    override fun onCleanup() {
        impressionsTimer?.dispose()
        interruptTimer?.dispose()
        compositeDisposable.dispose()
        super.onCleanup()
    }

    private fun trackFeedScreen() {
        // A "view" event of the jobs feed with the current search and location
        ScreenEvent().apply {
            properties()
                    .setScreen(AnalyticsEvent.JOBS_FEED)
                    .putString(AnalyticsProperty.KEYWORD_QUERY, defaultStateData.value?.search)
                    .putString(AnalyticsProperty.LOCATION_QUERY, defaultStateData.value?.location?.locationName)
        }.track()
    }

    /**
     * The defaults snapshot the pending sets. With no keys or no country nothing is sent and
     * nothing is cleared. After a send, the keys are moved to the sent sets, the pending sets are
     * emptied and the prefs copy is removed.
     */
    private fun trackImpressions(
            trigger: SessionEventTrigger,
            keys: List<String> = impressionKeys.toList(),
            listingIds: List<Long> = impressionListingIds.toList()) {

        // Local copy so the null and empty checks hold for the whole call.
        val countryId = this.countryId
        if (keys.isNotEmpty() && countryId != null && countryId.isNotEmpty()) {
            // Keys go to the backend five per request, so 12 keys give three requests of 5, 5 and
            // 2, while the analytics event below carries all listing ids at once.
            keys.chunked(5).forEach {
                buildRequest<Response<Void>> {
                    submit(ApiProvider.getFishbowlAPI()
                            .trackJobImpressions(JobImpressionBackendBody(countryId, it)))
                }
            }
            ImpressionEvent.createForScreen(ItemType.JOB,
                    listingIds,
                    trigger,
                    AnalyticsEvent.JOBS_FEED.name.toLowerEnglish())
                    .apply {
                        properties()
                                .putString(AnalyticsProperty.KEYWORD_QUERY, defaultStateData.value?.search ?: "")
                                .putString(AnalyticsProperty.LOCATION_QUERY, defaultStateData.value?.location?.locationName ?: "")
                        send()
                    }

            sentImpressionKeys.addAll(keys)
            sentListingIds.addAll(listingIds)
            impressionListingIds.clear()
            impressionKeys.clear()
            clearImpressionCache()
        }
    }

    /**
     * Keeps the current search text and replaces only the location; resetJobs then reloads the
     * feed from the first page.
     */
    private fun applyLocationFilter(location: JobsLocation) {
        saveDefaultStateAndReload(JobsDefaultState(location, defaultStateData.value?.search))
        resetJobs()
    }

    /**
     * Keeps the current location and replaces only the search text before reloading from the first
     * page.
     */
    private fun applySearchFilter(search: String) {
        saveDefaultStateAndReload(JobsDefaultState(defaultStateData.value?.location, search))
        resetJobs()
    }

    /**
     * Writes the state to SessionState, the LiveData and prefs; the reload itself comes from the
     * callers.
     */
    private fun saveDefaultStateAndReload(savedSearch: JobsDefaultState) {
        SessionState.defaultState = savedSearch
        defaultStateData.value = savedSearch
        cacheSearchState(savedSearch)
    }

    /**
     * Ends a load: the ready flag is cleared, so loadData can run again, and the state raised by
     * refresh is dropped. An empty page leaves the list as it is.
     */
    private fun handleJobsResponse(response: List<PartnerJob>) {
        setReady(false)
        setLoading(response.isEmpty())
        if (response.isNotEmpty()) {
            val jobCountryId = response.firstOrNull()?.jobHeader?.jobCountryId
            // Pending impressions are flushed under the old country first. On the first page
            // countryId is still null, so that flush sends nothing; the timer restarts and the new
            // country is then stored.
            if (countryId != jobCountryId) {
                trackImpressions(SessionEventTrigger.SCREEN_CHANGE)
                resetImpressionTimer()

                // Update countryId after generating impressions and impression timer,
                // as those use countryId for matching context.
                countryId = response.firstOrNull()?.jobHeader?.jobCountryId
            }
            // Pages are appended; the list stays null only if it was set to null, since it starts
            // empty.
            jobsData.value = jobsData.value?.toMutableList()?.apply {
                addAll(response)
            }
        }

        // True only when nothing has been loaded at all, not when a later page comes back empty.
        emptyJobs.value = jobsData.value.isNullOrEmpty()
        setStateValue(false)
    }

    /**
     * A stored body is reused with new ids and country but keeps its stored location and search
     * text; only a new body takes the current location name and search.
     */
    private fun cacheImpressions(trackingIds: List<String>, jobIds: List<Long>) {
        val impressionBody = Prefs.getObject<JobImpressionBody>("cached_jobs_impressions",
                JobImpressionBody::class.java)?.also { impressionBody ->
            impressionBody.jobTrackingIds = trackingIds
            impressionBody.countryId = countryId
            impressionBody.jobIds = jobIds
        } ?: JobImpressionBody(countryId,
                trackingIds,
                jobIds,
                defaultStateData.value?.location?.locationName ?: "",
                defaultStateData.value?.search ?: "")
        Prefs.putObject("cached_jobs_impressions", impressionBody)
    }

    private fun clearImpressionCache() {
        Prefs.remove("cached_jobs_impressions")
    }


    private fun loadCachedSearchState() : JobsDefaultState?{
        return Prefs.getObject("cached_jobs_search", JobsDefaultState::class.java)
    }
    private fun cacheSearchState(defaultState: JobsDefaultState) {
        Prefs.putObject("cached_jobs_search", defaultState)
    }

    /**
     * Asks the server for the default search. A title alert is raised when defaultSearchQuery is
     * true; a location alert only when defaultLocation is true and defaultSearchQuery is false,
     * with null counting as neither.
     */
    private fun fetchDefaultState() {
        buildRequest<JobsDefaultState> {
            submit(ApiProvider.getFishbowlAPI().getJobsDefaultState())
            onNext = { defaultLocation ->
                SessionState.defaultState = defaultLocation
                saveDefaultStateAndReload(defaultLocation)
                setTitleAlert(defaultLocation.defaultSearchQuery ?: false)
                setLocationAlert(defaultLocation.defaultLocation == true && defaultLocation.defaultSearchQuery == false)
            }
            // The first page is requested on both completion and error, so the feed loads even
            // without a server default.
            onDone = {
                loadNextPage()
            }
            onError = { request, errors ->
                loadNextPage()
            }
        }
    }

    private fun loadNextPage() {
        // With a null cursor, the first load always goes to the network. At the end of the feed an
        // empty page is passed on, which clears the ready flag and updates the empty flag without
        // touching the list.
        if (cursor != null && (cursor?.nextPageCursor.isNullOrEmpty() || cursor?.nextPageNumber == -1)) {
            handleJobsResponse(emptyList())
            return
        }
        PartnerJobsAction().apply {
            // The cursor is stored before handling the page, so the next loadNextPage continues
            // from it.
            onSuccess = { response ->
                cursor = response?.cursor
                SessionState.lastFilter = response?.indeedCtk
                handleJobsResponse(response?.jobs ?: emptyList())
                trackFeedScreen()
            }
            onError = { _, errors ->
                when (errors?.errorCode) {
                    // On a communication error the list is left as it is, the ready flag is
                    // cleared so loadData may try again, and loadingMore is set.
                    FishbowlBackendErrors.JOBS_COMMUNICATION_ERROR.errorCode -> {
                        setReady(false)
                        loadingMore.value = true
                    }
                    else -> {
                        handleJobsResponse(emptyList())
                    }
                }
            }
            // -1 stands for "no location" when the state has none.
            loadPartnerJobs(JobSearchRequestBody(defaultStateData.value?.location?.id ?: -1L,
                    defaultStateData.value?.search,
                    cursor,
                    defaultStateData.value?.location?.locationType))
        }
    }

    /**
     * Both timers are cancelled before acting on an interrupt, so only the flush chosen here runs.
     * App close flushes at once; the two screen-change types go through the interrupt timer with
     * no delay.
     */
    private fun subscribeInterrupts() {
        EventBus.getInstance().events()
                .filter { event ->
                    event.type == EventType.INTERRUPT_IMPRESSION_APP_CLOSE
                            || event.type == EventType.INTERRUPT_IMPRESSION_SCREEN_CHANGE_FEED
                            || event.type == EventType.INTERRUPT_JOB_IMPRESSION_SCREEN_CHANGE_FEED
                }
                .subscribe({ event ->
                    impressionsTimer?.dispose()
                    impressionsTimer = null
                    interruptTimer?.dispose()
                    interruptTimer = null
                    when (event.type) {
                        EventType.INTERRUPT_IMPRESSION_APP_CLOSE -> {
                            trackImpressions(SessionEventTrigger.APP_CLOSE)
                        }
                        EventType.INTERRUPT_IMPRESSION_SCREEN_CHANGE_FEED,
                        EventType.INTERRUPT_JOB_IMPRESSION_SCREEN_CHANGE_FEED -> {
                            startInterruptTimer(0)
                        }
                        else -> {
                        }
                    }
                }, { error ->
                    Logger.d(error)
                })
                .addTo(compositeDisposable)
    }

    /**
     * Cancels a pending interrupt flush and restarts the periodic one; each tick calls
     * trackImpressions, which does nothing when the batch is empty.
     */
    fun resetImpressionTimer() {
        interruptTimer?.dispose()
        interruptTimer = null
        impressionsTimer?.dispose()
        impressionsTimer = buildRequest {
            submit(Observable.interval(impressionIntervalSeconds,
                    impressionIntervalSeconds,
                    TimeUnit.SECONDS)
                    .repeat())
            onNext = {
                trackImpressions(SessionEventTrigger.TIMER)
            }
        }
    }

    /**
     * The default delay is two seconds. When it fires, the periodic timer is stopped as well, so
     * periodic flushing stays off until resetImpressionTimer runs again.
     */
    fun startInterruptTimer(seconds: Long = 2) {
        interruptTimer = buildRequest {
            submitDelayed(seconds, TimeUnit.SECONDS, Observable.just(true))
            onNext = {
                impressionsTimer?.dispose()
                impressionsTimer = null

                trackImpressions(SessionEventTrigger.SCREEN_CHANGE)
            }
        }
    }

    fun setRefreshing(value: Boolean) {
        refreshing.value = value
    }

    fun setFilterVisible(value: Boolean) {
        filterVisible.value = value
    }

    fun setTitleAlert(value: Boolean) {
        titleAlert.value = value
        // The analytics event is sent only when the alert is turned on, not when it is cleared.
        if (value) NamedEvent(AnalyticsProperty.JOBS_TITLE_ALERT).track()
    }

    fun setLocationAlert(value: Boolean) {
        locationAlert.value = value
        if (value) NamedEvent(AnalyticsProperty.JOBS_LOCATION_ALERT).track()
    }

    fun loadData() {
        // The ready flag is set here and cleared when the load finishes or fails, so a second call
        // while a load is in flight does nothing.
        if (isReady()) {
            return
        }
        setReady(true)
        // A state already in SessionState overrides the LiveData and prefs. Only when neither
        // holds one is the server asked for a default.
        SessionState.defaultState?.let(::saveDefaultStateAndReload)
        if (defaultStateData.value == null) {
            fetchDefaultState()
        } else {
            loadNextPage()
        }
    }

    /**
     * Pending impressions are flushed before the dialog opens. "location" opens the location
     * dialog only if a location is known, and otherwise nothing is shown; any other value opens
     * the search dialog with the current text.
     */
    fun applyFilter(filter: String) {
        if (filterSubscription != null) return // Dialog is showing
        trackImpressions(SessionEventTrigger.SCREEN_CHANGE)
        resetImpressionTimer()

        filterSubscription = if (filter == "location") {
            defaultStateData.value?.location?.let {
                JobsLocationDialog.newInstance(it) { applyLocationFilter(it) }
            }
        } else {
            JobSearchFilterDialog.newInstance(defaultStateData.value?.search ?: "") {
                applySearchFilter(it)
            }
        }.also {
            it?.setDestroyCallback {
                filterSubscription = null
            }
        }
        filterSubscription?.showInCurrentActivity()
    }

    /**
     * A job without a description is fetched first, but only when it has both job data and a job
     * link; otherwise the call does nothing. setEnabled is true during the request and false on
     * success or error.
     */
    fun openJob(job: PartnerJob) {
        if (job.jobData?.description.isNullOrEmpty()) {
            if (job.jobData != null && job.jobHeader?.jobLink != null) {
                setEnabled(true)
                buildRequest<PartnerJob> {
                    submit(ApiProvider.getFishbowlAPI().fetchPartnerJob(JobDetailsRequestBody(job.jobData!!.listingId, job.jobHeader!!.jobLink!!)))
                    onNext = { jobDetails ->
                        setEnabled(false)
                        job.jobData?.apply {
                            description = jobDetails.jobData?.description
                        }
                        jobsData.value?.indexOfFirst { it.jobData?.listingId == job.jobData?.listingId }?.also { jobIndex ->
                            if (jobIndex != -1) {
                                jobsData.value?.get(jobIndex)?.jobData?.apply {
                                    description = job.jobData?.description
                                }
                            }
                        }

                        JobDetailsActivity.start(job, defaultStateData.value)
                    }
                    onError = { _, _ ->
                        setEnabled(false)
                    }
                }
            }
        } else {
            JobDetailsActivity.start(job, defaultStateData.value)
        }
    }

    /**
     * Pending impressions are flushed with the REFRESH trigger before the list is cleared and
     * reloaded.
     */
    fun refresh() {
        setStateValue(true)
        trackImpressions(SessionEventTrigger.REFRESH)
        resetImpressionTimer()
        resetJobs()
    }

    /**
     * Jobs without a tracking key or listing id are skipped for that value. When the input is
     * non-empty, the whole pending batch is written to prefs, and it stays there until a flush
     * removes it.
     */
    fun recordImpressions(objectIds: List<PartnerJob>) {
        val trackingKeys = ArrayList<String>()
        objectIds.forEach { job ->
            job.jobHeader?.resultTrackingKey?.let {
                trackingKeys.add(it)
            }
        }
        impressionKeys.addAll(trackingKeys)
        val listingIds = ArrayList<Long>()
        objectIds.forEach { job ->
            job.jobData?.listingId?.let {
                listingIds.add(it)
            }
        }
        impressionListingIds.addAll(listingIds)
        if (objectIds.isNotEmpty()) cacheImpressions(impressionKeys.toList(), impressionListingIds.toList())
    }

    /**
     * Only a change of value acts. The bus event is posted at once, while the loading flag follows
     * through a TickTimer given 0 ms when collapsing and 300 ms when expanding.
     */
    fun setCollapsed(value: Boolean) {
        if (collapsed != value) {
            collapsed = value
            EventBus.getInstance().post(BusEvent(EventType.COLLAPSE_SWITCH_JOBS_HEADER, collapsed))
            TickTimer({
                loadingData.value = collapsed
            }, if (collapsed) 0L else 300L).start()
        }
    }

    fun onBannerClick() {
        banner.value = false
    }

    fun showRefreshing() {
        setRefreshing(true)
    }

    /**
     * The null cursor makes the next load start from the first page instead of reaching the
     * end-of-feed check. loadData then does nothing if a load is already running.
     */
    private fun resetJobs() {
        jobsData.value = emptyList()
        emptyJobs.value = false
        loadingMore.value = false
        cursor = null
        setRefreshing(true)
        loadData()
    }
}
