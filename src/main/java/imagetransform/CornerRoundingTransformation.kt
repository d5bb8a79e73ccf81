/*
 * A Glide bitmap transformation that paints the source through a shader onto a pooled ARGB_8888
 * bitmap of the same size, rounding the corners. equals, hashCode and the disk-cache key all
 * include radius, margin and corner type, so Glide caches each combination as a separate result.
 */
package imagetransform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds the corners of a loaded image on the sides [cornerType] names, with [radius] px corners
 * inset by [margin] px.
 */
class CornerRoundingTransformation(
    private val radius: Int,
    private val margin: Int,
    private val cornerType: CornerType,
) : BitmapTransformation() {

    enum class CornerType { ALL, TOP, BOTTOM }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The output takes the source's own size. outWidth and outHeight are not used.
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // With alpha on, the pixels cut away at the corners and in the margin stay transparent.
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // CLAMP with no matrix paints each source pixel at its own position inside the shapes
            // drawn below.
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val canvas = Canvas(result)
        val right = (width - margin).toFloat()
        val bottom = (height - margin).toFloat()
        val r = radius.toFloat()
        // The rounded rectangle covers the whole image; square patches put back the corners that
        // stay sharp.
        canvas.drawRoundRect(RectF(margin.toFloat(), margin.toFloat(), right, bottom), r, r, paint)
        when (cornerType) {
            // TOP covers the bottom strip, r tall, so only the top corners stay round. For
            // example, with radius 20, margin 0 and height 100, the strip runs from y 80 to 100.
            CornerType.TOP -> canvas.drawRect(RectF(margin.toFloat(), bottom - r, right, bottom), paint)
            // BOTTOM covers the top strip, from margin to margin + r, so only the bottom corners
            // stay round.
            CornerType.BOTTOM -> canvas.drawRect(RectF(margin.toFloat(), margin.toFloat(), right, margin + r), paint)
            CornerType.ALL -> Unit
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key text holds all three settings, so a change to any of them gives a different
        // cached bitmap.
        messageDigest.update("imagetransform.CornerRoundingTransformation($radius,$margin,$cornerType)".toByteArray())
    }

    override fun equals(other: Any?): Boolean =
        other is CornerRoundingTransformation && other.radius == radius && other.margin == margin && other.cornerType == cornerType

    override fun hashCode(): Int = "imagetransform.CornerRoundingTransformation".hashCode() + radius * 1000 + margin * 10 + cornerType.ordinal
}
