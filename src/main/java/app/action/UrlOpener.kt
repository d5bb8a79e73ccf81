package app.action

import android.content.Intent
import android.net.Uri
import app.navigation.Navigator

/**
 * Opens the link in the browser of the device.
 */
class UrlOpener(private val url: String) : Action(actionName = "Open Url") {

    fun open() = execute()

    override fun execute() {
        super.execute()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Navigator.getInstance().context.startActivity(intent)
    }
}
