/*
 * Full-screen, non-cancelable dialog that offers to open a shared post or to close. The arguments
 * must carry a RecentlyPostedModel, which onActivityCreated reads while it also sizes the window.
 * The open text asks PostDetailsPresenter to load the post by its id. Both the close text and back
 * invoke the optional dismiss callback, so the caller is told either way.
 */
package app.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.base2.BaseFragment
import app.presenter.PostDetailsPresenter
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.RecentlyPostedModel
import app.views.PostDetailsView

class SharedLinkDialog : BaseFragment(), PostDetailsView {
    companion object Factory {
        /**
         * args is used as is, so the caller must put the shared post under the key read in
         * onActivityCreated.
         */
        fun newInstance(args: Bundle): SharedLinkDialog {
            return SharedLinkDialog().apply {
                arguments = args
            }
        }
    }

    private var sharedPost: RecentlyPostedModel? = null

    val views: MutableMap<Int, View> = mutableMapOf()

    /**
     * Created in initialize and handed to the base class through createController.
     */
    private var presenter: PostDetailsPresenter? = null

    private var dismissCallback: (() -> Unit)? = null

    override fun clearViews() {
        views.clear()
    }

    override fun initialize() {
        presenter = PostDetailsPresenter(this)
    }

    override fun createController(): PostDetailsPresenter? {
        return presenter
    }

    /**
     * Back runs the base handling first and then the callback, matching what the close text does.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        dismissCallback?.invoke()
    }

    fun setOnDismissCallback(dismissCallback: (() -> Unit)?) {
        this.dismissCallback = dismissCallback
    }

    override fun bindListeners() {
        dialog?.apply {
            findViewById<TextView>(ViewIds.openPostText).setOnClickListener {
                // Without a shared post, or without a post id, the tap does nothing.
                val postId = sharedPost?.postId ?: return@setOnClickListener
                presenter?.loadPost(postId)
            }

            findViewById<TextView>(ViewIds.closeText).setOnClickListener {
                dismiss()
                dismissCallback?.invoke()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.apply {
            // Outside taps and the system back key can't dismiss the dialog on their own, so
            // closing goes through this class's handlers.
            setCancelable(false)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // A missing argument makes the cast throw.
        sharedPost = arguments?.getSerializable("com.vallevia.fishbowl.ui.dialogs.shared_link_extra") as RecentlyPostedModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.apply {
            // Window.requestFeature must be called before content is added, which is why it runs
            // here, before the layout is inflated.
            requestFeature(Window.FEATURE_NO_TITLE)
            // A transparent window background leaves only the layout's own drawing visible,
            // without the default dialog frame.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return inflater.inflate(R.layout.dialog_shared_link, container, false)
    }
}
