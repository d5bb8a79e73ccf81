/*
 * Shows a full-screen, untitled dialog on a transparent background that prompts the user to add a
 * profile picture. The window is set up in two stages: onCreateView drops the title and clears the
 * background before inflating, and onActivityCreated then stretches the window to fill the screen.
 * The close button only dismisses the dialog. The edit button dismisses it and then opens the user
 * list in VerifyMode.EDIT. showProfilePicPrompt is the gate that decides whether the dialog
 * appears at all.
 */
package app.dialogs

import com.vallevia.fishbowl.R.id as ViewIds
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import app.base2.BaseFragment
import app.navigation.Navigator
import app.support.TickTimer
import app.types.VerifyMode
import app.util.getCurrentUser
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.R

class AddProfilePicDialog : BaseFragment() {

    override fun bindListeners() {
        // Views are looked up on the dialog's window rather than on the fragment view, so no
        // listeners are bound when there is no dialog.
        dialog?.let {
            val closeButton = it.findViewById<FrameLayout>(ViewIds.closeButton)
            val editButton = it.findViewById<TextView>(ViewIds.editButton)
            closeButton.setOnClickListener {
                onBackPressed()
            }
            editButton.setOnClickListener {
                // Dismisses first and navigates second, so the user list opens with this prompt
                // already gone.
                onBackPressed()
                Navigator.getInstance().openUserList(VerifyMode.EDIT, false)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.apply {
            // The window only accepts requestFeature before content is added to it, which is why
            // this runs ahead of the inflate below.
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return inflater.inflate(R.layout.dialog_add_profile_pic, container, false)
    }

    companion object {
        fun newInstance(bundle: Bundle?) = AddProfilePicDialog().also {
            it.arguments = bundle
        }

        fun showProfilePicPrompt(bundle: Bundle? = null) {
            val user = getCurrentUser()
            // A null URL and an empty URL both count as having no picture. When nobody is signed
            // in, nothing is scheduled.
            if (user != null && user.profileImageUrl.isNullOrEmpty()) {
                // The show call is wrapped in a TickTimer started with 500, so the dialog is not
                // created here but inside the timer's callback.
                TickTimer({ newInstance(bundle).showInCurrentActivity() }, 500).start()
            }
        }
    }
}
