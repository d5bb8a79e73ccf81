/*
 * Shows a bottom sheet with one room's details and its reminder toggle, while acting as the view
 * for a SelroVioPresenter. The presenter is built in initialize and returned by createController.
 * The room arrives as a serializable argument written by newInstance. It is read in onViewCreated,
 * bound, and then rebound whenever the presenter calls bindRoom or updateRoom. Views are shown or
 * hidden depending on whether the room's status is "inactive".
 */
package app.dialogs

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseBottomSheetDialog
import app.base2.ObservableSubscriber
import app.bowl.ui.SelroVioViewHolder
import app.presenter.SelroVioPresenter
import app.databinding.ScheduledRoomDialogBinding
import app.util.onClick
import app.util.showIf
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.view.ConvoRoomView as SelroVioView

class RoomActionsDialog : BaseBottomSheetDialog<ScheduledRoomDialogBinding>(), SelroVioView {

    /**
     * Null until onViewCreated reads the argument; later replaced by each room the presenter sends
     * back.
     */
    private var room: SelroVioModel? = null

    private var menuController: SelroVioViewHolder? = null
    private var presenter: SelroVioPresenter? = null

    /**
     * Returns null if called before initialize has created the presenter.
     */
    override fun createController(): ObservableSubscriber? {
        return presenter
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ScheduledRoomDialogBinding {
        return ScheduledRoomDialogBinding.inflate(inflater, container, false)
    }

    override fun initialize() {
        super.initialize()
        presenter = SelroVioPresenter(this)
    }

    override fun bindListeners() {
        getBinding()?.remindIv?.onClick {
            // Fails if the room argument was absent; this button is shown only when the status is
            // not "inactive".
            presenter?.onReminderClicked(room!!, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBSDKeyboardTheme)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first; on that first pass the room may still be null
        // if onViewCreated has not run.
        presenter?.syncCalendarEvent(room)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle ->
            room = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and higher, the class-typed overload is used; older versions fall back
                // to the untyped call and a safe cast.
                bundle.getSerializable("com.vallevia.fishbowl.ui.dialogs.extra_room", SelroVioModel::class.java)
            } else {
                bundle.getSerializable("com.vallevia.fishbowl.ui.dialogs.extra_room") as? SelroVioModel
            }
            // Clears this flag on the deserialized copy before it is first bound.
            room?.participantWasUpdated = false
            menuController = getBinding()?.roomEventBinding?.let {
                // The holder gets the presenter so that its own actions go through the same
                // presenter as this dialog.
                SelroVioViewHolder(it, presenter, true)
            }
            room?.let { bindRoom(it) }
            // The label and the overlay appear only for inactive rooms, and the reminder button
            // only for other rooms.
            getBinding()?.velnoLinTv?.showIf(room?.status == "inactive")
            getBinding()?.opacityView?.showIf(room?.status == "inactive")
            getBinding()?.remindIv?.showIf(!(room?.status == "inactive"))
            getBinding()?.roomEventBinding?.moreOptionsIv?.visibility = View.GONE
            // Records a VIEW event once per view creation, even if the room could not be read.
            presenter?.trackEvent(AnalyticsProperty.VIEW, room)
        }
        dialog?.setOnShowListener(this)
    }

    override fun bindRoom(item: SelroVioModel) {
        // Stores item as the current room and binds it.
        room = item
        // The overflow icon is hidden again after the holder binds, so every rebind, including
        // presenter updates, leaves it hidden.
        menuController?.bind(item)
        // The activated state shows whether the user is subscribed to the room.
        getBinding()?.remindIv?.isActivated = item.isSubscribed
        getBinding()?.roomEventBinding?.moreOptionsIv?.visibility = View.GONE
    }

    /**
     * Hands the host activity to the presenter as the room-events source.
     */
    override fun getRoomEvents() = activity

    override fun updateRoom(item: SelroVioModel) = bindRoom(item)

    override fun showLoading(show: Boolean) = setProgressVisible(show)

    companion object Factory {
        fun newInstance(room: SelroVioModel): RoomActionsDialog {
            val dialog = RoomActionsDialog()
            val args = Bundle()
            // This key must match the one read in onViewCreated, or the room will be null.
            args.putSerializable("com.vallevia.fishbowl.ui.dialogs.extra_room", room)
            dialog.arguments = args
            return dialog
        }
    }
}
