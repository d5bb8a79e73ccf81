package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream

/**
 * A new empty file in the app's cache for a photo to be written into.
 */
fun createTempImageFile(context: Context): File =
    File.createTempFile("photo_", ".jpg", File(context.cacheDir, "images").apply { mkdirs() })

/**
 * The content uri other apps (the camera) may write [file] through; the manifest's file provider
 * serves the cache's images folder.
 */
fun fileProviderUri(context: Context, file: File): Uri =
    FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

fun createTempImageUri(context: Context): Uri = fileProviderUri(context, createTempImageFile(context))

/**
 * Rewrites the photo upright when its EXIF orientation says it is turned.
 */
fun File.fixImageOrientation() {
    val degrees = runCatching { ExifInterface(absolutePath).rotationDegrees }.getOrDefault(0).toFloat()
    if (degrees == 0f) return
    val bitmap = BitmapFactory.decodeFile(absolutePath) ?: return
    FileOutputStream(this).use { bitmap.rotateBitmap(degrees).compress(Bitmap.CompressFormat.JPEG, 90, it) }
}
