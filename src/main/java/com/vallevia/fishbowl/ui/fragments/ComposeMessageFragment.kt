/*
 * Runs the message composer screen by passing the bowl or post model, compose type and sign
 * settings from its arguments to a ComposePresenter. The presenter calls back through the
 * UserSignActionView methods, and each one forwards its update to the single ComposeView
 * container. Views are looked up through findCachedViewById, which keeps them in viewCache until
 * clearViews empties it. onViewReady wires the compose view's user actions (image pick, sign type,
 * publish, close) to the presenter. The back handler is registered when the host activity reaches
 * onCreate, and picked images arrive through onActivityResult or onResultReceived and are passed
 * to insertText.
 */
package com.vallevia.fishbowl.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.base.BaseFragment
import com.vallevia.fishbowl.ui.customviews.SwipeLayout
import app.ui.callback.UserSignActionView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PostSign
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.MessageBody
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView
import com.vallevia.fishbowl.ui.customviews.compose.ComposeView
import com.skydoves.balloon.Balloon
import app.databinding.ComposeMessageFragmentBinding
import app.explore.ComposePresenter
import app.imagepicker.ImagePicker
import app.imagepicker.ImagePickerCallback
import app.prefs.AppPreferences
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.BalloonAnimation
import app.support.TickTimer
import java.io.File

class ComposeMessageFragment :
    BaseFragment<ComposePresenter, ComposeMessageFragmentBinding>(), UserSignActionView {

    companion object Factory {

        /**
         * Sets the given Bundle as the arguments, which onViewCreated later reads under the keys
         * prefixed with the ComposeActivity class name.
         */
        fun newInstance(args: Bundle): ComposeMessageFragment {
            val fragment = ComposeMessageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Looked-up views are kept here until clearViews() is called.
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Finishes the host activity only when the compose view reports the START swipe state. Every
     * other state is ignored.
     */
    private val stateCallback: (SwipeLayout.SwipeState) -> Unit = { event ->
        if (event == SwipeLayout.SwipeState.START) {
            activity?.finish()
        }
    }

    /**
     * Function object that the TickTimer in hideSignSheet runs. It builds a Balloon tooltip and
     * anchors it below the avatar inside the compose view.
     */
    private class PrivacyTooltipAction(
        private val context: Context,
        private val fragment: ComposeMessageFragment,
    ) : () -> Unit {

        override fun invoke() {
            showTooltip()
        }

        private fun showTooltip() {
            val balloon = Balloon.Builder(context).apply {
                setArrowSize(15)
                setWidth(Int.MIN_VALUE)
                setHeight(Int.MIN_VALUE)
                setLayout(R.layout.view_single_text_tooltip)
                setOverlayColorResource(R.color.transparent)
                setArrowOrientation(ArrowOrientation.TOP)
                setBackgroundColorResource(R.color.purple5)
                setArrowPosition(0.17f)
                setBalloonAnimation(BalloonAnimation.CIRCULAR)
            }.build()
            balloon.getContentView()
                .findViewById<TextView>(R.id.tooltipTextView)
                .text = context.getString(R.string.tooltip_switch_privacy_states)
            // If the container view cannot be found or has no avatar child, the method returns and
            // the built balloon is never shown.
            val view = (fragment.findCachedViewById(R.id.compose_view_container_cv) as ComposeView?)
                ?.findViewById<ProfileAvatarView>(R.id.user_sign_pav) ?: return
            balloon.showAsDropDown(view)
        }
    }

    /**
     * Returns the cached view if there is one, and otherwise searches the fragment's root view and
     * caches any match. A miss, or a call made when there is no root view, returns null and caches
     * nothing, so a later call searches again. Entries are removed only by clearViews.
     */
    fun findCachedViewById(id: Int): View? {
        viewCache[id]?.let { return it }
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    override fun createViewModel() = ComposePresenter(this)

    override fun createBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ) = ComposeMessageFragmentBinding.inflate(
        layoutInflater,
        viewGroup,
        false
    )

    /**
     * Passes value and range to attachImage on the compose view. Both callers shown pass a null
     * range.
     */
    fun insertText(value: String?, range: Pair<Int, Int>?) {
        (findCachedViewById(R.id.compose_view_container_cv) as ComposeView).attachImage(value, range)
    }

    override fun setSignedUser(
        user: User?,
        signType: SignType?
    ) {
        (findCachedViewById(R.id.compose_view_container_cv) as ComposeView).bindSignType(user, signType)
    }

    /**
     * Only activates the publish button. Because of the nullable cast, nothing happens if the
     * container is missing.
     */
    override fun showSignList() {
        val view = findCachedViewById(R.id.compose_view_container_cv) as ComposeView?
        view?.activatePublishButton()
    }

    override fun clearComposer() {
        (findCachedViewById(R.id.compose_view_container_cv) as ComposeView).clear()
    }

    override fun showUserSign(
        user: User?,
        signType: SignType?
    ) {
        (findCachedViewById(R.id.compose_view_container_cv) as ComposeView).setSignType(user, signType)
    }

    /**
     * Every listener forwards to the presenter through viewModel?, so an action is dropped while
     * there is no presenter. The sign type sheet opens with the sign type currently stored in
     * AppPreferences.
     */
    override fun onViewReady() {
        val view = findCachedViewById(R.id.compose_view_container_cv) as ComposeView?
        view?.selectImageListener = {
            viewModel?.openPhotoPicker()
        }
        view?.stateListener = stateCallback
        view?.selectSignTypeListener = {
            viewModel?.openSignTypeSheet(AppPreferences.getInstance().getSignType())
        }
        view?.publishListener = {
            viewModel?.submitMessage(it)
        }
        view?.closeListener = { body, model ->
            viewModel?.showMessageOptions(body, model)
        }
    }

    override fun showPostSign(
        user: User?,
        sign: PostSign?
    ) {
        (findCachedViewById(R.id.compose_view_container_cv) as ComposeView).setPostSign(user, sign)
    }

    /**
     * Once the sign sheet hides, this starts a TickTimer with PrivacyTooltipAction and 300L.
     * Nothing is scheduled if the fragment has no context.
     */
    override fun hideSignSheet() {
        context?.let { context ->
            TickTimer(
                PrivacyTooltipAction(context, this),
                300L,
            ).start()
        }
    }

    /**
     * Lets the compose view handle the back press, then disables this callback and hands the
     * press on to the next handler.
     */
    private fun registerBackCallback() {
        val dispatcher = activity?.onBackPressedDispatcher
        if (dispatcher != null) {
            // Passing this as the owner ties the callback to the fragment's lifecycle.
            dispatcher.addCallback(this) {
                (findCachedViewById(R.id.compose_view_container_cv) as ComposeView).notifyClose()
                // This must happen before the press is re-dispatched. Otherwise onBackPressed
                // would call this same enabled callback again, and the calls would repeat without
                // end.
                isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ImagePicker.handleActivityResult(requestCode, resultCode, data, requireActivity(), object : ImagePickerCallback {
            override fun onImagesPicked(
                imageFiles: List<File>,
                source: ImagePicker.Source?,
                type: Int
            ) {
                imageFiles.firstOrNull()?.absolutePath?.let { filePath ->
                    if (filePath.isNotEmpty()) {
                        insertText("file://$filePath", null)
                    }
                }
            }
        })
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val lifecycle = activity?.lifecycle
        // The observer removes itself on its first onCreate, so each attach registers the back
        // callback only once. If the activity is already created, the lifecycle delivers onCreate
        // as soon as the observer is added.
        lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                activity?.lifecycle?.removeObserver(this)
                registerBackCallback()
            }
        })
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        super.onViewCreated(view, bundle)
        // The single model argument is tried as a BackendBowl and as a ViewHolderModel, and
        // whichever cast fails gives null. A missing compose type falls back to 0.
        val model = arguments?.getSerializable("com.vallevia.fishbowl.ui.activities.ComposeActivity.model")
        val data = model as? BackendBowl
        val item = model as? ViewHolderModel
        val composeType = arguments?.getInt("com.vallevia.fishbowl.ui.activities.ComposeActivity.compose_type", 0) ?: 0
        val signType = arguments?.getSerializable("com.vallevia.fishbowl.ui.activities.ComposeActivity.sign_type") as? SignType
        val sign = arguments?.getSerializable("com.vallevia.fishbowl.ui.activities.ComposeActivity.sign") as? PostSign
        viewModel?.bindPostData(data, item, signType, sign, composeType)
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun bindBowlPost(
        bowl: BackendBowl?,
        model: ViewHolderModel?,
        composeType: Int
    ) {
        (findCachedViewById(R.id.compose_view_container_cv) as ComposeView)
            .bind(bowl, model, composeType)
    }

    /**
     * Only RESULT_OK results are used. The intent's data string, which may be null, goes to
     * insertText with no range.
     */
    override fun onResultReceived(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            insertText(result.data?.dataString, null)
        }
    }
}
