/*
 * Pairs each share menu choice with a string resource; text resolves it through the given Context.
 */
package app.support

import android.content.Context

import androidx.annotation.StringRes

import com.vallevia.fishbowl.R

enum class ShareOption(@StringRes val textRes: Int) {
    SHARE(R.string.share),
    NOT_INTERESTED(R.string.im_not_interested);

    fun text(context: Context): String = context.getString(textRes)
}
