/*
 * Shows a full-screen dialog, styled as a bottom sheet, about the email digest for one bowl, and
 * only when a stored preference state allows it. newInstance checks that state and the user's
 * email, then passes the bowl in the fragment arguments. onViewCreated reads the bowl back to fill
 * the topic, icon and description. bindListeners wires the buttons: the two close actions store
 * state 6, post DIGEST_EMAIL_CLOSED and go back, so newInstance stops offering the dialog. onStart
 * sets the email button text each time the dialog becomes visible.
 */
package app.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.base2.BaseFragment
import app.databinding.DialogEmailDigestBinding
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.navigation.Navigator
import app.prefs.Prefs
import app.util.getCurrentUser
import app.util.isPersonalEmail
import app.util.loadBowlIcon
import app.util.setOnSafeClickListener
import com.vallevia.fishbowl.FishbowlApplication
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class DigestEmailDialog : BaseFragment() {

    companion object {
        /**
         * Returns null when the gate fails, so callers must handle null. An unset preference reads
         * as 0, which is not an allowed state, so no dialog is offered.
         */
        fun newInstance(digestBowl: BackendBowl): DigestEmailDialog? {
            val digestEmailValue = Prefs.getInt("show_digest_email_confirmation", 0)

            val currentUser = getCurrentUser()
            val isPersonal = currentUser?.email.isPersonalEmail()

            // Only offered for stored states 1 and 5 and a non-personal address
            return if ((digestEmailValue == 1 || digestEmailValue == 5) && !isPersonal) {
                val fragment = DigestEmailDialog()

                val args = Bundle()
                args.apply {
                    // onViewCreated reads the bowl back with this same key, so the two strings
                    // must stay identical.
                    putSerializable("com.vallevia.fishbowl.ui.dialogs.extra_digest_bowl", digestBowl)
                }

                fragment.arguments = args

                fragment
            } else {
                null
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through a safe call, so
     * calls outside that window do nothing.
     */
    private var binding: DialogEmailDigestBinding? = null

    override fun clearViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FishbowlApplication.instance

        binding = DialogEmailDigestBinding.inflate(inflater, container, false)

        dialog?.apply {
            // Window features must be requested before the dialog's content is set, which is why
            // this runs in onCreateView.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            // The transparent window background leaves only the inflated layout visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            val bowl = arguments?.getSerializable("com.vallevia.fishbowl.ui.dialogs.extra_digest_bowl") as BackendBowl

            it.topicText.text = getString(R.string.email_digest_topic, bowl.name)
            it.companyIcon.loadBowlIcon(bowl)

            // A company bowl is described with the generic company string, and any other bowl type
            // with its own name.
            val feedName = if (bowl.type == User.FeedType.CompanyBowl) {
                getString(R.string.company)
            } else {
                bowl.name
            }

            it.emailDigestDescription.text = getString(R.string.email_digest_description, feedName)
        }

        // Stretches the dialog window to fill the screen in both directions once the view exists.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun bindListeners() {
        binding?.let {
            it.emailButton.setOnSafeClickListener {
                Navigator.getInstance().openContactPreferences()
            }

            it.editButton.setOnSafeClickListener {
                Navigator.getInstance().openContactPreferences()
            }

            it.confirmButton.setOnSafeClickListener {
                // Storing 6 moves the state outside 1 and 5, so later newInstance calls return
                // null.
                Prefs.putInt("show_digest_email_confirmation", 6)
                // The event is posted before the dialog closes.
                EventBus.instance.post(BusEvent(EventType.DIGEST_EMAIL_CLOSED))
                onBackPressed()
            }

            // Does the same as the confirm button, so either action ends the reminder.
            it.noRemindText.setOnSafeClickListener {
                Prefs.putInt("show_digest_email_confirmation", 6)
                EventBus.instance.post(BusEvent(EventType.DIGEST_EMAIL_CLOSED))
                onBackPressed()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the views are not held after they are destroyed.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Prefer the primary address, otherwise the account email
        binding?.emailButton?.text = getCurrentUser()?.emails?.firstOrNull { email -> email.isPrimary }?.email ?: getCurrentUser()?.email
    }
}
