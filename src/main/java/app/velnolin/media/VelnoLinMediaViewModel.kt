/*
 * Keeps a room's media images and links for a media tab and exposes them as LiveData lists that
 * Compose can observe. Media is loaded once on creation, and a screen event is sent for the host
 * or listener view. Every change goes through the MediaLinkResponse held in linkResponseData:
 * fetch, upload, link add and delete all edit it and then call publishMediaResponse, which
 * rebuilds both exposed lists. Type 0 selects images and other values select links; images are
 * capped at six when the picker opens and links at three before the add dialog opens.
 */
package app.velnolin.media

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider.getFishbowlAPI
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.dialogs.AddLinkDialog
import app.navigation.IntentFactory
import app.support.ImageUtils
import app.tracking.events.ScreenEvent
import app.util.currentUserId
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.MediaLinkResponse
import com.vallevia.fishbowl.model.ScheduledRoomMediaSource
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.activities.CropImageActivity
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.dravetra.buildRequest as receive

/**
 * With a null roomModel no fetch, upload or delete request is made, and tabType is 2.
 */
class VelnoLinMediaViewModel(val roomModel: SelroVioModel?) : StatusViewModel() {
    private val linkResponseData = MutableLiveData<MediaLinkResponse>()
    private val linkResponse: LiveData<MediaLinkResponse> = linkResponseData
    /**
     * Both list LiveData get a fresh SnapshotStateList on every publish, so observers receive a
     * new instance each time.
     */
    private val linksData = MutableLiveData<SnapshotStateList<ScheduledRoomMediaSource>>()
    val links: LiveData<SnapshotStateList<ScheduledRoomMediaSource>> = linksData
    private val imagesData = MutableLiveData<SnapshotStateList<ScheduledRoomMediaSource>>()
    val images: LiveData<SnapshotStateList<ScheduledRoomMediaSource>> = imagesData
    private val pickerOpenData = MutableLiveData<Boolean>(false)
    val pickerOpen: LiveData<Boolean> = pickerOpenData
    private val emptyStateData = MutableLiveData<Boolean>(true)
    val emptyState: LiveData<Boolean> = emptyStateData

    // 0 when the current user moderates the room, 2 otherwise
    val tabType: Int

    init {
        // The sent flag is raised before the fetch and cleared only in the fetch's onNext.
        setSent(true)

        fetchRoomMedia()

        // Any moderator id equal to the current user gives a non-null match, so 76 maps it to 0;
        // no match or a null roomModel gives 2.
        val tabType = roomModel?.moderators?.firstOrNull { it == currentUserId }
        this.tabType = tabType?.let { 0 } ?: 2

        val screenEvent = when (this.tabType) {
            0 -> ScreenEvent.forScreen(AnalyticsEvent.PRITARIX_MEDIA_TAB_HOST)
            else -> ScreenEvent.forScreen(AnalyticsEvent.PRITARIX_MEDIA_TAB_LISTENER)
        }
        // The room is attached to the event only when roomModel is non-null.
        roomModel?.let {
            screenEvent.builder().setRoom(roomModel)
        }
        screenEvent.send()
    }

    private fun fetchRoomMedia() {
        // The request is built only for a non-empty room id; on success it clears the sent flag
        // and publishes the response.
        roomModel?._id?.takeIf { it.isNotEmpty() }?.let { roomId ->
            buildRequest<MediaLinkResponse> {
                submit(getFishbowlAPI().getRoomMedia(roomModel?._id))
                onNext = {
                    setSent(false)
                    publishMediaResponse(it)
                }
            }
        }
    }

    private fun appendMedia(type: Int, mediaSource: ScheduledRoomMediaSource) {
        // The held response is edited in place and reassigned. If no response has arrived yet, the
        // value stays null and nothing is published.
        linkResponseData.value = linkResponseData.value?.apply {
            (if (type == 0) {
                mediaImages
            } else {
                mediaLinks
            }).add(mediaSource)
        }

        linkResponseData.value?.let {
            publishMediaResponse(it)
        }
    }

    private fun removeLocalMedia(type: Int, mediaSource: ScheduledRoomMediaSource) {
        linkResponseData.value = linkResponseData.value?.apply {
            val list = if (type == 0) {
                mediaImages
            } else {
                mediaLinks
            }
            // Only the first entry with the same url is removed. With no match the lists stay
            // unchanged, but they are still republished.
            val index = list.indexOfFirst { it.url == mediaSource.url }
            if (index >= 0) {
                list.removeAt(index)
            }
        }

        linkResponseData.value?.let {
            publishMediaResponse(it)
        }
    }


    private var maxLinksReached = false

    // Reports an error and returns true when the image limit is reached
    private fun checkImageLimit(): Boolean {
        // The check is for exactly six. With no images published yet, size is null, so the limit
        // is not reached.
        return if (imagesData.value?.size == 6) {
            setError(ViewModelError(
                titleId = R.string.oops,
                messageId = R.string.maximum_number_of_images_reached,
            ))
            true
        } else false
    }

    private fun publishMediaResponse(response: MediaLinkResponse) {
        linkResponseData.value = response

        val linkList = response.mediaLinks
        // Copies each entry into a new state list rather than wrapping the response's list, so
        // later in-place edits of the response reach the UI only through another publish.
        linksData.value = SnapshotStateList<ScheduledRoomMediaSource>().apply {
            linkList.forEach { add(it) }
        }

        val imageList = response.mediaImages
        imagesData.value = SnapshotStateList<ScheduledRoomMediaSource>().apply {
            imageList.forEach { add(it) }
        }
    }


    /**
     * The image is loaded, turned into a multipart part and uploaded in one chained observable,
     * only for a non-empty room id.
     */
    fun uploadImage(data: String, context: Context) {
        (roomModel?._id)?.takeIf { it.isNotEmpty() }?.let { roomId ->
            val observable = ImageUtils.loadImage(data, context)
                .flatMap { ImageUtils.toImagePartObservable(it) }
                .flatMap { getFishbowlAPI().uploadRoomMediaImages(roomId, it) }

            buildRequest<ArrayList<ScheduledRoomMediaSource>> {
                submit(observable)
                onNext = {
                    if (it.isNotEmpty()) {
                        // Only the first returned source is appended, as an image.
                        appendMedia(0, it[0])
                    }
                }
                // Upload errors are ignored, so the lists stay unchanged.
                onError = { _, _ -> }
            }
        }
    }

    fun hideEmptyState() {
        emptyStateData.value = false
    }

    fun createCropImageIntent(context: Context, url: String): Intent? {
        return IntentFactory().createActivityWithExtrasIntent(
            context,
            CropImageActivity::class.java,
            Bundle().apply {
                putString("com.vallevia.fishbowl.ui.activities.crop_image", url)
                putSerializable(
                    "com.vallevia.fishbowl.ui.activities.image_scheme",
                    1,
                )
            },
        )
    }

    fun pickMedia(type: Int) {
        if (type == 1) {
            // A null list counts as 0 links. At exactly three, the error is reported and the
            // dialog is not shown.
            val linksCount = linksData.value?.size ?: 0
            if (linksCount == 3) {
                setError(ViewModelError(
                    titleId = R.string.oops,
                    messageId = R.string.maximum_number_of_links_reached,
                ))
                return
            }
            AddLinkDialog.newInstance(
                roomId = roomModel?._id ?: "",
                onFinished = { appendMedia(1, it) },
                onError = { error ->
                    maxLinksReached = error == FishbowlBackendErrors.MAX_LINK_NUMBER_EXCEEDED
                },
            ).showInCurrentActivity()
        } else {
            // Every type other than 1 opens the image picker, and setPickerOpen applies the image
            // limit.
            setPickerOpen(true)
        }
    }

    fun deleteMedia(type: Int, link: ScheduledRoomMediaSource) {
        roomModel?._id?.takeIf { it.isNotEmpty() }?.let { roomId ->
            buildRequest<ServerResponse> {
                submit(
                    getFishbowlAPI()
                        .removeRoomMedia(roomId, type, link.url)
                )
            }
            // The local copy is removed right after the request is submitted, without waiting for
            // its result.
            removeLocalMedia(type, link)
        }
    }

    /**
     * The limit is checked only when opening, so at six images the picker does not open, while
     * setPickerOpen(false) always closes it.
     */
    fun setPickerOpen(open: Boolean) {
        // Example: open=true with six images makes checkImageLimit report the error and return
        // true, so pickerOpenData keeps its old value.
        if (!open || !checkImageLimit()) {
            pickerOpenData.value = open
        }
    }
}
