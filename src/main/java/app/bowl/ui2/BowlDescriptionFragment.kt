/*
 * Hosts the bowl description screen in Compose and passes its save and close events on to
 * callbacks the host sets. The host calls setBowl, setOnSaved and setOnBack on the instance.
 * onCreateView then builds a ComposeView whose content reads viewModel, which creates
 * BowlDescriptionViewModel with the current bowl and this fragment as its listener. That view
 * model calls back onSaved and onClose, which run the stored callbacks.
 */
package app.bowl.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.bowl.description.BowlDescriptionListener
import app.bowl.description.BowlDescriptionView
import app.bowl.description.BowlDescriptionViewModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import components.Container as PollContainerView

/**
 * The description step of bowl creation: hosts BowlDescriptionView for the new bowl and hands its
 * save and close on to the activity.
 */
class BowlDescriptionFragment : Fragment(), BowlDescriptionListener {
    /**
     * Kept only in this instance, not in arguments or saved state, and read once, when the view
     * model is first created, so it has to be set before the view is built.
     */
    private var bowl: BackendBowl? = null
    private var onSaved: () -> Unit = {}
    private var onBack: () -> Unit = {}

    private val viewModel by viewModels<BowlDescriptionViewModel> {
        viewModelFactory { initializer { BowlDescriptionViewModel(bowl, this@BowlDescriptionFragment) } }
    }

    fun setBowl(bowl: BackendBowl?) {
        this.bowl = bowl
    }

    fun setOnSaved(onSaved: () -> Unit) {
        this.onSaved = onSaved
    }

    fun setOnBack(onBack: () -> Unit) {
        this.onBack = onBack
    }

    override fun onSaved() = onSaved.invoke()

    override fun onClose() = onBack.invoke()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PollContainerView {
                    BowlDescriptionView(viewModel)
                }
            }
        }
    }
}
