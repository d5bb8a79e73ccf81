/*
 * Shows the suspension screen as Compose content inside a fragment. newInstance puts an optional
 * LockState into the arguments, and the view model factory reads it back lazily from the same key
 * when the view model is first used.
 */
package app.suspension

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.vallevia.fishbowl.model.LockState
import components.Container as PollContainerView

class BannedFragment : Fragment() {

    private val viewModel by viewModels<BannedViewModel> {
        // The cast uses as?, so a missing argument or one of another type gives the factory null
        // instead of throwing.
        BannedViewModelFactory(arguments?.getSerializable("com.vallevia.fishbowl.ui.fragments.extra_lock_state") as? LockState)
    }

    companion object {
        fun newInstance(state: LockState?) = BannedFragment().apply {
            arguments = Bundle().apply {
                putSerializable("com.vallevia.fishbowl.ui.fragments.extra_lock_state", state)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PollContainerView {
                    BannedView(viewModel = viewModel)
                }
            }
        }
    }
}
