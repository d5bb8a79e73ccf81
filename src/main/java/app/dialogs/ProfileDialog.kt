package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseFragment
import app.base2.ObservableSubscriber
import app.databinding.DialogChatRequestBinding
import app.presenter.DirectMessagePresenter
import app.tracking.events.ActionEvent
import app.util.getCurrentUser
import app.util.setVisible
import com.vallevia.fishbowl.model.ChatRequestModel
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.ThreadModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import views.ProfileView

/**
 * The card of a user that a direct message can be started with: the user (loaded by id, or as the
 * sign a post was written under), things in common, the sign the message goes out under and, when
 * the arguments carry a thread to create, the start-chatting button. The arguments use the keys
 * that openDmDialog and the chat rows write.
 */
class ProfileDialog : BaseFragment(), ProfileView {

    private val presenter = DirectMessagePresenter(this)
    private var binding: DialogChatRequestBinding? = null
    private var onChatStarted: (() -> Unit)? = null
    private var chatRequest: ChatRequestModel? = null
    private var threadModel: ThreadModel? = null
    private var dmSource: ActionEvent.ActionSource = ActionEvent.ActionSource.DEFAULT
    private var signType: SignType? = null

    companion object {
        fun newInstance(arguments: Bundle, onChatStarted: (() -> Unit)? = null): ProfileDialog {
            val dialog = ProfileDialog()
            dialog.arguments = arguments
            dialog.onChatStarted = onChatStarted
            return dialog
        }
    }

    override fun createController(): ObservableSubscriber = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogChatRequestBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val arguments = arguments ?: Bundle()
        chatRequest = arguments.getSerializable("com.vallevia.fishbowl.ui.dialogs.post_sign") as? ChatRequestModel
        threadModel = arguments.getSerializable("com.vallevia.fishbowl.ui.dialogs.thread_model") as? ThreadModel
        (arguments.getSerializable("com.vallevia.fishbowl.ui.dialogs.dm_source_enum") as? ActionEvent.ActionSource)?.let {
            dmSource = it
        }
        presenter.setSource(arguments.getSerializable("com.vallevia.fishbowl.ui.dialogs.screen_name") as? String)
        presenter.setBowl(arguments.getSerializable("com.vallevia.fishbowl.ui.dialogs.backend_bowl") as? BackendBowl)
        val own = arguments.getString("com.vallevia.fishbowl.ui.dialogs.profile_id") == getCurrentUser()?.userId
        // Without a thread to create there is nothing to start, as when the card opens from a chat; nor on the owner's own card.
        binding?.startChattingContainer?.setVisible(threadModel != null && !own)
        // Another user's card offers to report them; the owner's own card shows their edit and reactions.
        binding?.profileContainer?.setPublicProfile(!own)
        presenter.loadUserOrSign(arguments.getString("com.vallevia.fishbowl.ui.dialogs.profile_id"), chatRequest)
    }

    override fun bindListeners() {
        binding?.startChattingContainer?.setOnClickListener {
            threadModel?.let { thread ->
                presenter.trackDirectMessageRequest()
                presenter.startDirectMessage(thread, dmSource)
                onChatStarted?.invoke()
            }
        }
    }

    override fun bindUserSign(user: User?, type: SignType?) {
        signType = type
        binding?.profileContainer?.setHeaderAvatar(user, type)
    }

    override fun bindUser(user: User?) {
        binding?.profileContainer?.bindUser(user, signType, chatRequest = chatRequest)
        binding?.thingsInCommon?.bindUser(user)
        binding?.signTypeChooser?.bind(user)
    }

    override fun bindPoints(points: Int) {
        binding?.profileContainer?.setLoveScore(points)
    }

    override fun showCompanyLogo(url: String?) {
        binding?.profileContainer?.setUserCompanyIcon(url)
    }

    override fun refreshProfile() {
        binding?.root?.requestLayout()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
