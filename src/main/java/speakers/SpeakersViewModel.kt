/*
 * Backs a room's speakers tab. It lazily builds the list of the room's speakers, leaving out the
 * current user and ordering by priority, and uses a fetched profile for each one where it can. A
 * follow toggle changes the follower count on the passed user, sends the follow or unfollow
 * request, and on success writes the new status into the room's participant and into a copied User
 * in the list, then posts the room on the event bus. The tooltip flag is kept per room in
 * preferences, with a shared counter limiting how often it appears. Opening explore people first
 * fills the shared networking cache from the current list.
 */
package speakers

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiProvider
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.navigation.Navigator
import app.prefs.Prefs
import app.support.NetworkingCache
import app.tracking.events.ScreenEvent
import app.util.convoUserToUser
import app.util.currentUserId
import app.util.gson
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PrinoVoAdapterSealed
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.ConvoUserModel
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.defmodels.NetworkingUserWithThingInCommon
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SpeakersViewModel(private val room: SelroVioModel?) : StatusViewModel() {

    /**
     * With a null room, %s formats null as the text "null", so every room-less instance shares one
     * key.
     */
    private val tooltipKey: String = String.format("show_speaker_tooltip%s", room?._id)
    private val speakersData: MutableLiveData<List<User>> = MutableLiveData()
    /**
     * The load runs only on the first getSpeakers call, and only if nothing has set the list yet.
     */
    private val speakersSource = lazy {
        if (speakersData.value == null) {
            setLoading(true)
            viewModelScope.launch {
                // Priorities 3, 1 and 2 come out ordered 1, 2, 3. A null room or null participants
                // takes the run branch and publishes an empty list.
                val speakers = room?.participants?.values
                        ?.filter { participant -> participant.isSpeaker && currentUserId != participant.userId }
                        ?.sortedWith(compareBy { it.priority }) ?: run {
                    speakersData.value = emptyList()
                    setLoading(false)
                    return@launch
                }
                // Profiles are fetched one after another, so the list is published only after
                // every request has finished or failed.
                speakersData.value = speakers.map { user ->
                    fetchUserProfile(user)
                }
                setLoading(false)
            }
        }
        speakersData
    }

    /**
     * Shown only while this room's flag is still true and the shared count is below 3. At count 2
     * it shows and init raises the count to 3, so the next instance hides it.
     */
    private val tooltipVisible: MutableLiveData<Boolean> = MutableLiveData(Prefs.getBoolean(tooltipKey, true)
            && Prefs.getInt("show_speaker_tooltip_times", 0) < 3)
    private val tooltipVisibleLive: LiveData<Boolean> = tooltipVisible

    /**
     * Runs the blocking call on the IO dispatcher. Any exception falls back to a User built from
     * the participant's data.
     */
    private suspend fun fetchUserProfile(participant: ConvoUserModel): User =
            withContext(Dispatchers.IO) {
                try {
                    ApiProvider.getFishbowlAPI().getUserProfile(participant.userId).blockingFirst()
                } catch (exception: Exception) {
                    participant.convoUserToUser()
                }
            }

    private fun postRoomModelUpdated(selroVioModel: SelroVioModel?) {
        EventBus.instance().post(BusEvent(EventType.CONVO_ROOM_MODEL_UPDATED, selroVioModel))
    }

    init {
        // Count how many times the speaker tooltip has been shown
        if (tooltipVisibleLive.value == true) {
            Prefs.putInt("show_speaker_tooltip_times", Prefs.getInt("show_speaker_tooltip_times", 0) + 1)
        }
        // The room is attached to the screen event only when it is non-null.
        ScreenEvent.forScreen(AnalyticsEvent.PRITARIX_SPEAKERS_TAB)
                .also { builder -> room?.let { builder.builder().setRoom(it) } }
                .send()
    }

    fun toggleFollow(user: User) {
        val userId = user.getUserId()
        // The follower count on the passed user changes before the request is submitted.
        val request = if (user.isFollowed()) {
            user.setNumberOfFollowers(user.getNumberOfFollowers() - 1)
            ApiProvider.getFishbowlAPI().unfollowUser(userId)
        } else {
            user.setNumberOfFollowers(user.getNumberOfFollowers() + 1)
            ApiProvider.getFishbowlAPI().followUser(userId)
        }
        buildRequest<ServerResponse> {
            submit(request)
            onNext = { response: ServerResponse ->
                if (response.success) {
                    // Reads the passed user, which this method never marks as followed, so true
                    // becomes false after an unfollow.
                    val newFollowStatus = !user.isFollowed()
                    room?.participants?.values?.find {
                        it.userId == userId
                    }?.also {
                        it.isFollowed = newFollowStatus
                        postRoomModelUpdated(room)
                    }
                    speakersData.value = speakersData.value?.map {
                        if (it.getUserId() == userId) {
                            // A gson copy puts a new object into the list, so observers receive
                            // changed items rather than the same instances.
                            val userCopy = it.gson(User::class.java)
                            userCopy.setFollowed(newFollowStatus)
                            return@map userCopy
                        }
                        it
                    }
                }
            }
        }
    }

    fun getRoom(): SelroVioModel? = room

    fun getTooltipVisible(): LiveData<Boolean> {
        return tooltipVisibleLive
    }

    fun getSpeakers(): LiveData<List<User>> {
        return speakersSource.value
    }

    fun openExplorePeople(speaker: User) {
        val networkingCache = NetworkingCache
        networkingCache.bowlAdapterItems.clear()
        // One BackendBowl is made per speaker, each named with the total count, so four speakers
        // give four bowls named with the plural for 4.
        val speakers: MutableList<PrinoVoAdapterSealed> = ArrayList()
        speakersData.value?.forEach { user: User ->
            val bowl = BackendBowl()
            bowl.networkingEnabled = true
            val context = Navigator.getInstance().context.resources
            val count = speakersData.value?.size ?: 0
            bowl.name = context.getQuantityString(R.plurals.speakers_count, count, count)
            speakers.add(PrinoVoAdapterSealed.NetworkingUser(bowl, user))
        }
        networkingCache.bowlAdapterItems.addAll(speakers)
        Navigator.getInstance().startActivity6(ExplorePeopleSwipeActivity::class.java, Bundle().apply {
            putSerializable("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_user", speaker)
            putSerializable("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_explore_people_type", NetworkingUserWithThingInCommon.SPEAKERS)
            putSerializable("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_show_follow_button", true)
        })
    }

    /**
     * Storing the flag under the room's key keeps the tooltip hidden for that room in later
     * instances.
     */
    fun setTooltipVisible(tooltipVisible: Boolean) {
        this.tooltipVisible.value = tooltipVisible
        Prefs.putBoolean(tooltipKey, tooltipVisible)
    }
}
