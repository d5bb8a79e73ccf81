package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.SignTypeBinding
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.prefs.AppPreferences
import app.presenters.BlankPresenter
import app.ui.base.BaseFragment
import app.util.colorizeTheme
import app.util.getCurrentUser
import app.util.getSignHtmlPair
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.ui.activities.ComposeActivity
import com.vallevia.fishbowl.ui.customviews.IdentitySelectionView
import com.vallevia.fishbowl.ui.fragments.ComposeMessageFragment

/**
 * Lets the user pick how a post or comment is signed: by name, by company or by title. The pick is
 * kept as the sign type in preferences and announced with SELECTED_SIGN_TYPE, and the composer
 * shows again.
 */
class SignTypeFragment : BaseFragment<BlankPresenter, SignTypeBinding>() {

    companion object {
        fun newInstance(args: Bundle): SignTypeFragment = SignTypeFragment().apply { arguments = args }
    }

    override fun createViewModel() = BlankPresenter()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        SignTypeBinding.inflate(inflater, container, false)

    override fun onViewReady() {
        val current = arguments?.getSerializable("com.vallevia.fishbowl.ui.fragments.sign_type") as? SignType
        binding?.let {
            bindOption(it.profileIdentity, SignType.FirstLastName, current)
            bindOption(it.companyIdentity, SignType.Company, current)
            bindOption(it.titleIdentity, SignType.Title, current)
            it.icBackIv.setOnClickListener { close() }
        }
    }

    private fun bindOption(view: IdentitySelectionView, type: SignType, current: SignType?) {
        // The name choice shows the user; the company and title choices read as the sign each makes.
        getCurrentUser()?.let { user ->
            if (type == SignType.FirstLastName) view.setUser(user)
            else user.getSignHtmlPair(type)?.let { view.setTitle(getString(it.first, it.second).colorizeTheme(requireContext())) }
        }
        view.setActivatedView(type == current)
        view.setOnClickListener { select(type) }
    }

    private fun select(type: SignType) {
        AppPreferences.getInstance().saveSignType(type)
        EventBus.getInstance().post(BusEvent(EventType.SELECTED_SIGN_TYPE))
        close()
    }

    private fun close() {
        parentFragmentManager.beginTransaction().remove(this).commit()
        (activity as? ComposeActivity)?.showWithAnimation(ComposeMessageFragment::class.java.simpleName)
    }
}
