package app.util

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.IOException

/**
 * The rotation, in degrees, that the image's EXIF orientation asks for; 0 when it has none.
 */
@Throws(IOException::class)
fun Uri.getImageRotation(contentResolver: ContentResolver): Float =
    contentResolver.openInputStream(this)?.use { input ->
        when (ExifInterface(input).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
    } ?: 0f

/** The bitmap turned by the given degrees. */
fun Bitmap.rotateBitmap(rotation: Float): Bitmap =
    if (rotation == 0f) this
    else Bitmap.createBitmap(this, 0, 0, width, height, Matrix().apply { postRotate(rotation) }, true)
