/*
 * Binds one holder twice, as a list reusing a row would, and checks that the second bind leaves no
 * trace of the first.
 */
package app.rows

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import app.bowl.ui.BowlListViewHolder
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A bowls-list row recycled from a greyed (expired) bowl shows the next bowl's name in the normal colour. */
@RunWith(RobolectricTestRunner::class)
class RecycledRowsTest {

    @Test
    fun recycledBowlRowDropsTheGreyOfAnExpiredBowl() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme))
        val holder = BowlListViewHolder(inflater.inflate(R.layout.view_holder_user_bowl, null, false), null)
        val name = holder.itemView.findViewById<TextView>(R.id.bowl_name_tv)
        // The colour is read before any bind, so it is whatever the layout itself sets.
        val normalColour = name.currentTextColor

        // subscriptionType 3 is the bowl this test treats as expired, whose name the row greys.
        holder.bind(BackendBowl().apply { id = "b-old"; this.name = "Old Bowl"; subscriptionType = 3 })
        // No subscriptionType is set here, so this bowl takes the model's default.
        holder.bind(BackendBowl().apply { id = "b-tech"; this.name = "Tech Talk" })

        assertEquals("Tech Talk", name.text.toString())
        // This fails if bind greys the name for the first bowl but does not restore the colour for
        // the next one.
        assertEquals(normalColour, name.currentTextColor)
    }
}
