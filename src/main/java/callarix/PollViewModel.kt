/*
 * Backs a poll post's view with LiveData for time left, answers, vote total, poll state and
 * whether a vote was just cast. Construction reads the post's payload, subscribes to
 * POLL_POST_UPDATED events for the same post id and, unless time is up, schedules one countdown
 * tick. Each tick and each vote posts POLL_POST_UPDATED, and the subscription turns that event
 * into new LiveData values and the next tick. The post's payload is mutable state shared by the
 * vote callbacks and the subscriber.
 */
package callarix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider.getFishbowlAPI
import app.base.StatusViewModel
import app.dravetra.RetryableRequest
import app.dravetra.buildRequest as receive
import app.json.adapters.AppDate
import app.support.DateUtils
import app.tracking.events.PollAnswerEvent
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.DateModel
import com.vallevia.fishbowl.model.PollPostAnswer
import com.vallevia.fishbowl.model.PollVoteBody
import com.vallevia.fishbowl.model.PollVoteOptionResponse
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import io.reactivex.rxkotlin.addTo
import java.util.Date
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import ui.dialog.DialogBuilders

/**
 * A null post gives a zero countdown, so the poll starts out ended with no answers.
 */
class PollViewModel(private val post: PostModel?): StatusViewModel() {

    private val countdown = MutableLiveData<DateModel>(computeEndDate())

    val countdownLive: LiveData<DateModel>
        get() = countdown

    private val pollAnswers = MutableLiveData<List<PollPostAnswer>?>(post?.payload?.pollPostAnswers)

    val pollAnswersLive: LiveData<List<PollPostAnswer>?>
        get() = pollAnswers

    private val totalVotes = MutableLiveData<Int?>(post?.payload?.totalVotes)

    val totalVotesLive: LiveData<Int?>
        get() = totalVotes

    /**
     * Must stay declared after countdown, because computeState reads countdown.value through
     * isEnded during construction.
     */
    private val state = MutableLiveData<PollState>(computeState())

    val stateLive: LiveData<PollState>
        get() = state

    /**
     * Starts false and is set to true only by the vote callbacks in voteFor.
     */
    private val hasVoted = MutableLiveData(false)

    val hasVotedLive: LiveData<Boolean>
        get() = hasVoted

    private val compositeDisposable = CompositeDisposable()

    /**
     * Non-null while a vote is in flight, which makes voteFor ignore further calls.
     */
    private var voteRequest: RetryableRequest<PollVoteOptionResponse>? = null

    /**
     * Non-null while a tick is scheduled; startCountdown returns early until the subscriber clears
     * it.
     */
    private var countdownRequest: RetryableRequest<Boolean>? = null

    init {
        subscribePollUpdates()
        if (!isEnded()) {
            startCountdown()
        }
    }

    private fun computeState(): PollState {
        return if (isEnded()) {
            // An ended poll is shown as Voted even if the user never voted, so results become
            // visible.
            PollState.Voted
        } else if (hasUserVoted()) {
            PollState.Voted
        } else {
            PollState.None
        }
    }

    private fun hasUserVoted(): Boolean {
        return post?.payload?.pollPostAnswers?.let { answers ->
            if (answers.isNotEmpty()) {
                answers.any { it.didVote == true }
            } else {
                false
            }
        } ?: false
    }

    private fun computeEndDate(): DateModel {
        // A missing end date yields an all-zero DateModel, which isEnded treats as ended.
        return post?.payload?.voteEndDate?.let { endDate ->
            DateUtils.getTimeDifference(AppDate(Date().time), endDate)
        } ?: DateModel(0, 0, 0, 0)
    }

    private fun isEnded(): Boolean {
        // A null countdown counts as still running.
        val unwrap = countdown.value ?: return false
        return unwrap.days <= 0
            && unwrap.hours <= 0
            && unwrap.minutes <= 0
            && unwrap.seconds <= 0
    }

    private fun startCountdown() {
        if (countdownRequest != null) {
            return
        }
        
        val unwrap = countdown.value ?: return
        // Refresh after one unit of the largest non-zero part, or after the remaining seconds
        val (amount, unit) = when {
            // For example, 2 days 5 hours waits one day, while 0 days 0 hours 0 minutes 45 seconds
            // waits 45 seconds before recomputing.
            unwrap.days > 0 -> 1L to TimeUnit.DAYS
            unwrap.hours > 0 -> 1L to TimeUnit.HOURS
            unwrap.minutes > 0 -> 1L to TimeUnit.MINUTES
            else -> unwrap.seconds.toLong() to TimeUnit.SECONDS
        }

        val delayObservable = Observable.just(true).delay(amount, unit)
        countdownRequest = receive {

            submit(delayObservable)

            // onDone does not clear countdownRequest; the event it posts reaches
            // subscribePollUpdates, which clears it and schedules the next tick, so without that
            // subscriber the countdown stops after one tick.
            onDone = {
                countdown.value = computeEndDate()
                val event = BusEvent(EventType.POLL_POST_UPDATED, post)
                EventBus.instance.post(event)
            }

        }
    }

    private fun subscribePollUpdates() {
        val disposable = EventBus.getInstance().events()
            .filter { event -> 
                if (event.type == EventType.POLL_POST_UPDATED) {
                    (event.data as? PostModel)?.id == post?.id
                } else false
            }
            .subscribe{ event ->
                val updatedPost = event.data as? PostModel
                pollAnswers.value = updatedPost?.payload?.pollPostAnswers
                post?.payload?.pollPostAnswers = updatedPost?.payload?.pollPostAnswers
                post?.payload?.apply {
                    // Sums the per-answer counts, for example 3, 5 and 4 give 12; missing answers
                    // give a null LiveData value but a payload total of 0.
                    val sum = updatedPost?.payload?.pollPostAnswers?.sumOf { it.totalVotes }
                    this@PollViewModel.totalVotes.value = sum
                    // Inside apply this plain name is the payload's field, which is why the
                    // LiveData above needs the this@PollViewModel qualifier.
                    totalVotes = sum ?: 0
                }
                state.value = computeState()
                countdown.value = computeEndDate()

                if (!isEnded()) {
                    // Disposing and clearing first is required because startCountdown returns
                    // early while a request is held.
                    countdownRequest?.dispose()
                    countdownRequest = null
                    startCountdown()
                }

            }

        disposable.addTo(compositeDisposable)
    }

    // Percentages are only shown once the user has voted or the poll has ended
    fun percentageOf(votes: Int): Double {
        // Uses the payload total, which the vote callback and subscriber both rewrite from the
        // latest answers.
        val total = post?.payload?.totalVotes ?: 0
        if (total == 0) return 0.0
        // For example 3 votes out of 12 give 25.0 once the user has voted or the poll has ended.
        return if (hasUserVoted() || isEnded()) {
            (votes.toDouble() / total.toDouble()) * 100
        } else 0.0
    }

    fun voteFor(option: PollPostAnswer) {
        val postId = post?.id ?: return
        val optionId = option.optionId ?: return
        if (voteRequest != null) {return}
        voteRequest = receive {
            val vote = getFishbowlAPI().answerPollOption(
                postId,
                PollVoteBody(optionId)
            )

            submit(vote)

            onNext = { result ->

                post?.payload?.let { payload ->
                    payload.totalVotes = result.answers.sumOf { it.totalVotes }
                    // The payload is updated before the bus event so the subscriber, which
                    // receives this same post, publishes the new answers and total.
                    payload.pollPostAnswers = result.answers
                }

                hasVoted.value = true
                PollAnswerEvent.create(option, post).send()

                val event = BusEvent(EventType.POLL_POST_UPDATED, post)
                EventBus.instance.post(event)

                voteRequest = null

            }

            onError = { _, error ->
                if (error == FishbowlBackendErrors.POLL_ALREADY_ENDED) {
                    DialogBuilders.createBuilder(
                        contentRes = R.string.poll_ended_warning,
                        positiveRes = R.string.OK
                    ).show()
                    // Marks the vote as done and refreshes the countdown so that isEnded and the
                    // subscriber's recomputed state reflect the end date.
                    hasVoted.value = true
                    countdown.value = computeEndDate()

                    val event = BusEvent(EventType.POLL_POST_UPDATED, post)
                    EventBus.instance.post(event)

                    voteRequest = null

                }
                voteRequest = null
            }

        }

    }

    override fun onCleared() {
        // Ends the bus subscription so no further events update this model.
        compositeDisposable.dispose()
        super.onCleared()
    }

}
