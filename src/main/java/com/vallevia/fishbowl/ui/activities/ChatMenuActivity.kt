/*
 * Shows a contact menu for one chat thread. onCreate takes a header-model id from the intent,
 * looks up the thread in UserThreadCache and binds it to the presenter if one is found. The
 * presenter then fills the header through the SpannedView callbacks. The block and leave taps go
 * back to the presenter.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Bundle
import android.text.Spanned
import app.base.BaseActivity
import app.databinding.ChatMenuBinding
import app.presenters.ThreadSettingsPresenter
import app.support.UserThreadCache
import app.ui.chat.SpannedView
import app.util.loadImage
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserThreadModel

class ChatMenuActivity : BaseActivity<ThreadSettingsPresenter, ChatMenuBinding>(), SpannedView {
    companion object

    private var headerModelId: String? = null
    private var threadModel: UserThreadModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleRes(R.string.contact, 0f, 50f)
        intent?.let {
            // The id is null if the intent lacks the extra.
            headerModelId = it.getStringExtra("com.vallevia.fishbowl.ui.activities.extra_header_model")
        }

        // The lookup runs even when the id is null. When no thread matches, the presenter is never
        // bound, but onViewReady still wires both click listeners.
        threadModel = UserThreadCache.getInstance().findThread(headerModelId)
        threadModel?.let {
            presenter.bindThread(it)
        }
    }

    override fun onViewReady() {
        binding.blockUserTv.setOnClickListener { presenter.showBlockDialog() }
        binding.leaveChatTv.setOnClickListener { presenter.toggleArchive() }
    }

    override fun createPresenter(): ThreadSettingsPresenter = ThreadSettingsPresenter(this)

    override fun createBinding(): ChatMenuBinding = ChatMenuBinding.inflate(layoutInflater)

    override fun showSpannedTitle(url: String) {
        binding.chatHeader.sourceFeedIcon.loadImage(url)
    }

    override fun showSpannedIndex(index: Int) {
        // The index is shown as plain decimal text.
        binding.chatHeader.scoreText.text = index.toString()
    }

    override fun showSpanned(spanned: Spanned?) {
        binding.chatHeader.userTitleText.text = spanned
    }

    override fun showSpannedBody(body: String) {
        binding.chatHeader.subtitleText.text = body
    }

    override fun showSpannedLink(link: String) {
        binding.chatHeader.sourceFeedName.text = link
    }

    override fun showSpannedUser(user: User, type: SignType) {
        binding.chatHeader.let {
            // The header avatar draws the sign type from both the user and the type.
            it.userSignTypeAvatar.bindSignType(user, type)
        }
    }

    override fun showSpannedCount(count: Int) {
        // The Int is used as a string resource id, not as a number, so the presenter decides the
        // leave button's label.
        binding.leaveChatTv.text = getString(count)
    }
}
