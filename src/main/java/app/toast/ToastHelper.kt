/*
 * Shows short toasts, from either a string resource or plain text, using the navigator's current
 * context each time.
 */
package app.toast

import android.widget.Toast
import app.navigation.Navigator

class ToastHelper {

    fun showToast(textId: Int) {
        val context = Navigator.getInstance().context
        val text = context.getString(textId)
        Toast.makeText(context, text, Toast.LENGTH_SHORT)
            .show()
    }

    fun showText(text: String) {
        Toast.makeText(Navigator.getInstance().context, text, Toast.LENGTH_SHORT).show()
    }
}
