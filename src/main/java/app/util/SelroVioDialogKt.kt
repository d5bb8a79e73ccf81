package app.util

import android.content.Context
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SelroVioModel

/**
 * Asks before switching rooms. onEnded runs only when the user picks leave; choosing stay does
 * nothing.
 */
fun showLeaveConfirmation(
        activeRoom: SelroVioModel?,
        context: Context,
        clickedRoom: SelroVioModel,
        onEnded: () -> Unit
) {
    u4.f_2.d_2(context)
            .I(R.string.leave_live_event)
            .i(context.getString(R.string.you_are_currently_in_are_you_sure_you_wnat_to_leave, activeRoom?.topic, clickedRoom.topic))
            .x(R.string.stay)
            .v(getColorWithContext(R.color.grey13, context))
            .D(R.string.leave)
            .A { _, _ ->
                onEnded()
            }
            .B(getColorWithContext(R.color.purple5, context))
            .c()
            .show()
}
