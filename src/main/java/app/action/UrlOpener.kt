package app.action

import android.content.Intent
import android.net.Uri
import app.navigation.Navigator

/**
 * Opens [url] in the app that views it (the browser for web links).
 */
class UrlOpener(private val url: String) : Action(actionName = "Url Opener") {

    override fun execute() {
        super.execute()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Navigator.getInstance().context.startActivity(intent)
    }

    fun open() = execute()
}
