package dialogs

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.vallevia.fishbowl.R

object ProgressDialogs {
    /**
     * An indeterminate progress dialog titled [titleRes]; a [contentRes] of -1 shows no text.
     * [onCancel] runs from its cancel button.
     */
    fun create(context: Context, titleRes: Int, contentRes: Int, onCancel: MaterialDialog.SingleButtonCallback): MaterialDialog =
        MaterialDialog.Builder(context)
            .title(titleRes)
            .apply { if (contentRes != -1) content(contentRes) }
            .progress(true, 0)
            .negativeText(R.string.cancel)
            .onNegative(onCancel)
            .build()

    /** An indeterminate progress dialog with no title or text. */
    @JvmStatic
    fun create(context: Context): MaterialDialog =
        MaterialDialog.Builder(context)
            .progress(true, 0)
            .build()
}
