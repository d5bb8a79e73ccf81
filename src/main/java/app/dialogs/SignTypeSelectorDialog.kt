package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.BaseBottomSheetDialog
import app.databinding.SignTypeBinding
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.prefs.AppPreferences
import app.util.colorizeTheme
import app.util.getSignHtmlPair
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.ui.customviews.IdentitySelectionView

/**
 * Sheet on the sign-type picker's layout: the user picks how a message is signed (by name, by
 * company or by title). The pick is kept as the sign type in preferences and announced with
 * SELECTED_SIGN_TYPE, which ProfileSignTypeView listens for.
 */
class SignTypeSelectorDialog : BaseBottomSheetDialog<SignTypeBinding>() {

    companion object {
        private const val EXTRA_USER = "com.vallevia.fishbowl.ui.dialogs.sign_type_user"

        fun newInstance(user: User): SignTypeSelectorDialog = SignTypeSelectorDialog().apply {
            arguments = Bundle().apply { putSerializable(EXTRA_USER, user) }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        SignTypeBinding.inflate(inflater, container, false)

    override fun bindListeners() {
        val user = arguments?.getSerializable(EXTRA_USER) as? User
        val current = AppPreferences.getInstance().signType
        getBinding()?.let {
            bindOption(it.profileIdentity, SignType.FirstLastName, current, user)
            bindOption(it.companyIdentity, SignType.Company, current, user)
            bindOption(it.titleIdentity, SignType.Title, current, user)
            it.icBackIv.setOnClickListener { dismiss() }
        }
    }

    private fun bindOption(view: IdentitySelectionView, type: SignType, current: SignType?, user: User?) {
        // The name choice shows the user; the company and title choices read as the sign each makes.
        user?.let {
            if (type == SignType.FirstLastName) view.setUser(it)
            else it.getSignHtmlPair(type)?.let { sign -> view.setTitle(getString(sign.first, sign.second).colorizeTheme(requireContext())) }
        }
        view.setActivatedView(type == current)
        view.setOnClickListener { select(type) }
    }

    private fun select(type: SignType) {
        AppPreferences.getInstance().saveSignType(type)
        EventBus.getInstance().post(BusEvent(EventType.SELECTED_SIGN_TYPE))
        dismiss()
    }
}
