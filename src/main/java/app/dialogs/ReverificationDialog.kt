package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.ReverifyEmailDialogBinding
import app.navigation.Navigator
import com.vallevia.fishbowl.R

/**
 * Asks the user to verify their work email again, for access to a private company bowl; the button
 * opens the contact email screen. The dialog on screen is kept in instance.
 */
class ReverificationDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ReverifyEmailDialogBinding.inflate(inflater, container, false)
        binding.titleTv.setText(R.string.verify_your_company)
        binding.bodyTv.setText(R.string.verify_your_status_for_access_to_exclusive_company_content)
        binding.contactEmailBtn.setText(R.string.add_email)
        binding.contactEmailBtn.setOnClickListener {
            Navigator.getInstance().addEmail()
            dismiss()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        instance = this
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }

    companion object {
        private var instance: ReverificationDialog? = null

        @JvmStatic
        fun getInstance(): ReverificationDialog? = instance

        fun newInstance() = ReverificationDialog()
    }
}
