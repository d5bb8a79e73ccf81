/*
 * Checks the text a messages-list row shows for its last message when that message has no text. It
 * inflates the row's binding under the app theme, binds a thread through the holder, and compares
 * the last-message label.
 */
package app.rows

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import app.bowl.ui.UserThreadViewHolder
import app.databinding.UserThreadViewHolderBinding
import app.ui.holders.ItemCallback
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ThreadState
import com.vallevia.fishbowl.model.ThreadUser
import com.vallevia.fishbowl.model.UserThreadModel
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A thread whose last message is a shared post (no text) reads "You: " in the messages list, not "You: null". */
@RunWith(RobolectricTestRunner::class)
class NullInNamesTest {

    @Test
    fun threadEndingInASharedPostShowsNoNull() {
        // Wrapping the application context in R.style.AppTheme gives the inflated views a theme to
        // resolve their style attributes against.
        val inflater = LayoutInflater.from(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme))
        // The row is inflated with no parent, so bind runs on views outside any list.
        val binding = UserThreadViewHolderBinding.inflate(inflater, null, false)
        val thread = UserThreadModel(id = "t-1",
            users = RealmList(ThreadUser(userId = "u-ana", internalUserId = "u-ana")),
            threadState = ThreadState().apply { lastInternalUserId = "u-ben"; lastMessage = null })

        // The callback is an empty object, so bind must work with ItemCallback's defaults alone.
        UserThreadViewHolder(binding, object : ItemCallback<UserThreadModel> {}).bind(thread)

        assertEquals("You: ", binding.lastMessageTv.text.toString())
    }
}
