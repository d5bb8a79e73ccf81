/*
 * Puts one organisation with two positions into a RecyclerView, lays it out, forces a rebind, and
 * counts the position rows in the first item. The list has no window, so the test measures and
 * lays it out by hand.
 */
package app.rows

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.adapters.UserExperienceAdapter
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.UserOrganization
import com.vallevia.fishbowl.model.UserPositions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A profile's experience row bound again (the list refreshed or scrolled) shows each position once. */
@RunWith(RobolectricTestRunner::class)
class RowsDoublingOnRebindTest {

    @Test
    fun reboundExperienceRowListsItsPositionsOnce() {
        val list = RecyclerView(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme))
        val adapter = UserExperienceAdapter()
        adapter.experiences.add(UserOrganization(companyName = "Acme Corp",
            positions = arrayListOf(UserPositions(title = "Engineer"), UserPositions(title = "Lead"))))
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        // Both passes use the same exact 1080x1920 size, so the layout never depends on a parent
        // the list does not have.
        fun layOut() {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
        }
        layOut()
        // This marks every item for rebinding, so the next layout binds the same adapter item a
        // second time.
        adapter.notifyDataSetChanged()
        layOut()

        // Child 0 is the only row, the organisation added above.
        val positions = list.getChildAt(0).findViewById<LinearLayout>(R.id.positions_ll)
        // Two views means one per position. Four would mean the second bind added rows without
        // removing the first ones.
        assertEquals(2, positions.childCount)
    }
}
