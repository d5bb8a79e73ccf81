/*
 * Holds the chosen profile picture source and turns it into an upload or removal request. The
 * source starts as the current user's image URL and is replaced through setImageSource.
 * uploadProfileImage reads the source, builds a request whose shape depends on the source's
 * runtime type, and submits it. On success it copies the returned URL into the session user,
 * restarts to the main screen and finishes the activity.
 */
package app.editprofile

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.dravetra.buildRequest as receive
import app.navigation.IntentFactory
import app.navigation.Navigator
import app.support.ImageUtils
import app.tracking.events.ScreenEvent
import app.util.getCurrentUser
import app.util.hasHttpScheme
import com.vallevia.fishbowl.model.ProfileImageResponse
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.activities.CropImageActivity
import okhttp3.MultipartBody
import io.reactivex.Observable
import session.UserSessionManager

class ProfilePictureViewModel : StatusViewModel() {
    private val _user = MutableLiveData<User?>(getCurrentUser())
    val user: LiveData<User?> = _user

    /**
     * Typed Any? because it may hold null, a String, a Uri or a Bitmap. It reads user.value safely
     * because _user is declared, and so initialised, above it.
     */
    private val _imageSourceStateFlow = MutableLiveData<Any?>(user.value?.profileImageUrl)
    val imageSource: LiveData<Any?> = _imageSourceStateFlow

    init {
        ScreenEvent.withPreviousScreen(AnalyticsEvent.TUTORIAL_PROFILE_PICTURE).track()
    }

    /**
     * Returns null when the source is none of the handled types, so the caller submits nothing.
     */
    private fun buildUploadRequest(context: Context): Observable<ProfileImageResponse>? =
        when (val source = _imageSourceStateFlow.value) {
            // A null source means the picture was cleared, so the image is removed. The
            // ServerResponse is mapped to an empty ProfileImageResponse so every branch returns
            // the same type.
            null -> {
                ApiProvider.getFishbowlAPI().removeProfileImage().flatMap { _: ServerResponse ->
                    Observable.just(ProfileImageResponse())
                }
            }

            is String -> when (source.hasHttpScheme()) {
                true -> {
                    // An http(s) URL is first loaded into a bitmap, then encoded and uploaded.
                    // concatMap keeps these steps in sequence.
                    ImageUtils.loadImage(source, context).concatMap { bitmap ->
                        ImageUtils.toImagePartObservable(bitmap)
                    }.concatMap { profileUploadPart: MultipartBody.Part ->
                            ApiProvider.getFishbowlAPI().uploadProfileImage(profileUploadPart)
                    }
                }

                false -> {
                    ImageUtils.toImagePartObservable(
                        BitmapFactory.decodeFile(source.replace("file://", ""))
                    ).flatMap { profileUploadPart: MultipartBody.Part ->
                            ApiProvider.getFishbowlAPI().uploadProfileImage(profileUploadPart)
                    }
                }
            }

            is Uri -> {
                // A Uri is treated like a local path string.
                ImageUtils.toImagePartObservable(
                    BitmapFactory.decodeFile(source.toString().replace("file://", ""))
                ).flatMap { profileUploadPart: MultipartBody.Part ->
                        ApiProvider.getFishbowlAPI().uploadProfileImage(profileUploadPart)
                }
            }

            is Bitmap -> {
                ImageUtils.toImagePartObservable(source).flatMap { profileUploadPart: MultipartBody.Part ->
                    ApiProvider.getFishbowlAPI().uploadProfileImage(profileUploadPart)
                }
            }

            else -> null
        }

    fun createCropImageIntent(context: Context, url: String): Intent =
        IntentFactory().createActivityWithExtrasIntent(
            context,
            CropImageActivity::class.java,
            Bundle().apply {
                putString("com.vallevia.fishbowl.ui.activities.crop_image", url)
                putSerializable("com.vallevia.fishbowl.ui.activities.image_scheme", 1)
            }
        )

    fun setImageSource(value: Any?) {
        // Only changes what a later uploadProfileImage call will send; nothing is uploaded here.
        _imageSourceStateFlow.value = value
    }

    fun closeScreen(context: Context) {
        Navigator.getInstance().restartToMainScreen()
        (context as? ComponentActivity)?.finish()
    }

    fun uploadProfileImage(context: Context) {
        setLoading(true)
        // If the current source is none of null, String, Uri or Bitmap, no request is built and
        // loading stays true, since only the callbacks reset it.
        buildUploadRequest(context)?.let { request ->
            receive<ProfileImageResponse> {
                submit(request)
                setOnNext {
                    // Stores the returned URL on the session user so later screens show the new
                    // picture.
                    UserSessionManager.getInstance().user?.profileImageUrl = it.profileImageUrl
                    setLoading(false)
                    // Leaves the screen the same way closeScreen does.
                    Navigator.getInstance().restartToMainScreen()
                    (context as? ComponentActivity)?.finish()
                }
                setOnError { _, _ ->
                    setLoading(false)
                }
            }
        }
    }
}
