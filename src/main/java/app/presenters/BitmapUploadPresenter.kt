package app.presenters

import android.graphics.Bitmap
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.postfeed.BasePresenter
import app.util.createTempImageFile
import views.CropImageContract
import java.io.FileOutputStream

/**
 * Writes the cropped image to a file of the app's cache and hands its path back to the crop
 * screen, which returns it to the screen that uploads it; the bitmap itself goes out as a
 * BITMAP_IMAGE event, which the profile editor stages for upload.
 */
class BitmapUploadPresenter(private val view: CropImageContract) : BasePresenter(view) {

    override fun onStart2() {}

    fun onBitmapCaptured(bitmap: Bitmap?) {
        if (bitmap == null) {
            view.finishWithResult(null)
            return
        }
        EventBus.getInstance().post(BusEvent(EventType.BITMAP_IMAGE, bitmap))
        val file = createTempImageFile(view.getContext2())
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        view.finishWithResult(file.absolutePath)
    }
}
