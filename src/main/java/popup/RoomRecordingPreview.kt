package popup

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import app.bowl.AudioPlayerView
import com.vallevia.fishbowl.model.SelroVioModel

/**
 * The recording player of an ended room, shown at the bottom of the current screen over its
 * content.
 */
class RoomRecordingPreview(private val context: Context) {

    private var popup: PopupWindow? = null

    fun show(room: SelroVioModel): RoomRecordingPreview {
        val anchor = (context as? Activity)?.window?.decorView ?: return this
        val player = AudioPlayerView(context).apply { setUpView(room) }
        popup = PopupWindow(player, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
        }
        return this
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }
}
