/*
 * Shows a verification help screen over an onboarding background with three actions: emailing
 * support, switching to work-email verification through the presenter, and closing the screen.
 * onViewCreated tints the navigation bar and loads the background, and onViewReady attaches the
 * click listeners.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.action.SendEmailAction
import app.base.BaseActivity
import app.databinding.FragmentProfileProblemBinding
import app.explore.VerifyEmailPresenter
import app.support.AndroidUtils
import app.ui.base.BaseFragment
import app.ui.callback.EmptyStateView
import app.util.ViewUtils
import app.util.getColorWithContext
import app.util.currentUserId
import app.util.loadImage
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.ui.customviews.DrawableTextView

class VerificationFragment : BaseFragment<VerifyEmailPresenter, FragmentProfileProblemBinding>(),
    EmptyStateView {

    override fun createViewModel(): VerifyEmailPresenter {
        return VerifyEmailPresenter(this)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentProfileProblemBinding {
        return FragmentProfileProblemBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The navigation bar color changes only when AndroidUtils reports interaction mode 2, and
        // it is set before the base class's onViewCreated runs.
        if(AndroidUtils.getNavBarInteractionMode(context) == 2) {
            activity?.window?.navigationBarColor = R.color.colorPrimary.getColorWithContext(requireContext())
        }
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(ViewIds.background_iv)
            .loadImage(
                R.drawable.bg_onboarding
            ) {
                // no extra request options
            }
    }

    override fun onViewReady() {
        requireView().findViewById<TextView>(ViewIds.contact_support_tv)
            .apply {
                // The email subject is the verification request string formatted with the current
                // user id. If that string holds one %s placeholder, the id replaces it. The body
                // asks the user for a public web link.
                ViewUtils.setSafeClickListener(this) {
                    getString(R.string.user_verification_request)
                        .run { String.format(this, currentUserId) }
                        .also { subject ->
                            SendEmailAction(
                                "contact@support.example",
                                subject,
                                getString(R.string.please_provide_a_public_web_link)
                            ).execute()
                        }
                }
            }

        requireView().findViewById<DrawableTextView>(ViewIds.verify_with_work_email_tv)
            .apply {
                ViewUtils.setSafeClickListener(this) {
                    // Work-email verification is handed to the presenter, and nothing happens if
                    // viewModel is null.
                    viewModel?.openChangeCompany()
                }
            }

        // Closing works only when the host is a BaseActivity; with any other host, the tap is
        // ignored.
        requireView().findViewById<ImageView>(ViewIds.close_iv).setOnClickListener {
            (getHostActivity() as? BaseActivity<*, *>)?.closeScreen()
        }
    }

    override fun clearViews() {

    }
}
