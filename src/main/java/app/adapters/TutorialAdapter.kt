/*
 * Shows a fixed set of tutorial pages in a RecyclerView, one page per TutorialPageType constant.
 * Each position is its own view type. onCreateViewHolder uses that type as an index into the enum
 * to choose a layout, and onBindViewHolder fills that page's images, title and description by
 * position.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.bowl.InflatedLayoutHolder
import com.vallevia.fishbowl.R.id.BACKGROUND_IMAGE
import com.vallevia.fishbowl.R.id.DESCRIPTION_TEXT
import com.vallevia.fishbowl.R.id.ICON_IMAGE
import com.vallevia.fishbowl.R.id.TITLE_TEXT
import app.util.fromHtml
import com.vallevia.fishbowl.R

class TutorialAdapter : RecyclerView.Adapter<TutorialAdapter.TutorialViewHolder>() {

    /**
     * The count follows the enum, so a new constant adds a page, but onBindViewHolder gives every
     * page after the first the second page's content.
     */
    override fun getItemCount(): Int = TutorialPageType.values().size

    /**
     * Using the position as the view type keeps holders from being shared between pages and lets
     * onCreateViewHolder index TutorialPageType.values() directly.
     */
    override fun getItemViewType(position: Int): Int = position

    enum class TutorialPageType(
        @LayoutRes
        val layoutId: Int
    ) {
        INDUSTRY_CONVERSATION(R.layout.view_holder_students_tutorial),
        GET_YOUR_QUESTION_ANSWERED(R.layout.view_holder_students_tutorial)
    }

    /**
     * The page's root view becomes the RecyclerView item view, and the holder keeps the page so
     * binding can look up its child views.
     */
    class TutorialViewHolder(
        val page: InflatedLayoutHolder
    ) : RecyclerView.ViewHolder(page.getView())

    override fun onBindViewHolder(holder: TutorialViewHolder, position: Int) {
        val container = holder.page.getView()
        /**
         * Position 0 gets the industry-conversation content; every other position takes the else
         * branch.
         */
        if (position == 0) {
            val pictureFirst = container.findViewById<ImageView>(BACKGROUND_IMAGE)
            pictureFirst.setBackgroundResource(R.drawable.bg_students_welcome_view_industry_conversation)
            val iconFirst = container.findViewById<ImageView>(ICON_IMAGE)
            iconFirst.setBackgroundResource(R.drawable.ic_view_industry_conversations)
            val title = container.findViewById<AppCompatTextView>(TITLE_TEXT)
            title.setText(R.string.view_industry_conversation)
            val description = container.findViewById<AppCompatTextView>(DESCRIPTION_TEXT)
            // The description string is passed through fromHtml before it is set, unlike the
            // title, which is set straight from its resource id.
            description.setText(
                container.context.getString(
                    R.string.your_now_have_access_to_view_what_professionals_across_industries_are_talking_about
                ).fromHtml()
            )
        } else {
            val pictureFirst = container.findViewById<ImageView>(BACKGROUND_IMAGE)
            pictureFirst.setBackgroundResource(R.drawable.bg_students_get_your_question_answered)
            val iconFirst = container.findViewById<ImageView>(ICON_IMAGE)
            iconFirst.setBackgroundResource(R.drawable.ic_get_your_question_answered)
            val title = container.findViewById<AppCompatTextView>(TITLE_TEXT)
            title.setText(R.string.get_your_question_answered)
            val description = container.findViewById<AppCompatTextView>(DESCRIPTION_TEXT)
            description.setText(
                container.context.getString(
                    R.string.ask_question_and_network_with_professionals_during_special_events
                ).fromHtml())
        }
    }

    /**
     * viewType equals the position, so values()[viewType] picks that page's layout; both constants
     * currently name the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return TutorialViewHolder(
            InflatedLayoutHolder(
                inflater,
                parent,
                TutorialPageType.values()[viewType].layoutId
            )
        )
    }
}
