/*
 * Shows a row of bowl actions (explore, create, invite) for a backend bowl. onBeforeBind wires
 * each button to a BowlActionListener callback. bind runs the base binding first, then sets button
 * visibility from hideExplore, the current user and isViewOnly. Every lookup is null-safe, so a
 * layout missing any of these buttons is tolerated.
 */
package app.bowl.ui

import android.view.View
import android.widget.LinearLayout
import app.adapters.BowlsAdapter
import com.vallevia.fishbowl.R.id as ViewIds
import app.util.ViewUtils
import app.util.getCurrentUser
import app.util.isViewOnly
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class ExploreBowlViewHolder2(
    private val view: View,
    private val listener: BowlsAdapter.BowlActionListener?,
    private val hideExplore: Boolean = false
) : BackendBowlViewHolder(view) {

    fun getView(): View = view

    /**
     * Explore calls onRetry and invite calls onRefresh. The returned value is Unit, or null when
     * the invite view is absent.
     */
    override fun onBeforeBind(): Unit? {
        view.findViewById<LinearLayout>(ViewIds.explore_bowl_ll)?.setOnClickListener {
            listener?.onRetry()
        }
        view.findViewById<LinearLayout>(ViewIds.create_bowl_ll)?.let {
            it.setOnClickListener {
                listener?.onCreateBowl()
            }
        }
        return view.findViewById<LinearLayout>(ViewIds.invite_bowl_ll)?.setOnClickListener {
            listener?.onRefresh()
        }
    }

    override fun bind(backendBowl: BackendBowl) {
        super.bind(backendBowl)
        view.findViewById<LinearLayout>(ViewIds.explore_bowl_ll)?.let {
            ViewUtils.setVisible(it, !hideExplore)
        }

        // With no current user this is false, which hides both create and invite. Only an explicit
        // isStudent == false shows them.
        val isCreateButtonVisible = getCurrentUser()?.isStudent == false
        val isExploreButtonVisible = !isViewOnly

        view.findViewById<LinearLayout>(ViewIds.create_bowl_ll)?.let {
            // Create needs both a non-student user and no view-only mode. Invite below ignores
            // isViewOnly.
            ViewUtils.setVisible(it, isCreateButtonVisible && isExploreButtonVisible)
        }


        // Show the invite button only for signed-in non-student users
        view.findViewById<LinearLayout>(ViewIds.invite_bowl_ll)?.let {
            ViewUtils.setVisible(it, isCreateButtonVisible)
        }
    }
}
