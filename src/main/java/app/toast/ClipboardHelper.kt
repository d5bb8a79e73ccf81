package app.toast

import android.content.Context
import android.widget.Toast
import app.navigation.Navigator
import app.util.ClipboardCopier
import com.vallevia.fishbowl.R

object ClipboardHelper {
    @JvmStatic
    fun String.copyToClipboard(context: Context) {
        // The toast always follows the copy and says a link was copied, whatever the string holds.
        ClipboardCopier(this).copy()
        Toast.makeText(context, R.string.link_copied_to_clipboard, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun String.storeText() {
        Navigator.getInstance().shareTextToHtmlChooser(this)
    }
}
