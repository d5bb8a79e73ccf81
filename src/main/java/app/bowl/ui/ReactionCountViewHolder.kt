/*
 * Shows one reaction type's large icon, a people count, and a two-colour caption: a purple phrase
 * followed by the reaction's name. The constructor's counter only chooses a base text size. The
 * caption is drawn 6sp smaller than the count.
 */
package app.bowl.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import app.databinding.YirReactionsBinding
import app.ui.holders.BindingViewHolder
import app.util.getColorWithContext
import app.util.loadImage
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ReactionDataModel
import java.util.Locale

class ReactionCountViewHolder(private val binding: YirReactionsBinding, private val counter: Int
) : BindingViewHolder<ReactionDataModel, YirReactionsBinding>(binding) {
    override fun bind(reaction: ReactionDataModel) {

        val reactionImageIv = binding.vhReactionImageIv
        reactionImageIv.loadImage(reaction.type.largeDrawableId)

        val textSize = when {
            // The elvis binds tighter than ==, so this reads (counter ?: 0) == 0. A counter of 0
            // gives 16sp for the count and 10sp for the caption. 61 or more gives 20sp and 14sp.
            // Anything else, including negatives, gives 18sp and 12sp.
            counter?: 0 == 0 -> {
                16f
            }
            counter >= 61 -> {
                20f
            }
            else -> {
                18f
            }
        }
        val yirRCountOfPeopleTv = binding.vhYirRCountOfPeopleTv
        //Count tv
        yirRCountOfPeopleTv.text = yirRCountOfPeopleTv.context.getString(R.string.count_of_people, reaction.counter).uppercase(Locale.getDefault())
        yirRCountOfPeopleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)

        //Reaction name tv
        val yirReactionNameTv = binding.vhYirReactionNameTv
        // The trailing space separates this phrase from the reaction name appended below.
        val largerText: String = yirReactionNameTv.context.getString(R.string.found_your_contributions).plus(" ")
        val spannableLargerString = SpannableString(largerText)
        val colorOfLightPurple: Int = getColorWithContext(
            R.color.purple13,
            yirReactionNameTv.getContext()
        )
        // The span covers the whole phrase, so the purple colour does not extend to text appended
        // later.
        spannableLargerString.setSpan(
            ForegroundColorSpan(colorOfLightPurple), 0, spannableLargerString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        yirReactionNameTv.setText(spannableLargerString)

        //reaction name
        val smallText: String = reaction.type.name.lowercase(Locale.getDefault())
        val spannableReactionName = SpannableString(smallText)
        val reactionColor = reaction.type.color
        val applicableReactionColor: Int = getColorWithContext(reactionColor, yirReactionNameTv.getContext())
        spannableReactionName.setSpan(
            ForegroundColorSpan(applicableReactionColor), 0,
            spannableReactionName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // append keeps the purple phrase set above and adds the coloured name after it.
        yirReactionNameTv.append(spannableReactionName)
        yirReactionNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 6)
    }
}
