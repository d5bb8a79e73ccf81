/*
 * Shows a dialog that names the current room's topic and the clicked room's topic. Only the leave
 * button runs onEnded, and the stay button runs nothing.
 */
package app.util

import android.content.Context
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SelroVioModel

fun showLeaveConfirmation(
        activeRoom: SelroVioModel?,
        context: Context,
        clickedRoom: SelroVioModel,
        onEnded: () -> Unit
) {
    com.afollestad.materialdialogs.MaterialDialog.Builder(context)
            .title(R.string.leave_live_event)
            .content(context.getString(R.string.you_are_currently_in_are_you_sure_you_wnat_to_leave, activeRoom?.topic, clickedRoom.topic))
            .negativeText(R.string.stay)
            .negativeColor(getColorWithContext(R.color.grey13, context))
            .positiveText(R.string.leave)
            .onPositive { _, _ ->
                onEnded()
            }
            .positiveColor(getColorWithContext(R.color.purple5, context))
            .build()
            .show()
}
