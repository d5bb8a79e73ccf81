/*
 * Walks the user through changing their division: a confirmation dialog, a fetch of the available
 * divisions, a list picker, and a profile update request. The confirmation dialog is kept in a
 * field so the network steps can dismiss it. The profile edit view's sheet is locked while each
 * request runs. The listener is read only when an update succeeds, so it must be set by then to
 * hear the chosen division.
 */
package ui.dialog

import android.content.DialogInterface
import app.api.ApiProvider
import app.navigation.Navigator
import app.ui.chat.ProfileEditView
import app.util.setCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.UpdateProfileBody
import io.reactivex.schedulers.Schedulers
import logging.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import com.afollestad.materialdialogs.MaterialDialog

class DivisionPicker(private val view: ProfileEditView) {
    private var dialog: MaterialDialog? = null
    var listener: DivisionListener? = null

    interface DivisionListener {
        fun onDivisionChanged(division: String)
    }

    private fun fetchDivisions() {
        // This locks the sheet until doFinally unlocks it, and doFinally runs on success, error or
        // disposal.
        view.toggleLockedUserSheet(true)
        ApiProvider.getFishbowlAPI().availableDivisions
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view.toggleLockedUserSheet(false) }
                .subscribe({ list -> showDivisions(list) }) { throwable ->
                    Logger.logError(throwable.message)
                    // On failure the error is only logged and no picker is shown.
                    dialog?.dismiss()
                }
    }

    private fun updateDivision(division: String) {
        view.toggleLockedUserSheet(true)
        val updateProfileBody = UpdateProfileBody.create().setDivision(division)
        ApiProvider.getFishbowlAPI().updateProfile(updateProfileBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    view.toggleLockedUserSheet(false)
                    dialog?.dismiss()
                }
                .subscribe({ user ->
                    setCurrentUser(user)
                    // The listener hears the new division only after the returned user has been
                    // stored as the current user.
                    listener?.onDivisionChanged(division)
                }) { throwable -> Logger.logError(throwable.message) }
    }

    private fun showDivisions(list: List<String>?) {
        // A null list, or one with fewer than two entries, offers no choice, so the picker is
        // skipped. For example, a single division just dismisses the stored dialog.
        if (list != null && list.size > 1) {
            showDivisionPicker(list)
        } else {
            dialog?.dismiss()
        }
    }

    private fun showDivisionPicker(list: List<String>) {
        val context = Navigator.getInstance().context
        // The picker is not stored in the field. The callback's index maps straight into list to
        // choose the division sent to updateDivision.
        MaterialDialog.Builder(context)
            .title(context.getString(R.string.select_your_division))
            .items(list)
            .cancelListener { dismissDialog(it) }
            .itemsCallback { _, _, index, _ -> updateDivision(list[index]) }
            .build()
            .show()
    }

    fun showChangeDivisionDialog() {
        val context = Navigator.getInstance().context
        // The reference is kept so later steps can dismiss it.
        dialog = MaterialDialog.Builder(context)
            .title(context.getString(R.string.change_division))
            .content(context.getString(R.string.would_you_like_to_change_division))
            .positiveText(context.getString(R.string.OK))
            .onPositive { _, _ -> fetchDivisions() }
            .negativeText(context.getString(R.string.cancel))
            .onNegative { dialog, _ -> dialog.dismiss() }
            .build()
        dialog?.show()
    }

    private fun dismissDialog(dialogInterface: DialogInterface) {
        dialog?.dismiss()
    }
}
