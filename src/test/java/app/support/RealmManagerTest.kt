/*
 * Checks what RealmManager's store keeps across starts. Each test writes one
 * BowlCurrentUserInformationRealm through keep, calls init again as the next start would, and
 * reads back through found.
 */
package app.support

import android.content.Context
import app.prefs.Prefs
import com.vallevia.fishbowl.dataLayer.realm.BowlCurrentUserInformationRealm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RealmManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Prefs is initialised before RealmManager in each setUp.
        Prefs.init(context)
        RealmManager.init(context)
    }

    private fun keep(bowlId: String, position: Int) {
        // Realm accepts writes only between beginTransaction and commitTransaction.
        RealmManager.realm.apply {
            beginTransaction()
            insertOrUpdate(BowlCurrentUserInformationRealm().also {
                it.bowlId = bowlId
                it.position = position
            })
            commitTransaction()
        }
    }

    /**
     * Each call runs a new query over every stored object of this type.
     */
    private fun found() = RealmManager.realm.where(BowlCurrentUserInformationRealm::class.java).findAll()

    @Test
    fun aKeptModelIsFoundAgainAfterTheNextStart() {
        keep("bowl-1", 3)

        // init runs a second time without close2, which stands for a plain restart.
        RealmManager.init(context)

        // Comparing with a one-item list also fails if the object was stored twice.
        assertEquals(listOf("bowl-1"), found().map { it.bowlId })
        assertEquals(3, found()[0].position)
    }

    @Test
    fun closingDeletesWhatWasKept() {
        keep("bowl-1", 3)

        // close2 comes before init, the opposite of the restart above.
        RealmManager.close2()
        RealmManager.init(context)

        assertTrue(found().isEmpty())
    }
}
