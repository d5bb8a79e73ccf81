/*
 * Loads the room's media links once on creation and exposes them, together with a loading flag, to
 * the Compose view. It also watches the app event bus for the user's session in the room ending.
 * Firebase "sessions" events are decoded to SessionModel, and any of three terminal statuses
 * invokes the onTerminated callback. The bus subscription is held in a CompositeDisposable that
 * onCleared disposes, so after clearing the callback is no longer invoked from here.
 */
package app.links.compose

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.events.EventBus
import app.events.EventType
import com.vallevia.fishbowl.model.FirebaseEventModel
import com.vallevia.fishbowl.model.MediaLinkResponse
import com.vallevia.fishbowl.model.ScheduledRoomMediaSource
import com.vallevia.fishbowl.model.SessionModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class LinksViewModel(
    private val roomId: String,
    val onTerminated: () -> Unit
) : StatusViewModel() {

    private var _mediaLinks = MutableLiveData<List<ScheduledRoomMediaSource>>(emptyList())
    val mediaLinksLive: LiveData<List<ScheduledRoomMediaSource>> = _mediaLinks
    /** True while the links load. */
    val sentLiveData: LiveData<Boolean> get() = sent
    private val _disposable = CompositeDisposable()

    init {
        // The request starts before the bus subscription, so the loading flag is set to true as
        // soon as the model exists.
        getMediaLinks()
        subscribeToChanges()
    }

    private fun subscribeToChanges() {
        addTo(
            EventBus.getInstance().toObservable()
                .filter { it.type == EventType.FIREBASE_EVENT }
                .subscribe {
                    // Events with other payloads cast to null, and null never equals "sessions",
                    // so they are skipped without an exception.
                    val firebaseEvent = it.data as? FirebaseEventModel
                    if (firebaseEvent?.eventType == "sessions") {
                        // If the snapshot or its decoded value is null, session?.status is null,
                        // which matches none of the three statuses.
                        val session =
                            firebaseEvent.snapshot?.getValue(SessionModel::class.java)
                        // The user's session in the room has ended
                        if (session?.status == "kicked" ||
                            session?.status == "disconnected" ||
                            session?.status == "room_terminated"
                        )
                            onTerminated()
                    }
                },
            _disposable
        )
    }

    private fun addTo(disposable: Disposable, composite: CompositeDisposable) = composite.add(disposable)

    private fun getMediaLinks() {
        // Both outcomes below call setSent(false), so neither success nor failure leaves the flag
        // at the true set here.
        setSent(true)
        buildRequest<MediaLinkResponse> {
            submit(ApiProvider.getFishbowlAPI().getRoomMedia(roomId))
            onNext = {
                setSent(false)
                setMediaLinks(it.mediaLinks)
            }
            onError = { _, _ -> setSent(false) }
        }
    }

    private fun setMediaLinks(mediaLinks: ArrayList<ScheduledRoomMediaSource>) {
        // postValue may be called from any thread, and observers receive the value on the main
        // thread.
        _mediaLinks.postValue(mediaLinks)
    }

    override fun onCleared() {
        _disposable.dispose()
        super.onCleared()
    }
}
