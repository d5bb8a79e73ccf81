package app.jobs

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import app.api.ApiProvider
import app.onboarding.AuthorizationHolder
import app.profile.UserProfile
import app.support.RoomRecordingPlayer
import app.support.SelroVioManager
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.SelroVioActivity
import com.vallevia.fishbowl.ui.activities.SettingsActivity
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity
import session.UserSessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The texts on screen (issue 25): the settings screen's and a live room's controls, as laid out, each show their words. */
@RunWith(RobolectricTestRunner::class)
class ScreenTextsTest {

    @Before
    fun signedOut() {
        JobBackend.server
        UserSessionManager.getInstance().clearSession()
        ApiProvider.reset()
        AuthorizationHolder.instance.authorizationData = UserProfile()
    }

    @After
    fun leaveTheRoom() {
        SelroVioManager.leaveRoom(null)
        RoomRecordingPlayer.release()
    }

    /** The ids of the text controls (labels, buttons, switches) that are on screen in the topmost window with no text. */
    private fun Phone.blankControls(): List<String> {
        fun all(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { all(g.getChildAt(it)) } } ?: emptySequence())
        fun blank(v: View) = v !is TextView || v.text.isNullOrBlank() && v.contentDescription.isNullOrBlank()
        // A label that shows its state by its art alone (a participant's raised hand, mute) is an icon, not a control.
        fun icon(v: View) = !v.isClickable && (v.background != null || (v as TextView).compoundDrawablesRelative.any { it != null })
        // A switch or check box reads by the label of its row.
        fun labelled(v: View) = v is CompoundButton && (v.parent as? ViewGroup)?.let { row -> all(row).any { it !== v && it.isShown && it.width > 0 && it.height > 0 && !blank(it) } } == true
        return all(windows().first()).filter { it is TextView && onScreen(it) && blank(it) && !icon(it) && !labelled(it) }
            .map { v -> runCatching { app.resources.getResourceEntryName(v.id) }.getOrDefault(v.javaClass.simpleName) }.toList()
    }

    @Test
    fun theSettingsScreenAndALiveRoomShowTheirControlsWords() {
        val phone = Phone().signIn("ben@acme.example").launch()
        phone.tap(R.string.done).on<MainScreenActivity>()
        phone.tapId(R.id.profile_setting_iv).on<SettingsActivity>()
        phone.sees(R.string.account_settings).sees(R.string.privacy).sees(R.string.push_notifications)
        assertEquals(emptyList<String>(), phone.blankControls())

        phone.launch(Uri.parse("fishbowl://room-list")).sees("By continuing you agree", 20).tap(R.string.OK)
        phone.tap("Ask me anything: code reviews").on<SelroVioActivity>()
        phone.sees(R.string.leave).sees(R.string.raise_hand)
        assertEquals(emptyList<String>(), phone.blankControls())
    }
}
