package app.bowl.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.prefs.Prefs
import com.vallevia.fishbowl.R.id as ViewIds
import app.base.BaseViewHolder
import app.util.ViewUtils
import com.vallevia.fishbowl.model.network.Card

/**
 * Card with a suggested question to ask anonymously.
 */
class SpifCardViewHolder(private val itemView: View) : BaseViewHolder<SuggestedCardsModel?, Card?>(itemView) {
    override fun bind(card: Card?) {
        super.bind(card)
        // The hand image shows until the ask button is pressed once, with a default of shown.
        val shouldShowHandImage = Prefs.getBoolean("show_post_anonymously_hand", true)
        itemView.findViewById<TextView>(ViewIds.spifPromptText).setText(card?.content?.data?.text)
        itemView.findViewById<ImageView>(ViewIds.vh_spif_hand_iv).setVisibility(if (shouldShowHandImage) View.VISIBLE else View.GONE)
    }

    override fun bindListeners() {
        val askSpifButton = itemView.findViewById<AppCompatButton>(ViewIds.vh_spif_ask_anonymously_btn)
        ViewUtils.setOnSingleClickListener(askSpifButton) {
            // The flag is cleared before the null checks, so the hand is hidden on later binds
            // even if this click does nothing.
            Prefs.putBoolean("show_post_anonymously_hand", false)
            val card = model
            val data = card?.content?.data
            if (data != null) {
                presenter?.let { model ->
                    val feedId = model?.feedId ?: ""
                    // Tags the data as coming from the feed suggestion before it is handed to the
                    // model. This changes the card's data object in place.
                    data.suggestedQuestionSource = "suggested_question_feed"
                    model.onSuggestedQuestionClick(feedId, data)
                }
            }
        }
    }

    override fun createPresenter(): SuggestedCardsModel {
        return SuggestedCardsModel()
    }

    override fun unbind() {
    }
}
