/*
 * Builds and shows the direct-message dialog for a feed item, and records an analytics event for a
 * direct-message request on a thread. openDmDialog packs the item's sign, ids and author into one
 * Bundle under fixed string keys and hands it, with the optional callback, to ProfileDialog.
 * trackDmRequest fills an ActionEvent with the thread's bowl, birth post and fixed request values,
 * then populates and tracks it.
 */
package app.util

import android.os.Bundle
import app.dialogs.ProfileDialog
import app.prefs.AppPreferences
import app.tracking.events.ActionEvent
import com.vallevia.fishbowl.model.ChatRequestModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ThreadModel
import com.vallevia.fishbowl.model.UserThreadModel
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty

fun ViewHolderModel.openDmDialog(
    bowl: BackendBowl? = null,
    screenName: String?,
    dmSourceEnum: ActionEvent.ActionSource,
    function: (() -> Unit)? = null
) {
    val bundle = Bundle().apply {
        // The third value is 0 when the receiver is a PostModel and 1 for any other
        // ViewHolderModel.
        putSerializable(
            "com.vallevia.fishbowl.ui.dialogs.post_sign",
            ChatRequestModel(
                this@openDmDialog.sign,
                this@openDmDialog.id,
                if (this@openDmDialog is PostModel) 0 else 1
            )
        )
        putString("com.vallevia.fishbowl.ui.dialogs.profile_id", this@openDmDialog.userId)
        // Stores the ordinal of the saved sign type, so reordering that enum changes the stored
        // number.
        putSerializable(
            "com.vallevia.fishbowl.ui.dialogs.thread_model",
            ThreadModel(
                this@openDmDialog.feedId,
                this@openDmDialog.id,
                dmSourceEnum.value,
                AppPreferences.getInstance().getSignType().ordinal,
                this@openDmDialog.userId
            )
        )
        // The bowl key is written only when a bowl is given; otherwise the bundle has no entry for
        // it.
        bowl?.let {
            putSerializable("com.vallevia.fishbowl.ui.dialogs.backend_bowl", it)
        }
        putSerializable("com.vallevia.fishbowl.ui.dialogs.screen_name", screenName)
        putSerializable("com.vallevia.fishbowl.ui.dialogs.dm_source_enum", dmSourceEnum)
    }
    showInCurrentActivity(ProfileDialog.newInstance(bundle, function))
}

fun UserThreadModel.trackDmRequest(
    actionSource: ActionEvent.ActionSource? = ActionEvent.ActionSource.NETWORKING
) {
    ActionEvent(
        AnalyticsProperty.DIRECT_MESSAGE_REQUEST,
        actionSource,
        sourceFeed?.name
    ).apply {
        // A thread without sourceFeed gives a null bowl id and name here, as well as a null feed
        // name in the constructor.
        setBowlId(this@trackDmRequest.sourceFeed?.id)
        setBowlName(this@trackDmRequest.sourceFeed?.name)
        setBirthPostId(this@trackDmRequest.sourceContent?.id)
        setMessageId(this@trackDmRequest.id)
        setStatus("pending")
        setMessageType("outbound")
        setParticipants(2)
        setIdentitySelection("name")
    }.populate().track()
}


/** The same record, for callers that hand the thread in. */
fun trackDmRequest(thread: UserThreadModel) = thread.trackDmRequest()
