package app.bowl.ui

import android.view.View
import app.prinovo.PollTracker
import app.navigation.Navigator
import com.vallevia.fishbowl.R.id as ViewIds
import app.base.BaseViewHolder
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.Card
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.activities.BowlPostsActivity
import com.vallevia.fishbowl.ui.customviews.PollView
import java.util.Locale

/**
 * Holds no selection and keeps no per-bind state, so unbind and recycle have nothing to release.
 */
class PollCardViewHolder  constructor(private val view: View) : BaseViewHolder<PollTracker, ViewHolderModel>(view) {

    override fun unbind() {
    }

    override fun bindListeners() {
    }

    override fun createPresenter(): PollTracker? = null


    fun bindCard(model: Card): View {
        super.bind(model)
        val pollView = view.findViewById<PollView>(ViewIds.item_poll_content)
        pollView.setCard(model)
        // Bowl screen when shown inside BowlPostsActivity, feed otherwise
        val currentScreen = when (Navigator.getInstance().context.javaClass) {
            BowlPostsActivity::class.java -> AnalyticsProperty.BOWL
            else -> AnalyticsProperty.FEED
        }
        // Fixed English locale keeps the tracked name identical on devices with other default
        // locales.
        pollView.setScreen(currentScreen.name.lowercase(Locale.ENGLISH))
        return view
    }


}
