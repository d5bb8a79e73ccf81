package suspension

import androidx.fragment.app.Fragment
import app.suspension.BannedFragment
import com.vallevia.fishbowl.model.LockState

/**
 * Picks the screen for a suspended account; BannedFragment tells the sub types apart.
 */
class SuspensionScreens {

    fun create(state: LockState?): Fragment = BannedFragment.newInstance(state)

    companion object {
        val instance = SuspensionScreens()
    }
}
