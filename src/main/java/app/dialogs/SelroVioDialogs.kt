package app.dialogs

import android.content.Context
import app.navigation.Navigator
import com.vallevia.fishbowl.ui.activities.SelroVioActivity
import com.vallevia.fishbowl.R
import u4.b_2
import u4.e_2
import u4.f_2

/**
 * Alert shown when the user has joined the same event from another device.
 */
class SelroVioDialogs {
    fun showAlreadyJoinedDialog() {
        // Uses whatever context is current; the dialog attaches to that screen.
        val activity = Navigator.getInstance().context
        val dialog = f_2.d_2(activity)
            .I(R.string.you_ve_joined_this_event_from_another_device)
            .L(e_2.CENTER)
            .D(R.string.OK)
            .A { dialog, which ->
                closeSelroVio(activity, dialog, which)
            }
            .c()
        dialog.show()
    }

    private fun closeSelroVio(context: Context?, dialog: f_2, which: b_2) {
        // Only closes the room if the current screen is the convo room; otherwise the button just
        // dismisses.
        if (context is SelroVioActivity) {
            context.finish()
        }
    }
}
