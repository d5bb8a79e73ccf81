/*
 * Shows a paged bottom-sheet tutorial whose pages depend on a user role passed in through the
 * fragment arguments. newInstance stores the role, and onCreate reads it back, builds the page
 * models with tutorialItems and wraps them in a single-type adapter. The ViewPagerBottomSheet base
 * then pulls the pager, tabs, buttons and adapter from the create and provide overrides. For role
 * 2 the dialog subscribes to the event bus in onViewCreated and mutes audio once AGORA_INITIALIZED
 * arrives, and onDestroyView disposes that subscription and unmutes, so the mute lasts only while
 * the view exists.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.SingleTypeAdapter
import app.base2.ViewPagerBottomSheet
import app.bowl.ui.ListenerTutorialViewHolder
import app.databinding.FishbowlLiveTutorialBinding
import app.databinding.ListenerTutorialHolderBinding
import app.events.EventBus
import app.events.EventType
import app.recycler.ViewHolderRegistry
import app.support.SelroVioManager
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ListenerTutorialModel
import com.google.android.material.tabs.TabLayout
import io.reactivex.disposables.Disposable

class ListenerTutorialDialog : ViewPagerBottomSheet<FishbowlLiveTutorialBinding>() {
    /**
     * Built in onCreate and null until then, so createAdapter returns null if it is asked for
     * earlier.
     */
    private var tutorialAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Holds the event bus subscription from observeAgoraReady; it is only assigned for role 2.
     */
    private var disposable: Disposable? = null
    /**
     * Role 2 selects the listener pages and the mute handling; the value is overwritten from the
     * arguments in onCreate.
     */
    private var userRole: Int = 2

    companion object {
        /**
         * The role goes into the arguments Bundle rather than a field, so the fragment can read it
         * again after it is re-created.
         */
        fun newInstance(userRole: Int): ListenerTutorialDialog {
            val dialog = ListenerTutorialDialog()
            val args = Bundle()
            args.putInt("com.vallevia.fishbowl.ui.dialogs.extra_user_role", userRole)
            dialog.arguments = args
            return dialog
        }
    }

    override fun provideNextButton(): TextView? {
        return getBinding()?.nextButtonTv
    }

    override fun provideCloseButton(): TextView? {
        return getBinding()?.skipTv
    }

    override fun createTabLayout(): TabLayout? {
        return getBinding()?.tabs
    }

    override fun createPager(): ViewPager2? {
        return getBinding()?.pager
    }

    override fun createAdapter(): RecyclerView.Adapter<*>? {
        return tutorialAdapter
    }

    /**
     * The last page is at index itemCount - 1, so with three listener pages position 2 gets the
     * let_s_go_ios string and positions 0 and 1 get next; if there is no adapter, every position
     * gets next.
     */
    override fun getButtonLabel(position: Int): String {
        if (tutorialAdapter != null && position == tutorialAdapter!!.itemCount - 1) {
            return requireContext().getString(R.string.let_s_go_ios)
        } else {
            return requireContext().getString(R.string.next)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FishbowlLiveTutorialBinding {
        return FishbowlLiveTutorialBinding.inflate(inflater, container, false)
    }

    /**
     * Roles 0 and 3 share the two moderator pages and role 2 gets three listener pages; any other
     * role, including -1, yields an empty list and the pager has nothing to show.
     */
    private fun tutorialItems(role: Int): ArrayList<ListenerTutorialModel> {
        return when (role) {
            // listener role
            2 -> arrayListOf(
                ListenerTutorialModel(
                    R.drawable.ic_lisneters_group,
                    R.string.listeners_tutorial_title_page_0,
                    R.string.listeners_tutorial_description_page_0
                ),
                ListenerTutorialModel(
                    R.drawable.ic_listeners_group1,
                    R.string.listeners_tutorial_title_page_1,
                    R.string.listeners_tutorial_description_page_1
                ),
                ListenerTutorialModel(
                    R.drawable.ic_listeners_group2,
                    R.string.listeners_tutorial_title_page_2,
                    R.string.listeners_tutorial_description_page_2
                )
            )
            0, 3 -> arrayListOf(
                ListenerTutorialModel(
                    R.drawable.ic_moderator_tutorial_0,
                    R.string.moderator_tutorial_title_page_0,
                    R.string.moderator_tutorial_description_page_0
                ),
                ListenerTutorialModel(
                    R.drawable.ic_moderator_tutorial_1,
                    R.string.moderator_tutorial_title_page_1,
                    R.string.moderator_tutorial_description_page_1
                )
            )
            else -> arrayListOf()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The value is -1 only when there are no arguments at all; a Bundle without the key makes
        // getInt return 0, which selects the moderator pages.
        userRole = arguments?.getInt("com.vallevia.fishbowl.ui.dialogs.extra_user_role") ?: -1
        val tutorialItems = tutorialItems(userRole)
        // The factory is keyed by the holder layout id and inflates the binding with the parent
        // for layout params, without attaching it.
        val typeFactory = ViewHolderRegistry().apply {
            registerFactory(R.layout.view_holder_lisneter_tutorial) {
                ListenerTutorialHolderBinding.inflate(LayoutInflater.from(it.context), it, false).let {
                    ListenerTutorialViewHolder(it)
                }
            }
        }
        // The adapter is filled in onCreate, which runs before the view is created, so the pages
        // exist by the time the pager is set up.
        tutorialAdapter = SingleTypeAdapter<ListenerTutorialModel>(typeFactory).apply {
            addItems(tutorialItems)
        }
    }

    override fun onDestroyView() {
        // Disposing first means a late AGORA_INITIALIZED event cannot mute audio again after the
        // unmute below.
        disposable?.dispose()
        // Unmutes only for role 2, the same role that observeAgoraReady mutes.
        if (userRole == 2) {
            SelroVioManager.setAgoraMuted(false)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreate, so userRole already holds the value from the arguments.
        observeAgoraReady()

    }

    // For listeners, mutes audio once Agora reports it is initialized
    private fun observeAgoraReady() {
        if (userRole == 2) {
            // Every event other than AGORA_INITIALIZED is filtered out, and each matching event
            // sets the mute again.
            disposable = EventBus.instance().observe().filter {
                it.type == EventType.AGORA_INITIALIZED
            }.subscribe {
                SelroVioManager.setAgoraMuted(true)
            }
        }
    }
}
