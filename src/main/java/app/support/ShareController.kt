package app.support

import android.app.Activity
import android.content.Intent
import com.vallevia.fishbowl.R

/**
 * Opens the system share sheet from the given screen.
 */
object ShareController {
    fun show(activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_post)))
    }
}
