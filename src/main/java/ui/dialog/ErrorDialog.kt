/*
 * Holds a title, a message and an outside-touch cancel flag for an error popup, and shows them as
 * a centered MaterialDialog with one positive button. The factories fill these fields from
 * resources, from strings, or from a Throwable mapped through FishbowlBackendErrors. Each factory
 * returns null if building throws.
 */
package ui.dialog

import android.content.DialogInterface
import app.navigation.Navigator
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog

class ErrorDialog {
    private var title: String?
    private var message: String?
    private var cancelable: Boolean

    fun show2(buttonText: Int, dismissListener: DialogInterface.OnDismissListener) {
        // A new dialog is built on every call. Back-press cancel is always on, while the
        // cancelable field only decides whether tapping outside closes the dialog.
        val builder = MaterialDialog.Builder(Navigator.getInstance().context)
                .cancelable(true)
                .titleGravity(GravityEnum.CENTER)
                .contentGravity(GravityEnum.CENTER)
                .dismissListener(dismissListener)
                .positiveText(buttonText)
                .canceledOnTouchOutside(cancelable)

        // If both title and message are blank, the generic error title is used, and a non-blank
        // title is used as is. A blank title with a message leaves the dialog untitled; for
        // example, title "" with message "Timeout" shows only the body.
        when {
            title.isNullOrBlank() && message.isNullOrBlank() -> builder.title(Navigator.getInstance().context.resources.getString(R.string.error))
            title.isNullOrBlank().not() -> builder.title(title!!)
        }

        if (message.isNullOrBlank().not()) {
            builder.content(message!!)
        }

        val dialog = builder.build()
        dialog.show()
    }

    fun showWithOkButton(dismissListener: DialogInterface.OnDismissListener) {
        show2(R.string.OK, dismissListener)
    }

    companion object {

        /**
         * Create an ErrorDialog using title and content resources for the title and message
         *
         * @param titleRes title resource id; if null, the title is left empty.
         * @param messageRes message resource id; if null, no message will be used.
         */
        fun createFromResources(titleRes: Int? = null, messageRes: Int? = null, cancelable: Boolean = true) = kotlin.runCatching {
            // A null resource id yields an empty string, which show2 treats as blank. Any
            // exception while reading the context or strings makes the factory return null.
            ErrorDialog().apply {
                val context = Navigator.getInstance().context
                title = titleRes?.let { context.getString(it) } ?: ""
                this.cancelable = cancelable
                message = messageRes?.let { context.getString(it) } ?: ""
            }
        }.getOrNull()


        fun createFromStrings(title: String? = null, message: String? = null, cancelable: Boolean = true) = kotlin.runCatching {
            ErrorDialog().apply {
                this.title = title
                this.cancelable = cancelable
                this.message = message
            }
        }.getOrNull()

        /**
         * Here cancelable keeps its init value of true, so these dialogs close on an outside
         * touch.
         */
        fun createFromError(error: Throwable) = kotlin.runCatching {
            val backendErrors = FishbowlBackendErrors.fromError(error)

            ErrorDialog().apply {
                this.title = backendErrors.getTitle()
                this.message = backendErrors.getPopupMessage()
            }
        }.getOrNull()
    }

    /**
     * Fields start empty and cancelable, so the factories only override what they are given.
     */
    init {
        message = null
        title = null
        cancelable = true
    }
}
