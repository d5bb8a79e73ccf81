/*
 * Lets the user replace a bowl's image. A search fragment is shown first, and each URL it emits is
 * loaded, turned into an image part and uploaded for the bowl. Closing the search instead opens a
 * crop fragment on the image the activity was started with, and the cropped bitmap is uploaded the
 * same way. Both upload subscriptions share one CompositeDisposable, which is cleared in
 * onDestroy. A successful upload posts BOWL_CHANGED with the returned bowl and finishes, while a
 * failure logs the error and finishes.
 */
package com.vallevia.fishbowl.activities

import android.widget.FrameLayout
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import app.api.ApiProvider
import app.base.BaseActivity
import app.base.ConfirmEmailViewModel
import app.bowl.ui2.BowlSearchFragment
import app.bowl.ui2.ImageCropFragment
import app.databinding.ChangeBowlImageActivityBinding
import app.support.FragmentTransactionBuilder
import app.support.ImageUtils
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import app.events.BusEvent
import app.events.EventBus as AppEventBus
import app.events.EventType
import io.reactivex.schedulers.Schedulers
import logging.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ChangeBowlImageActivity :
    BaseActivity<ConfirmEmailViewModel, ChangeBowlImageActivityBinding>() {
    /** The fragment container, for the ButterKnife binding of this screen. */
    @JvmField
    var frameLayout: FrameLayout? = null

    /**
     * Null when "extra_bowl" is missing or not a BackendBowl; its id, possibly null, is sent with
     * every upload.
     */
    private var bowl: BackendBowl? = null

    private var originatingUri: String? = null

    /**
     * Overwritten from the intent in readIntentExtras before any fragment can use it; it is passed
     * to the crop fragment as its source type.
     */
    private var imageScheme = 1

    private val disposables = CompositeDisposable()

    override fun createPresenter(): ConfirmEmailViewModel {
        return ConfirmEmailViewModel()
    }

    override fun createBinding(): ChangeBowlImageActivityBinding {
        return ChangeBowlImageActivityBinding.inflate(
            layoutInflater
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleRes(R.string.change_image, 0f, 50f)
        // Extras are read before the search fragment is shown, so the close listener and the
        // uploads find the fields already filled.
        readIntentExtras()
        showImageLoader()
    }

    override fun onDestroy() {
        // Disposing pending uploads stops their callbacks from calling finish or posting events
        // after the activity is gone.
        disposables.clear()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    private fun showImageLoader() {
        val fragment = BowlSearchFragment()
        // Falls back to cropping the image the activity was started with
        fragment.setCloseListener {
            // With no originating URI, closing the search does nothing.
            originatingUri?.let { loadImageFromUrl(it, imageScheme) }
        }
        setupImagePipeline(fragment)
        FragmentTransactionBuilder(binding.frame.id).setFragment(fragment)
            .setFragmentManager(supportFragmentManager).useDefaultAnimations()
            .replace()
    }

    private fun setupImagePipeline(fragment: BowlSearchFragment) {
        // flatMap allows several queries in flight, each running its own upload. An error in any
        // step ends the whole chain, so later queries are no longer handled.
        val `in` =
            fragment.observeQuery().doOnNext { this@ChangeBowlImageActivity.toggleLockedUserSheet(true) }
                .flatMap { url ->
                    ImageUtils.loadImage(
                        url,
                        this@ChangeBowlImageActivity
                    )
                }
                .flatMap { ImageUtils.toImagePartObservable(it) }
                .observeOn(Schedulers.io())
                .flatMap { part ->
                    ApiProvider.getFishbowlAPI().uploadBowlImage(
                        bowl?.id, part
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { this@ChangeBowlImageActivity.toggleLockedUserSheet(false) }


        // The first successful upload broadcasts the bowl and finishes the activity.
        disposables.add(`in`.subscribe({ bowl ->
            broadcastBowl(bowl)
        }
        ) { e ->
            Logger.error("Error while uploading the image " + e.message)
            finish()
        })
    }

    private fun readIntentExtras() {
        // Without an intent, every field keeps its default and the bowl stays null.
        val extras = getIntent() ?: return
        bowl = extras.getSerializableExtra(
            "extra_bowl"
        ) as? BackendBowl
        originatingUri = extras.getStringExtra(Intent.EXTRA_ORIGINATING_URI)
        imageScheme = extras.getSerializableExtra("com.vallevia.fishbowl.ui.activities.image_scheme") as Int
    }

    private fun loadImageFromUrl(url: String, source: Int) {
        val fragment: ImageCropFragment = ImageCropFragment()
        setScreenTitle("")
        // The crop fragment hands back a bitmap, which starts the same upload as the search path.
        fragment.setImagePath(url).setSourceType(source).setBitmapListener { bitmap ->
            this@ChangeBowlImageActivity.uploadBitmap(
                bitmap
            )
        }
        FragmentTransactionBuilder(binding.frame.id).setFragment(fragment)
            .setFragmentManager(supportFragmentManager).useDefaultAnimations()
            .replace()
    }

    private fun uploadBitmap(bitmap: Bitmap) {
        toggleLockedUserSheet(true)

        // doOnTerminate unlocks the sheet on both completion and error.
        val uploadingImage = ImageUtils.toImagePartObservable(bitmap)
            .observeOn(Schedulers.io())
            .flatMap { imagePart ->
                ApiProvider.getFishbowlAPI().uploadBowlImage(
                    bowl?.id, imagePart
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { this@ChangeBowlImageActivity.toggleLockedUserSheet(false) }
            .doOnError { this@ChangeBowlImageActivity.toggleLockedUserSheet(false) }

        disposables.add(uploadingImage.subscribe({ bowl ->
            broadcastBowl(bowl)
        }
        ) { e ->
            Logger.error(
                "Error while uploading the image " + e.message
            )
            // Skips finish if the activity was already destroyed by the time the error arrives.
            if (!this@ChangeBowlImageActivity.isDestroyed) {
                finish()
            }
        })
    }

    private fun broadcastBowl(bowl: BackendBowl) {
        // The event is posted before finish, so bus listeners receive the updated bowl before this
        // screen closes.
        AppEventBus.getInstance().post(BusEvent(EventType.BOWL_CHANGED, bowl))
        finish()
    }

    companion object
}
