/*
 * Inflates the consolidated-convo layout into a LiveEventViewHolder. Its click callback ignores
 * the item and position and always opens ConvoRoomsListActivity through the Navigator singleton.
 * One shared instance lives in the companion.
 */
package app.bowl.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.SerializableBase
import app.navigation.Navigator
import app.ui.holders.ItemCallback
import com.vallevia.fishbowl.ui.activities.ConvoRoomsListActivity
import app.databinding.ConsolidatedConvoBinding

class LiveEventHolderFactory : (ViewGroup) -> LiveEventViewHolder {
    companion object {
        val instance = LiveEventHolderFactory()
    }

    /**
     * A new anonymous callback is created for each holder, and it holds no state.
     */
    override fun invoke(parent: ViewGroup): LiveEventViewHolder {
        val binding =
            ConsolidatedConvoBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return LiveEventViewHolder(binding = binding, object : ItemCallback<SerializableBase> {
            override fun onItemAt(item: SerializableBase, position: Int) {
                Navigator.getInstance().startActivity(ConvoRoomsListActivity::class.java)
            }
        })
    }
}
