/*
 * Shows an image passed in by path, lets the user crop it, and hands the cropped bitmap to an
 * upload presenter. onCreate reads the path and a scheme number from the intent. loadImage then
 * displays the image, rotated by the angle getImageRotation reads for its URI. Tapping Done starts
 * an async crop, and when it completes, onCropImageComplete loads the result as a scaled bitmap
 * for the presenter. finishWithResult ends the screen with OK and the path, or with CANCELED when
 * there is no path, which is what a back press sends.
 */
package com.vallevia.fishbowl.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.base.BaseActivity
import app.databinding.CropImageBinding
import app.presenters.BitmapUploadPresenter
import app.support.ImageUtils
import views.CropImageContract
import app.util.getImageRotation
import app.util.rotateBitmap
import com.canhub.cropper.CropImageView
import com.vallevia.fishbowl.R

/**
 * Cropping image implementation
 */
class CropImageActivity : BaseActivity<BitmapUploadPresenter, CropImageBinding>(), CropImageContract, CropImageView.OnCropImageCompleteListener {
    companion object {}

    /**
     * result.uriContent points to the cropped image, which is loaded back as a scaled bitmap
     * before it reaches the presenter.
     */
    override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
        presenter.onBitmapCaptured(
            ImageUtils.loadScaledBitmap(contentResolver, result.uriContent)
        )
    }

    /**
     * The listener is registered right before the crop is requested, so the completion callback
     * arrives at onCropImageComplete.
     */
    private fun startCrop() {
        binding.cropImageView.apply {
            setOnCropImageCompleteListener(this@CropImageActivity)
            croppedImageAsync()
        }
    }

    override fun createPresenter(): BitmapUploadPresenter {
        return BitmapUploadPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCustomTitle("")
        val path = intent.getStringExtra("com.vallevia.fishbowl.ui.activities.crop_image")
        val mediaThumbnailScheme = intent.getSerializableExtra("com.vallevia.fishbowl.ui.activities.image_scheme") as Int
        // A missing or empty path leaves the crop view with no image.
        if (path != null && path.isNotEmpty()) {
            loadImage(path, mediaThumbnailScheme)
        }
    }

    override fun createBinding(): CropImageBinding {
        return CropImageBinding.inflate(layoutInflater)
    }

    /**
     * The output path goes under the same extra key the input path arrived on, so a caller reads
     * it back with that key.
     */
    override fun finishWithResult(path: String?) {
        val data = Intent()
        if (path.isNullOrEmpty()) {
            setResult(Activity.RESULT_CANCELED, data)
        } else {
            data.putExtra("com.vallevia.fishbowl.ui.activities.crop_image", path)
            setResult(Activity.RESULT_OK, data)
        }
        finish()
    }

    /**
     * A null scheme loads nothing and leaves the view empty.
     */
    fun loadImage(path: String, mediaScheme: Int?) = with(binding.cropImageView) {
        if (mediaScheme != null) {
            // Scheme 0 means a plain file path
            val uri = if (mediaScheme == 0) {
                Uri.parse("file://$path")
            } else {
                Uri.parse(path)
            }

            val contentResolver = this@CropImageActivity.contentResolver
            val rotation = uri.getImageRotation(contentResolver)
            val bitmap = ImageUtils.loadScaledBitmap(contentResolver, uri)
            // If the bitmap cannot be loaded it stays null, and the view receives null.
            val editedBitmap: Bitmap? = bitmap?.rotateBitmap(rotation)
            setImageBitmap(editedBitmap)
        }
    }

    override fun onBackPressed() {
        finishWithResult(null)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.done_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.done_menu) {
            startCrop()
            return true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
