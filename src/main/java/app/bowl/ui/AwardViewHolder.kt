/*
 * Binds a year-in-review award card whose wording depends only on the award type given at
 * construction. The bound item is ignored, so every holder built with the same type shows
 * identical text.
 */
package app.bowl.ui

import app.databinding.ViewHolderYirTopContributerBinding
import app.list.SerializableBase
import app.ui.holders.BindingViewHolder
import app.util.ViewUtils
import com.vallevia.fishbowl.R

class AwardViewHolder(private val binding: ViewHolderYirTopContributerBinding,
                      private val awardType: String) : BindingViewHolder<SerializableBase, ViewHolderYirTopContributerBinding>(binding) {


    override fun bind(item: SerializableBase) {

        // Adjust UI depending on the type of award we're giving to user.
        ViewUtils.setVisible(binding.congratsTitle, awardType != "regular")

        // Any awardType other than "regular" takes the else branch. An unknown type therefore gets
        // the long thank-you text and also the visible title set above.
        binding.congratsDescription.text = when(awardType){
            "regular" -> binding.root.context.getString(R.string.thank_you_for_showing_up_and_being_a_part_of_our_community)
            else -> binding.root.context.getString(R.string.we_can_t_thank_you_enough_the_advice_unfiltered_answers_poignant_questions_you_made_the_community_feel_seen_heard_and_more_enlightened_here_s_a_little_social_proof_of_your_contributions)
        }

    }
}
