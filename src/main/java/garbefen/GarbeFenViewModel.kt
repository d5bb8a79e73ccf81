/*
 * Drives a screen that suggests bowls to join or follow and counts down how many more the user
 * still needs. Suggestions load into bowlsState behind shimmer rows. Each tap in onJoinClicked
 * picks one backend call: cancel a request, request to join, join or follow, or leave. On success,
 * applyDraveTra or applyJoinRequest logs analytics, updates UserSessionManager, adjusts the
 * remaining count, rewrites the tapped row and saves the count to Prefs. Bowls with a
 * multiple-choice question first send BowlState.Loaded through eventFlow, and the answer comes
 * back through onCustomAnswerSubmitted; an EventBus subscription applies bowl changes made
 * elsewhere to the same list until onCleared disposes it.
 */
package garbefen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiProvider.getFishbowlAPI
import app.base.StatusViewModel
import app.dravetra.DraveTraManager
import app.dravetra.buildRequest
import app.navigation.Navigator
import session.UserSessionManager
import app.support.RemoteConfigKey
import app.tracking.events.BowlEvent
import app.tracking.events.ScreenEvent
import app.tracking.events.addJoinRequestProperties
import app.util.followOrJoinLabel
import app.util.getCurrentUser
import app.util.isRequestToJoinMode
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CustomQuestionAnswer
import com.vallevia.fishbowl.model.JoinReasonBody
import com.vallevia.fishbowl.model.JoinRequestProperties
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.AnswerRequest
import com.vallevia.fishbowl.model.network.MultipleChoiceAnswerResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.ui.ShimmerModel
import com.vallevia.fishbowl.model.ui.SuggestedBowlModel
import com.vallevia.fishbowl.model.ui.UiModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.events.EventBus
import app.events.EventType
import logging.Logger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import io.reactivex.disposables.Disposable
import app.prefs.Prefs

/**
 * onDoneCallback is held as given and runs only when notifyDone is called. All list, count and
 * text state lives in LiveData that is set with value, so the callbacks that write it are expected
 * to run on the main thread.
 */
class GarbeFenViewModel(private val onDoneCallback: () -> Unit) : StatusViewModel() {
    /**
     * Starts with 11 shimmer placeholders so the list shows loading rows until loadGarbeFen
     * replaces them with real models.
     */
    private val bowlsState =
        MutableLiveData<List<UiModel>>(MutableList(11) { ShimmerModel })

    /**
     * Exposes the mutable state only as read-only LiveData, so observers cannot change the list.
     */
    val bowls
        get() = bowlsState as LiveData<List<UiModel>>

    private val joinedTextState = MutableLiveData("")

    val joinedText
        get() = joinedTextState as LiveData<String>

    /**
     * Holds how many bowls remain before the minimum is reached, not how many are joined: joining
     * lowers it by one and leaving raises it by one.
     */
    private val _joinedBowls = MutableLiveData<Int>(0)
    fun getJoinedCount(): LiveData<Int> {
        return _joinedBowls as LiveData<Int>
    }

    private var subscription: Disposable? = null
    /**
     * Read once at construction. Code below treats any value other than "join" as follow when
     * choosing the API call and analytics, but any value other than "follow" as join when choosing
     * text.
     */
    private val bowlMode = followOrJoinLabel(getCurrentUser())

    /**
     * Buffered, so sendEvent does not suspend until the buffer fills; receiveAsFlow hands each
     * event to one collector only.
     */
    private val eventChannel = Channel<BowlState>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    fun notifyDone() {
        onDoneCallback()
    }

    init {
        loadGarbeFen()
        // Remaining = minimum − joined − pending requests, where allowedFeedsSize stands in for
        // joined when the session has no bowls. Example: minimum 3, one joined bowl and one
        // pending request give 3 − 1 − 1 = 1.
        val minNumberOfBowls = Prefs.getInt(RemoteConfigKey.MIN_NUMBER_OF_FEEDS.key, 3)
        val numberOfJoinedBowls = UserSessionManager.getInstance().bowls.size
        val user = getCurrentUser()
        val joinRequestsCount = user?.numberOfPendingRequestToJoinBowls ?: 0
        val value = minNumberOfBowls - (if (numberOfJoinedBowls == 0)
            (getCurrentUser()?.allowedFeedsSize ?: 0)
        else
            numberOfJoinedBowls) - joinRequestsCount
        // A count saved earlier under "count_of_likes" wins over the computed value, so the
        // countdown carries over when the screen is opened again; the computed value is used only
        // when nothing is saved.
        _joinedBowls.value = Prefs.getInt("count_of_likes", value)
        updateJoinedText()
        observeBowlEvents()
        trackScreenView()
    }

    /**
     * setEnabled(true) is raised before the request, and every exit path later lowers it. Failures
     * lower it directly; successes lower it through updateJoinedCount.
     */
    fun onJoinClicked(backendBowl: BackendBowl) {
        setEnabled(true)

        // Find the bowl in the list
        val index = indexOfBowl(backendBowl)
        // The tapped bowl must be matched by equality against the current list; if it is not
        // found, nothing is sent and the flag is lowered at once.
        if (index == -1) {
            setEnabled(false)
            return
        }

        val isJoined = backendBowl.isJoined
        val isPendingRequest = backendBowl.pendingJoinRequests == true

        // Order matters. A pending request is cancelled before join state is checked.
        // Request-to-join bowls that are not joined go through handleJoinClick. Other unjoined
        // bowls are joined or followed, and anything joined is left.
        when {
            isPendingRequest -> {
                buildRequest<ServerResponse> {
                    val apiRequest = getFishbowlAPI().cancelJoinRequest(backendBowl.id)
                    submit(apiRequest)

                    setOnNext {
                        backendBowl.pendingJoinRequests = false
                        // isPendingRequest is true in this branch, so the cancel path of
                        // applyJoinRequest runs: decrement pending, remove from session, add one
                        // to the remaining count.
                        applyJoinRequest(!isPendingRequest, index, backendBowl)
                    }

                    setOnError { _, _ ->
                        setEnabled(false)
                    }
                }
            }
            !isJoined && isRequestToJoinMode(backendBowl) -> {
                handleJoinClick(backendBowl, index)
            }
            !isJoined -> {
                buildRequest<BackendBowl> {
                    // In "join" mode this joins; in any other mode it follows. The server's
                    // returned bowl, not the tapped one, is then flagged and applied to the row.
                    val apiRequest = if (bowlMode == "join")
                        getFishbowlAPI().joinBowl(backendBowl.id)
                    else getFishbowlAPI().followBowl(backendBowl.id)

                    submit(apiRequest)

                    setOnNext {
                        setEnabled(false)
                        it.isJoined = !isJoined
                        applyDraveTra(!isJoined, index, it)
                    }

                    setOnError { _, errors ->
                        setEnabled(false)
                        // This error is treated as a success: the local bowl is flipped to joined
                        // so the row and count match the server.
                        if (errors == FishbowlBackendErrors.HAS_ALREADY_JOINED_THIS_BOWL) {
                            // User is already in the bowl
                            backendBowl.isJoined = !isJoined
                            applyDraveTra(!isJoined, index, backendBowl)
                        }
                    }
                }
            }
            else -> {
                // Leaving uses the same leaveBowl call in both modes; the analytics name still
                // depends on bowlMode inside applyDraveTra.
                buildRequest<User> {
                    val apiRequest = getFishbowlAPI().leaveBowl(backendBowl.id)
                    submit(apiRequest)

                    setOnNext {
                        backendBowl.isJoined = !isJoined
                        applyDraveTra(!isJoined, index, backendBowl)
                    }

                    setOnError { _, _ ->
                        setEnabled(false)
                    }
                }
            }
        }
    }

    /**
     * When a multiple-choice question is enabled, no request is sent yet. The flag is lowered and
     * the UI is asked, through eventFlow, to show the question. Otherwise a join request without a
     * reason is sent.
     */
    private fun handleJoinClick(
        backendBowl: BackendBowl,
        index: Int
    ) {
        val requestToJoinSettings = backendBowl.requestToJoinSettings
        if (requestToJoinSettings?.isMultipleChoiceEnabled == true) {
            // Launch the event to ask for the question
            setEnabled(false)
            sendEvent(BowlState.Loaded(backendBowl))
        } else requestJoinBowl(backendBowl, index)
    }

    /**
     * Launch a coroutine to send the event
     *
     * @param event the event to send
     */
    private fun sendEvent(event: BowlState) {
        // Runs in viewModelScope, so a send still waiting on a full buffer is cancelled when the
        // view model is cleared.
        viewModelScope.launch {
            eventChannel.send(event)
        }
    }

    /**
     * The defaults send a reason body with a null answer and no extra analytics properties;
     * submitCustomAnswer passes both when a question was answered.
     */
    private fun requestJoinBowl(
        backendBowl: BackendBowl,
        index: Int,
        joinReasonBody: JoinReasonBody = JoinReasonBody(null),
        properties: JoinRequestProperties? = null
    ) {
        buildRequest<ServerResponse> {
            val apiRequest = getFishbowlAPI().requestToJoinBowl(backendBowl.id, joinReasonBody)
            submit(apiRequest)

            setOnNext {
                setEnabled(false)
                backendBowl.pendingJoinRequests = true
                applyJoinRequest(true, index, backendBowl, properties)
            }

            setOnError { _, errors ->
                setEnabled(false)
                if (errors == FishbowlBackendErrors.MAX_COUNT_OF_BOWLS_REACHED) {
                    // Hands this bowl to DraveTraManager when the bowl limit is reached.
                    DraveTraManager.currentBowl = backendBowl
                }
            }
        }
    }

    /**
     * The first argument true and bowlMode go straight to the API. A success replaces the whole
     * list, shimmer rows included; a failure leaves the shimmer rows in place.
     */
    private fun loadGarbeFen() {
        buildRequest<ArrayList<BackendBowl>> {
            val apiRequest = getFishbowlAPI().getGarbeFen(true, bowlMode)
            submit(apiRequest)

            setOnNext {
                val newValue = it.map<BackendBowl, UiModel> { bowl ->
                    SuggestedBowlModel(bowl = bowl)
                }
                bowlsState.value = newValue
            }
        }
    }

    private fun observeBowlEvents() {
        // Keeps this list in step with joins, leaves and request changes made on other screens.
        // The Disposable is kept so onCleared can stop it.
        subscription = EventBus.getInstance()
            .toObservable()
            .filter {
                it.type == EventType.BOWL_CHANGED ||
                        it.type == EventType.BOWL_LEADER_SETTINGS_CHANGED ||
                        it.type == EventType.BOWL_JOIN ||
                        it.type == EventType.BOWL_REQUEST_SENT ||
                        it.type == EventType.BOWL_LEAVED ||
                        it.type == EventType.BOWL_REQUEST_CANCELED
            }
            .subscribe({ event ->
                (event.data as? BackendBowl)?.let { changedBowl ->
                    val currentIndex = (bowlsState.value as List<*>).indexOfFirst { model ->
                        (model as? SuggestedBowlModel)?.bowl?.id == changedBowl.id
                    }

                    // Bowls not shown in this list are ignored, though the enabled flag is still
                    // lowered.
                    if (currentIndex == -1) {
                        setEnabled(false)
                        return@subscribe
                    }

                    // Change and leader-settings events are applied only when the join state
                    // differs from the listed bowl.
                    val listedBowl = (bowlsState.value?.get(currentIndex) as SuggestedBowlModel).bowl
                    // Join, request-sent, leave and request-cancel events always apply. Example: a
                    // BOWL_CHANGED event whose bowl still shows isJoined equal to the listed bowl
                    // does nothing, while one with a different value redraws the row.
                    val isStateChange = event.type != EventType.BOWL_CHANGED &&
                            event.type != EventType.BOWL_LEADER_SETTINGS_CHANGED

                    if (isRequestToJoinMode(changedBowl)) {
                        val isPendingRequest = changedBowl.pendingJoinRequests == true
                        if (isStateChange || isPendingRequest != (listedBowl.pendingJoinRequests == true))
                            applyJoinRequest(isPendingRequest, currentIndex, changedBowl)
                    } else {
                        // BOWL_JOIN inverts the event's isJoined flag before it is read, so the
                        // value applied is the opposite of the one the event carried.
                        if (event.type == EventType.BOWL_JOIN) {
                            changedBowl.isJoined = !changedBowl.isJoined
                        }
                        val isJoined = changedBowl.isJoined

                        if (isStateChange || isJoined != listedBowl.isJoined)
                            applyDraveTra(isJoined, currentIndex, changedBowl)
                    }
                }
            }, { Logger.d(it) })
    }

    /**
     * Applies a completed join, follow or leave: logs analytics, updates the session bowls, moves
     * the remaining count by one, replaces the row and saves the count.
     */
    private fun applyDraveTra(
        isJoined: Boolean,
        index: Int,
        backendBowl: BackendBowl
    ) {
        // Example: bowlMode "follow" with isJoined false gives BOWL_UNFOLLOW; bowlMode "join" with
        // isJoined true gives BOWL_JOIN.
        val propertyValue = when {
            !isJoined -> if (bowlMode == "join") AnalyticsProperty.BOWL_LEAVE else AnalyticsProperty.BOWL_UNFOLLOW
            else -> if (bowlMode == "join") AnalyticsProperty.BOWL_JOIN else AnalyticsProperty.BOWL_FOLLOW
        }

        BowlEvent.createWithScreen(
            eventName = propertyValue, backendBowl, AnalyticsEvent.BOWL_LIMIT_MIN
        ).send()

        if (isJoined) {
            // Save the joined bowl in the user session
            UserSessionManager.getInstance().addOrUpdateBowl(backendBowl)
            _joinedBowls.value = _joinedBowls.value?.minus(1)
        } else {
            // Remove the bowl from the user session
            UserSessionManager.getInstance().removeBowl(backendBowl)
            _joinedBowls.value = _joinedBowls.value?.plus(1)
        }

        updateBowlJoinedState(index, backendBowl)
        updateJoinedCount()
    }

    /**
     * Join-request properties, such as whether a custom question was asked and its answer, are
     * added only to BOWL_JOIN_REQUEST events; cancel events carry none.
     */
    private fun logBowlEvent(
        backendBowl: BackendBowl,
        propertyValue: AnalyticsProperty,
        properties: JoinRequestProperties?,
    ) {
        val event = BowlEvent.createJoinWithScreen(
            propertyValue, backendBowl, AnalyticsEvent.BOWL_LIMIT_MIN
        )

        // Add join request properties
        if (propertyValue == AnalyticsProperty.BOWL_JOIN_REQUEST) {
            event.builder().addJoinRequestProperties(properties)
        }

        event.send()
    }

    /**
     * Mirrors applyDraveTra for request-to-join bowls, and also keeps the session's
     * pending-request counter in step. A sent request counts toward the minimum just like a join.
     */
    private fun applyJoinRequest(
        isJoined: Boolean,
        index: Int,
        backendBowl: BackendBowl,
        properties: JoinRequestProperties? = null
    ) {
        // Here isJoined means that a request was sent, not that the user is a member.
        val propertyValue = if (isJoined) AnalyticsProperty.BOWL_JOIN_REQUEST else AnalyticsProperty.BOWL_JOIN_CANCEL_REQUEST
        logBowlEvent(backendBowl, propertyValue, properties)

        if (isJoined) {
            // Save the joined bowl in the user session
            UserSessionManager.getInstance().incrementPendingJoinRequests()
            UserSessionManager.getInstance().addOrUpdateBowl(backendBowl)
            _joinedBowls.value = _joinedBowls.value?.minus(1)
        } else {
            UserSessionManager.getInstance().decrementPendingJoinRequests()
            // Remove the bowl from the user session
            UserSessionManager.getInstance().removeBowl(backendBowl)
            _joinedBowls.value = _joinedBowls.value?.plus(1)
        }

        updateBowlJoinedState(index, backendBowl)
        updateJoinedCount()
    }

    /**
     * Called by the UI after the question from BowlState.Loaded is answered; bowls no longer in
     * the list are ignored.
     */
    fun onCustomAnswerSubmitted(
        answer: CustomQuestionAnswer,
        answerString: String,
        bowl: BackendBowl
    ) {
        val index = indexOfBowl(bowl)
        if (index < 0) return

        submitCustomAnswer(answer, answerString, bowl, index)
    }

    private fun submitCustomAnswer(
        answer: CustomQuestionAnswer,
        answerString: String,
        bowl: BackendBowl,
        index: Int
    ) {
        setEnabled(true)
        buildRequest<MultipleChoiceAnswerResponse> {
            val apiRequest = getFishbowlAPI().checkMultipleChoiceAnswer(
                bowl.id,
                AnswerRequest(answerString)
            )
            submit(apiRequest)

            // Only an explicit true sends the join request with the answer attached; false or null
            // marks the bowl joined locally and applies it as a join.
            setOnNext { response ->
                if (response.shouldShowNextSteps == true) {
                    // Send a join request carrying the custom question answer
                    val body = JoinReasonBody(multipleChoiceAnswer = answerString)
                    val properties = JoinRequestProperties()
                        .apply {
                            customQuestionAsked = true
                            customQuestionAnswer = answer
                        }
                    requestJoinBowl(bowl, index, body, properties)
                } else {
                    setEnabled(false)
                    bowl.isJoined = true
                    applyDraveTra(true, index, bowl)
                }
            }

            setOnError { _, _ ->
                setEnabled(false)
            }
        }
    }

    /**
     * Saving under "count_of_likes" is what init reads back, so this must run after every change
     * to _joinedBowls.
     */
    private fun updateJoinedCount() {
        Prefs.putInt("count_of_likes", _joinedBowls.value ?: 0)
        updateJoinedText()
        setEnabled(false)
    }

    /**
     * Matches by BackendBowl equality, while observeBowlEvents matches by id, so the same bowl can
     * be found by one lookup and missed by the other.
     */
    private fun indexOfBowl(bowl: BackendBowl): Int {
        return (bowlsState.value as List<*>).indexOfFirst {
            (it as SuggestedBowlModel).bowl == bowl
        }
    }

    private fun trackScreenView() {
        ScreenEvent.withPreviousScreen(AnalyticsEvent.BOWL_LIMIT_MIN)
            .send()
    }

    /**
     * index must come from a lookup against the current list; when the list is null, nothing is
     * replaced and null is posted again.
     */
    private fun updateBowlJoinedState(index: Int, bowl: BackendBowl) {
        val newList = bowlsState.value?.toMutableList()
        // The bowl's isJoined flag is changed in place and posted in a new model, so the new list
        // differs from the last one and observers redraw its card.
        newList?.get(index)?.let {
            newList[index] = SuggestedBowlModel((it as SuggestedBowlModel).bowl.apply { isJoined = bowl.isJoined })
        }
        bowlsState.value = newList
    }

    private fun updateJoinedText() {
        val context = Navigator.getInstance().context

        // A count above zero shows a message with the number: the plain string in follow mode, the
        // plural form otherwise. Zero or below shows the generic prompt for the mode.
        val text = if (_joinedBowls.value!! > 0)
            if (bowlMode == "follow")
                context.getString(R.string.follow_bowls, _joinedBowls.value)
            else context.resources.getQuantityString(
                R.plurals.join_bowls,
                _joinedBowls.value!!,
                _joinedBowls.value
            )
        else
            context.getString(
                if (bowlMode == "follow")
                    R.string.follow_more_bowls else R.string.join_more_bowls
            )

        joinedTextState.value = text
    }

    /**
     * Disposing first stops EventBus callbacks from writing LiveData after the view model is
     * cleared.
     */
    override fun onCleared() {
        subscription?.dispose()
        super.onCleared()
    }
}
