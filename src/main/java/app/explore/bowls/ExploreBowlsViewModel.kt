/*
 * Loads the bowl lists for the explore screen and tracks which bowls the user has seen. Discovery
 * modules are fetched in two stages: the second request starts only after the first succeeds.
 * Search results come from a separate request. Each bowl seen is cached in Prefs. Unsent ids are
 * then sent as one impression event on a 30-second timer, on view start or stop, on cleanup, on
 * app close and on a query change. All tracking paths share impressionBowlIds and trackedBowlIds,
 * and the pending set is always derived from those two.
 */
package app.explore.bowls

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiProvider.getFishbowlAPI
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.events.EventBus
import app.events.EventType
import app.feed.DiscoveryModulesTask
import logging.Logger
import app.prefs.Prefs
import app.navigation.Navigator
import app.tracking.events.ImpressionEvent
import app.util.followOrJoinLabel
import app.util.getCurrentUser
import app.util.toLowerEnglish
import com.vallevia.fishbowl.model.ItemType
import com.vallevia.fishbowl.model.defmodels.CachedExploreImpression
import com.vallevia.fishbowl.model.defmodels.CachedExploreImpressions
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.SessionEventTrigger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ExploreBowlsViewModel : StatusViewModel() {
   /**
    * Starts empty; impressions read it through orEmpty(), so a null value is recorded as an empty
    * query.
    */
   private val query = MutableLiveData<String>("")
   val queryLiveData: LiveData<String> = query

   private val newBowls = MutableLiveData<List<BackendBowl>>(listOf())
   val newBowlsLiveData: LiveData<List<BackendBowl>> = newBowls

   private val trendingBowls = MutableLiveData<List<BackendBowl>>(listOf())
   val trendingBowlsLiveData: LiveData<List<BackendBowl>> = trendingBowls

   private val garbeFen = MutableLiveData<List<BackendBowl>>(listOf())
   val garbeFenLiveData: LiveData<List<BackendBowl>> = garbeFen

   private val practiceAreaBowls = MutableLiveData<List<BackendBowl>>(listOf())
   val practiceAreaBowlsLiveData: LiveData<List<BackendBowl>> = practiceAreaBowls

   private val titleBowls = MutableLiveData<List<BackendBowl>>(listOf())
   val titleBowlsLiveData: LiveData<List<BackendBowl>> = titleBowls

   private val searchBowls = MutableLiveData<List<BackendBowl>>(listOf())
   val searchBowlsLiveData: LiveData<List<BackendBowl>> = searchBowls

   private val coworkersBowls = MutableLiveData<List<BackendBowl>>(listOf())
   val coworkersBowlsLiveData: LiveData<List<BackendBowl>> = coworkersBowls

   private val disposables = CompositeDisposable()

   // Tracking
   private val impressionBowlIds = HashSet<String>()
   /**
    * Ids already sent in an event; a bowl is sent at most once until setSearchQuery clears both
    * sets.
    */
   private val trackedBowlIds = HashSet<String>()
   /**
    * Used only as a cancellation flag for the timer loop; the loop runs in viewModelScope, not as
    * a child of this job.
    */
   private var impressionJob: Job = Job()
   // Impressions seen but not yet sent
   private val pendingImpressionIds get() = impressionBowlIds.subtract(trackedBowlIds)
   private val sourceName = "bowls"
   /**
    * Marks a pending debounced stop; app close cancels it so the stop path does not send after the
    * APP_CLOSE event.
    */
   private var viewStopJob: Job? = null

   init {
      observeDiscoveryModules()
      subscribeItemImpressions()
      observeImpressionTimer()
      subscribeAppClose()
   }

   /**
    * On success, fills four lists and then starts the second stage, so the title and coworker
    * lists load only after this request succeeds.
    */
   private fun observeDiscoveryModules() {
      DiscoveryModulesTask().apply {
         setOnSuccess { response ->
            newBowls.value = response.newBowls ?: ArrayList()
            trendingBowls.value = response.trendingBowls ?: listOf()
            garbeFen.value = response.garbeFen ?: listOf()
            practiceAreaBowls.value = response.suggestedPracticeAreaBowls ?: listOf()
            observeDiscoveryTitleModules()
         }
      }.fetchModules(
         arrayOf(
            "newBowls",
            "suggestedPracticeAreaBowls",
            "trendingBowls",
            "garbeFen",
         )
      )
   }

   private fun observeDiscoveryTitleModules() {
      DiscoveryModulesTask().apply {
         setOnSuccess { response ->
            titleBowls.value = response.suggestedTitleBowl ?: listOf()
            coworkersBowls.value = response.suggestedCoworkersBowls ?: listOf()
         }
      }.fetchModules(
         arrayOf(
            "suggestedTitleBowl",
            "suggestedCoworkersBowls",
         )
      )
   }

   private fun subscribeAppClose() {
      EventBus.getInstance()
         .observe()
         .filter { it.type == EventType.INTERRUPT_IMPRESSION_APP_CLOSE }
         .subscribe({
            viewStopJob?.cancel()
            sendImpressions(SessionEventTrigger.APP_CLOSE)
         }, { Logger.error(it) })
         .addTo(disposables)
   }

   /**
    * The loop captures the current job, so replacing impressionJob later leaves this loop tied to
    * the old one. It checks the job only after each 30-second delay and send.
    */
   private fun observeImpressionTimer() {
      val job = impressionJob
      viewModelScope.launch {
         while (job.isActive) {
            delay(30000L)
            sendImpressions(SessionEventTrigger.TIMER)
         }
      }
   }

   /**
    * Removes the bowl by id from the coworker, title and practice-area lists only; events whose
    * data is not a BackendBowl are ignored.
    */
   private fun subscribeItemImpressions() {
      EventBus.getInstance()
         .observe()
         .filter { it.type == EventType.DISCOVERY_NOT_INTERESTED }
         .subscribe { event ->
            val bowl = event.data as? BackendBowl
            if (bowl != null) {
               // Copies to a new list and reassigns, so the LiveData emits the change.
               coworkersBowls.value = coworkersBowls.value?.toMutableList()?.apply { removeAll { it.id == bowl.id } }
               titleBowls.value = titleBowls.value?.toMutableList()?.apply { removeAll { it.id == bowl.id } }
               practiceAreaBowls.value = practiceAreaBowls.value?.toMutableList()?.apply { removeAll { it.id == bowl.id } }
            }
         }.addTo(disposables)
   }

   /**
    * Appends to the list cached under the key, or creates a new wrapper when nothing is cached
    * yet.
    */
   private fun recordImpression(bowlId: String) {
      val cachedImpressions = Prefs.getObject("cached_explore_impressions", CachedExploreImpressions::class.java)
      val cachedImpression = CachedExploreImpression(
         itemType = ItemType.BOWL,
         objectId = bowlId,
         selectedTab = sourceName,
         query = query.value.orEmpty(),
         screen = AnalyticsEvent.EXPLORE_SCREEN,
      )
      Prefs.putObject(
         "cached_explore_impressions",
         cachedImpressions?.copy(impressions = cachedImpressions.impressions + cachedImpression) ?: CachedExploreImpressions(impressions = listOf(cachedImpression))
      )
   }

   private fun sendImpressions(trigger: SessionEventTrigger) {
      // With nothing pending, no empty event is sent and the cache is kept.
      if (pendingImpressionIds.isEmpty()) return
      val impressionIds = pendingImpressionIds.toList()
      ImpressionEvent.createForTab(
         itemType = ItemType.BOWL,
         objectIds = impressionIds,
         triggerType = trigger,
         screen = AnalyticsEvent.EXPLORE_SCREEN.name.toLowerEnglish(),
         selectedTab = sourceName,
         query = query.value.orEmpty(),
      ).track()
      // The send marks these ids tracked and clears the whole cache, since every cached impression
      // has now been sent.
      trackedBowlIds.addAll(pendingImpressionIds)
      Prefs.remove("cached_explore_impressions")
   }

   private fun fetchSearchBowls(query: String) {
      // Stays true while the request runs; both the result and the error path reset it.
      setSent(true)
      buildRequest {
         submit(
            getFishbowlAPI().searchBowls(
               query,
               true,
               followOrJoinLabel(getCurrentUser()),
               true,
            )
         )
         setOnNext {
            setSent(false)
            searchBowls.value = it
         }
         onError = { _, _ -> setSent(false) }
      }
   }

   fun onBowlImpressed(bowl: BackendBowl) {
      // HashSet.add returns false for an id already present, so each bowl is cached once until the
      // sets are cleared.
      if (impressionBowlIds.add(bowl.id)) {
         recordImpression(bowl.id)
      }
      // Start and stop cancel the timer, so the next impression restarts it with a fresh job.
      if (impressionJob.isCancelled) {
         impressionJob = Job()
         observeImpressionTimer()
      }
   }

   override fun onCleanup() {
      // Disposing first stops bus events before the final send.
      disposables.dispose()
      sendImpressions(SessionEventTrigger.SCREEN_CHANGE)
      super.onCleanup()
   }

   fun onViewStart() {
      // Stops the timer and sends what was seen before the view started.
      impressionJob.cancel()
      sendImpressions(SessionEventTrigger.SCREEN_CHANGE)
   }

   fun onViewStop() {
      viewModelScope.launch {
         impressionJob.cancel()
         viewStopJob = Job()
         delay(500L)   // debounce
         // Sends after 500 ms only if viewStopJob is still active; app close is the only path here
         // that cancels it.
         if (viewStopJob?.isActive == true) {
            sendImpressions(SessionEventTrigger.SCREEN_CHANGE)
         }
      }
   }

   fun pauseTracking() {
      // Opens the bowl-creation screen.
      Navigator.getInstance().openCreateBowl()
   }

   fun resumeTracking() {
      // Opens the invite-code screen.
      Navigator.getInstance().openInviteCode()
   }

   fun setSearchQuery(query: String) {
      // When nothing is pending, the sets are kept, so bowls already sent under the old query do
      // not count again under the new one.
      if (pendingImpressionIds.isNotEmpty()) {
         sendImpressions(SessionEventTrigger.REFRESH)
         // Clearing after the send lets the same bowls count again under the new query, whose
         // value is stored below.
         impressionBowlIds.clear()
         trackedBowlIds.clear()
      }
      this.query.value = query
      // Results replace searchBowls; the old list stays until the request succeeds.
      fetchSearchBowls(query)
   }
}
