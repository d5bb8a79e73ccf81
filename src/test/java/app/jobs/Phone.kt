package app.jobs

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.OnBoardingActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import app.support.DomainUtil
import app.onboarding.AuthorizationHolder
import app.support.AuthFlowGuard
import session.UserSessionManager

/**
 * A user's hands on the phone, for the job tests: the app starts from the manifest's launcher (or a link), each
 * activity the app starts is opened as Android would open it (results handed back, finished screens closed), and the
 * test taps and types into what is on screen as laid out, in any window (activities, dialogs, sheets, popups), in views
 * and Compose alike. Waits let the app's clock run and the backend stand-in answer, capped in real time.
 */
class Phone {
    val app: Application = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val forResult = HashMap<Intent, Activity>()
    private val stopped = HashSet<ActivityController<out Activity>>()
    private val services = HashMap<String, ServiceController<out Service>>()
    /** Intents the app sent outside itself (browser, mail, share sheet, store...). */
    val outside = ArrayList<Intent>()
    private val outsideCallers = HashMap<Intent, Activity>()
    private val answeredRequests = HashSet<Any>()

    /** The screen on top. */
    val top: Activity get() = settle().let { stack.last().get() }

    init {
        JobBackend.server
        // The phone plays the app's sounds (Robolectric's media player knows no media by itself).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // The phone has Google Play services, and the app runs in the process Android names after its package
        // (Robolectric leaves the name unset; WorkManager runs work in that process only).
        PlayServices.install()
        app.applicationInfo.processName = app.packageName
        // A link opened by a signed-in user shows a dialog on the screen then in front 2 s (5 s from the background)
        // later, in real time: an earlier test's link lets it come on that test's screens, not on this phone's.
        val pending = linkOpenedAt + 6000 - System.currentTimeMillis()
        if (pending > 0) Thread.sleep(pending)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).clearNextStartedActivities()
        // A test is a new run of the app (Robolectric gives it a new application): the screens an earlier test's phones left
        // open close, as the process's end would close them, so their presenters let go of the app's static event bus
        // (with no results handed back: the new application knows none of the earlier one's requests).
        val earlier = phones.filter { it.app !== app }
        earlier.forEach { it.forResult.clear(); it.closeScreens(earlierRun = true) }
        // Nor do the timers and requests the earlier run's Rx threads still held (a poll sent with no session would sign
        // this run's user out).
        if (lastRun !== app) { lastRun = app; io.reactivex.schedulers.Schedulers.shutdown(); io.reactivex.schedulers.Schedulers.start() }
        phones.removeAll(earlier)
        phones += this
    }

    /** Taps the app's icon (or opens [link] with it) and follows the screens it opens. */
    fun launch(link: Uri? = null): Phone {
        val intent = if (link == null) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        else Intent(Intent.ACTION_VIEW, link).also { linkOpenedAt = System.currentTimeMillis() }
        val info = app.packageManager.queryIntentActivities(intent.setPackage(app.packageName), 0).first().activityInfo
        open(intent.setClassName(app, info.name), null)
        settle()
        return this
    }

    /**
     * The app's process ends and Android starts a new one (the user stays signed in, as the app keeps its session on
     * disk): the screens close, AppCompat's night mode is back at what a new process has (following the system), and
     * the application's start runs again on Robolectric's application, as a new process runs it on its new one.
     */
    fun newProcess(): Phone = also {
        closeScreens()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        app.onCreate()
    }

    /**
     * Signs in as the user with [email] through the app's own sign-in: the launcher, "I'm an existing user", e-mail,
     * then the code the backend stand-in mailed. Ends on the screen the app goes to after sign-in (if it stays open), or
     * on the sign-in screen once the code is typed when [leavesSignIn] is false (the app may ask more there).
     */
    fun signIn(email: String, leavesSignIn: Boolean = true): Phone {
        val before = JobBackend.server.lastCodeFor(email)
        launch()
        on(OnBoardingActivity::class.java)
        tap(R.string.i_m_an_existing_user)
        tap(R.string.sign_in_with_email)
        typeInField(0, email)
        tap(R.string.continue_string)
        // An address at a domain the app doesn't know as common only warns at the first tap; the second goes on.
        val warning = app.getString(R.string.domain_is_an_unusual_email_domain, DomainUtil.extractDomain(email))
        var warned = false
        val code = waitFor("a code mailed to $email") {
            JobBackend.server.lastCodeFor(email).takeIf { it != before }
                ?: null.also {
                    if (!warned && shows(warning)) { warned = true; tapAction(app.getString(R.string.continue_string))!!() }
                    // The page laid out again and its field came back empty: the user types the address again.
                    else if (shows(app.getString(R.string.enter_account_email)) && !shows(email)) { typeInField(0, email); tap(R.string.continue_string) }
                }
        }
        sees(R.string.enter_email_verification_code)
        typeInField(0, code)
        if (!leavesSignIn) return this
        // The app may also close its last screen after sign-in; the user then opens it again (launch).
        waitFor("the screen after sign-in", 30_000) { stack.lastOrNull()?.get()?.takeIf { it !is OnBoardingActivity } ?: Unit.takeIf { stack.isEmpty() } }
        return this
    }

    /**
     * Hands the phone to someone else: the app's screens closed while the user is still signed in, what the app sent
     * meanwhile answered (a second of real time), then nobody signed in and no sign-in left half-way (the app keeps
     * both for as long as its process lives, and it has no sign-out of its own). Signed out first, a screen's last
     * request went without the session, and its refusal signed out the next user; a late answer stored the user again.
     */
    fun signOut(): Phone = also {
        val mine = phones.filter { it.app === app }
        mine.forEach { it.closeScreens() }
        rest()
        mine.forEach { it.closeScreens() } // and what they opened
        UserSessionManager.getInstance().clearSession()
        AuthorizationHolder.instance.reset()
        // A sign-in whose answer was still queued when the screens closed leaves the app's guard on, and the next
        // typed code would not be sent (the guard is cleared only by that answer).
        AuthFlowGuard.setLoginInProgress(false)
        AuthFlowGuard.setSignUpInProgress(false)
    }

    /** The user looks at the screen for a second of real time (longer on a slow machine): what the app asked for meanwhile is answered. */
    fun rest(): Phone = also {
        val end = System.currentTimeMillis() + 1000L * SLOW_MACHINE
        waitFor("the app's answers", 2_000) { Unit.takeIf { System.currentTimeMillis() > end } }
    }

    private fun closeScreens(earlierRun: Boolean = false) {
        stopped.clear()
        // An earlier run's window may still hold a frame it asked for on the looper that Robolectric has since reset:
        // removing that window then throws, after the screen's onDestroy has run, which is all the closing is for.
        while (stack.isNotEmpty()) stack.removeAt(stack.size - 1).let { if (earlierRun) runCatching { close(it) } else close(it) }
    }

    /** The screen on top once it is a [type], waiting for the app to get there. */
    fun <A : Activity> on(type: Class<A>, seconds: Long = 20): A =
        type.cast(waitFor("${type.simpleName} on top (now ${stack.lastOrNull()?.get()?.javaClass?.simpleName})", seconds * 1000) {
            settle(); stack.lastOrNull()?.get()?.takeIf { type.isInstance(it) && !it.isFinishing }
        })

    inline fun <reified A : Activity> on(seconds: Long = 20): A = on(A::class.java, seconds)

    /** Lets the app run for [millis] of its clock, task by task, opening what it starts as it goes. */
    fun idle(millis: Long = 100) {
        val end = SystemClock.uptimeMillis() + millis
        while (true) {
            settle()
            val next = shadowOf(Looper.getMainLooper()).nextScheduledTaskTime.toMillis()
            if (next == 0L || next > end) break
            ShadowSystemClock.advanceBy(Duration.ofMillis(maxOf(0L, next - SystemClock.uptimeMillis())))
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(maxOf(0L, end - SystemClock.uptimeMillis())))
        settle()
    }

    /**
     * Lets the app run, opening what it starts before the work it queued meanwhile, as a phone does (a started screen is
     * up before the replies it waits for arrive); closes what it finished, hands results back; runs and stops the app's
     * services; then the screen's views move their scrolls along, as each frame drawn on a phone does.
     */
    private fun settle(): Phone {
        val looper = shadowOf(Looper.getMainLooper())
        // An endless animation's frames each move the app's clock on a little and ask for the next one: the looper is
        // never idle then, so a settle ends once a tenth of a second of the app's time has gone by.
        val start = SystemClock.uptimeMillis()
        var changed = true
        while (changed) {
            changed = false
            while (true) {
                if (openStarted()) changed = true
                // Robolectric marks no window visible, so none draws, and Compose lays out what changed as it draws:
                // its screens are laid out here, as a phone's next frame would.
                if (looper.isIdle || SystemClock.uptimeMillis() - start > 100) {
                    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
                    composeRoots().forEach { it.measureAndLayoutForTest() }
                    if (looper.isIdle || SystemClock.uptimeMillis() - start > 100) break
                }
                looper.runOneTask()
            }
            while (stack.isNotEmpty() && stack.last().get().isFinishing) {
                close(stack.removeAt(stack.size - 1))
                changed = true
            }
        }
        // (Not by drawing: without native graphics, Compose's vector art fails to make its bitmap as it draws.)
        windows().forEach { w -> views(w).filter { it.isShown }.forEach { it.computeScroll() } }
        return this
    }

    /** Opens the screens and runs the services the app started since last asked; true if there were any. */
    private fun openStarted(): Boolean {
        var any = false
        for (intent in generateSequence { shadowOf(app).nextStartedService }.toList()) {
            val name = intent.component?.className?.takeIf { it.startsWith("com.vallevia") } ?: continue
            services.getOrPut(name) { Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).create() }
                .withIntent(intent).startCommand(0, services.size)
            any = true
        }
        generateSequence { shadowOf(app).nextStoppedService }.forEach { services.remove(it.component?.className)?.destroy() }
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()
        val forResults = generateSequence { shadowOf(app).nextStartedActivityForResult }.map { it.intent }.toList()
        for (intent in started) {
            val caller = stack.lastOrNull()?.get()
            if (open(intent, caller?.takeIf { forResults.any { r -> r === intent || r.filterEquals(intent) } })) any = true
        }
        return any
    }

    private fun open(intent: Intent, caller: Activity?): Boolean {
        val target = intent.component?.takeIf { it.packageName == app.packageName || it.className.startsWith("com.vallevia") }
            ?: app.packageManager.resolveActivity(Intent(intent).setPackage(app.packageName), 0)?.activityInfo
                ?.let { android.content.ComponentName(app, it.name) }
        if (target == null) { outside += intent; caller?.let { outsideCallers[intent] = it }; return false }
        val type = Class.forName(target.className).asSubclass(Activity::class.java)
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) while (stack.isNotEmpty()) close(stack.removeAt(stack.size - 1))
        // A singleTask screen already open takes the intent itself, as Android brings its task to the front.
        val singleTask = app.packageManager.getActivityInfo(target, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
        if ((intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 || singleTask) && stack.any { type.isInstance(it.get()) }) {
            while (!type.isInstance(stack.last().get())) close(stack.removeAt(stack.size - 1))
            stack.last().newIntent(intent)
            return true
        }
        stack.lastOrNull()?.takeIf { !it.get().isFinishing && stopped.add(it) }?.pause()?.stop()
        val controller = Robolectric.buildActivity(type, intent.setComponent(target))
        stack += controller
        if (caller != null) forResult[controller.intent] = caller
        controller.setup()
        return true
    }

    private fun close(controller: ActivityController<out Activity>) {
        val screen = controller.get()
        if (!screen.isDestroyed) controller.pause().stop().destroy()
        forResult.remove(controller.intent)?.let { caller ->
            shadowOf(caller).receiveResult(controller.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        }
        stack.lastOrNull()?.takeIf { stopped.remove(it) && !it.get().isFinishing }?.restart()?.resume()
    }

    // ---------------------------------------------------------------- what is on screen

    /** The shown windows, topmost first. */
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        // The screens under the top one are stopped: their windows, with their popups and dialogs, are not on screen.
        val below = stack.dropLast(1).mapNotNull { it.get().window?.decorView?.applicationWindowToken }.toSet()
        // Windows of a screen this phone did not open (one an earlier test left, with its dialogs) are not on it.
        val mine = stack.map { it.get() }.toSet()
        fun screenOf(v: View) = generateSequence(v.context) { (it as? android.content.ContextWrapper)?.baseContext }.firstOrNull { it is Activity }
        return views.filter { it.isShown && it.width > 0 && it.applicationWindowToken !in below && (screenOf(it)?.let { a -> a in mine } ?: true) }.reversed()
    }

    private fun composeRoots() = windows().flatMap { w -> views(w).filterIsInstance<ViewRootForTest>() }

    private fun views(view: View): Sequence<View> = sequenceOf(view) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** A view is on screen: shown, laid out with a size, and some of it inside its window. */
    fun onScreen(view: View) = view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(Rect())

    private fun nodes(root: ViewRootForTest): Sequence<SemanticsNode> =
        generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten()

    private fun textOf(node: SemanticsNode) = (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).joinToString(" ")

    private fun textOf(view: View) = listOfNotNull((view as? TextView)?.text?.toString(), view.contentDescription?.toString())
        .joinToString(" ")

    /** Every text the topmost window shows (views and Compose), in layout order. */
    fun texts(): List<String> = settle().windows().firstOrNull()?.let { texts(it) }.orEmpty()

    private fun texts(window: View): List<String> = views(window).filter { onScreen(it) }.flatMap { v ->
        if (v is ViewRootForTest) nodes(v).map { textOf(it) } else sequenceOf(if (v is TextView) textOf(v) else "")
    }.filter { it.isNotBlank() }.toList()

    /** Waits until the topmost window shows [text] (a part of a text counts), scrolling to it if it is further down. */
    fun sees(text: String, seconds: Long = 15): Phone = also {
        waitFor<Boolean>("\"$text\" on screen (shows ${texts().take(30)})", seconds * 1000) {
            (texts().any { it.contains(text) } || scrolledTo { it is TextView && textOf(it).contains(text) } != null).takeIf { it }
        }
    }

    fun sees(text: Int, seconds: Long = 15) = sees(app.getString(text), seconds)

    fun shows(text: String) = texts().any { it.contains(text) }

    /** The view with [id] on screen in the topmost window that has one. */
    fun <V : View> view(id: Int, seconds: Long = 15): V = waitFor("view ${name(id)} on screen", seconds * 1000) {
        settle().windows().firstNotNullOfOrNull { w -> views(w).firstOrNull { it.id == id && onScreen(it) } }
            ?: scrolledTo { it.id == id }
    }.let { @Suppress("UNCHECKED_CAST") (it as V) }

    /**
     * Scrolls the first shown view that [wanted] picks (topmost window first) into sight, as a finger would: the first
     * that its scrolling parents bring on screen (one on a page of a pager not shown stays off); null if none comes.
     */
    private fun scrolledTo(windows: List<View> = windows(), wanted: (View) -> Boolean): View? =
        windows.asSequence().flatMap { views(it) }.filter { it.isShown && it.width > 0 && it.height > 0 && wanted(it) }.firstOrNull {
            it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true)
            settle()
            onScreen(it)
        }

    private fun name(id: Int) = runCatching { app.resources.getResourceEntryName(id) }.getOrDefault(id.toString())

    // ---------------------------------------------------------------- hands

    /** Taps the control that shows [text] (its own text or content description), in the topmost window that shows it. */
    fun tap(text: String, seconds: Long = 15): Phone = also {
        val action = waitFor("a control showing \"$text\" (shows ${texts().take(30)})", seconds * 1000) {
            settle(); tapAction(text) ?: scrolledTo { it !is ViewGroup && textOf(it).contains(text) }?.let { tapAction(text) }
        }
        action()
        idle()
    }

    fun tap(text: Int, seconds: Long = 15) = tap(app.getString(text), seconds)

    /**
     * Taps the [nth] (0 the first, -1 the last, in layout order) of the controls showing exactly [text] in the topmost
     * window that shows enough of them: where alike controls show one text (a filter's chip over list rows that show it).
     */
    fun tapNth(text: String, nth: Int, seconds: Long = 15): Phone = also {
        val controls = waitFor("${maxOf(nth, -nth - 1) + 1} controls showing \"$text\" (shows ${texts().take(30)})", seconds * 1000) {
            settle().windows().map { w ->
                views(w).filter { onScreen(it) }.flatMap { v ->
                    if (v is ViewRootForTest) nodes(v).filter { textOf(it) == text }.mapNotNull { clickNode(it) }
                        .map { n -> { n.config[SemanticsActions.OnClick].action!!.invoke(); Unit } }
                    else sequenceOf(v).filter { (it !is ViewGroup || it.contentDescription != null) && textOf(it) == text }.map { { click(it) } }
                }.toList()
            }.firstOrNull { it.size > maxOf(nth, -nth - 1) }
        }
        controls[if (nth < 0) controls.size + nth else nth]()
        idle()
    }

    /** Taps the control showing [text] in the row (or card) of the view showing [row], as in a list of alike rows. */
    fun tap(text: String, row: String, seconds: Long = 15): Phone = also {
        val control = waitFor("a control showing \"$text\" beside \"$row\"", seconds * 1000) {
            settle().windows().firstNotNullOfOrNull { w -> views(w).firstOrNull { onScreen(it) && textOf(it).contains(row) } }
                ?.let { generateSequence(it) { v -> v.parent as? View }.firstNotNullOfOrNull { v -> views(v).firstOrNull { c -> c.isShown && textOf(c) == text && tappable(c) } } }
        }
        control.requestRectangleOnScreen(Rect(0, 0, control.width, control.height), true)
        idle()
        click(control)
        idle()
    }

    /** Taps the control showing [text] that comes after the view showing [heading], as in a list's section under its heading. */
    fun tapUnder(heading: String, text: String, seconds: Long = 15): Phone = also {
        scrollTo(heading)
        val control = waitFor("a control showing \"$text\" under \"$heading\"", seconds * 1000) {
            settle().windows().firstNotNullOfOrNull { w -> views(w).dropWhile { !(onScreen(it) && textOf(it).contains(heading)) }.firstOrNull { it.isShown && it.width > 0 && textOf(it) == text && tappable(it) } }
        }
        control.requestRectangleOnScreen(Rect(0, 0, control.width, control.height), true)
        idle()
        click(control)
        idle()
    }

    /** Taps the nearest button that shows no text (an empty or icon button) below what shows [text] on a Compose screen. */
    fun tapButtonBelow(text: String, seconds: Long = 15): Phone = also {
        val button = waitFor("a button below \"$text\"", seconds * 1000) {
            composeRoots().firstNotNullOfOrNull { root ->
                val all = nodes(root).toList()
                all.firstOrNull { textOf(it).contains(text) }?.let { shown ->
                    all.filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && SemanticsActions.OnClick in it.config
                        && textOf(it).isEmpty() && it.boundsInRoot.top > shown.boundsInRoot.center.y }.minByOrNull { it.boundsInRoot.top }
                }
            }
        }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Swipes the lists and scrolling views of the topmost window until the view showing [text] is on screen. */
    fun scrollTo(text: String, seconds: Long = 15): Phone = also {
        var direction = 1
        val view = waitFor("\"$text\" to scroll to", seconds * 1000) {
            val window = settle().windows().first()
            val composed = views(window).filter { it is ViewRootForTest && onScreen(it) }.associateWith { nodes(it as ViewRootForTest).toList() }
            scrolledTo(listOf(window)) { textOf(it).contains(text) }
                ?: composed.entries.firstOrNull { (root, nodes) -> nodes.any { textOf(it).contains(text) && it.boundsInRoot.top < root.height && it.boundsInRoot.bottom > 0 } }?.key
                ?: null.also {
                val scrolling = views(window).filter { it is ViewGroup && it !is ViewRootForTest && onScreen(it) && it.canScrollVertically(direction) }.toList()
                // A Compose list scrolls by its semantics, as a finger's drag would, while its range goes on that way.
                val lists = composed.values.flatten().filter { n -> n.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
                    ?.let { if (direction > 0) it.value() < it.maxValue() else it.value() > 0f } == true && SemanticsActions.ScrollBy in n.config }
                if (scrolling.isEmpty() && lists.isEmpty()) direction = -direction
                scrolling.forEach { it.scrollBy(0, direction * it.height / 2) }
                lists.forEach { it.config[SemanticsActions.ScrollBy].action!!(0f, direction * it.size.height / 2f) }
            }
        }
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        idle()
    }

    fun scrollTo(text: Int, seconds: Long = 15) = scrollTo(app.getString(text), seconds)

    /** Presses and holds on what shows [text]: the nearest view holding it that takes a long press (a row's menu). */
    fun longPress(text: String, seconds: Long = 15): Phone = also {
        val view = waitFor("a view showing \"$text\" (shows ${texts().take(30)})", seconds * 1000) {
            settle().windows().firstNotNullOfOrNull { w -> views(w).firstOrNull { onScreen(it) && textOf(it).contains(text) } }
        }
        check(generateSequence(view) { it.parent as? View }.any { it.isLongClickable && it.performLongClick() }) { "nothing takes a long press around \"$text\"" }
        idle()
    }

    /**
     * Drags the row showing [text] sideways, [across] of its window's width (negative: to the left), as a finger does; the
     * window draws each frame meanwhile, as a phone's does (what a list draws beside a dragged row shows then).
     */
    fun swipe(text: String, across: Float = -0.8f): Phone = also {
        val (window, row) = waitFor("a view showing \"$text\"") {
            settle().windows().firstNotNullOfOrNull { w -> views(w).firstOrNull { onScreen(it) && textOf(it).contains(text) }?.let { w to it } }
        }
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val x = window.width * (if (across < 0) 0.9f else 0.1f)
        val y = at[1] + row.height / 2f
        val down = SystemClock.uptimeMillis()
        for (step in 0..11) {
            val action = when (step) { 0 -> android.view.MotionEvent.ACTION_DOWN; 11 -> android.view.MotionEvent.ACTION_UP; else -> android.view.MotionEvent.ACTION_MOVE }
            val event = android.view.MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + across * window.width * minOf(step, 10) / 10, y, 0)
            window.dispatchTouchEvent(event)
            event.recycle()
            window.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.width, window.height, android.graphics.Bitmap.Config.ARGB_8888)))
            idle(16)
        }
        idle(1000)
    }

    /** Taps the window holding [text] at its height, [across] of the way across (a button a list draws at a row's end, no view; the row may have slid aside). */
    fun tapAt(text: String, across: Float): Phone = also {
        val (window, row) = waitFor("a view showing \"$text\"") {
            settle().windows().firstNotNullOfOrNull { w -> views(w).firstOrNull { it.isShown && it.width > 0 && textOf(it).contains(text) }?.let { w to it } }
        }
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            val event = android.view.MotionEvent.obtain(time, time, action, window.width * across, at[1] + row.height / 2f, 0)
            window.dispatchTouchEvent(event)
            event.recycle()
        }
        idle(1000)
    }

    /**
     * Presses what shows [text] with a finger, down then up at its middle through its window (a control that answers
     * touches, not clicks); where several show it, the one drawn on top.
     */
    fun press(text: String, seconds: Long = 15): Phone = also {
        val (window, view) = waitFor("a view showing \"$text\" (shows ${texts().take(30)})", seconds * 1000) {
            settle().windows().firstNotNullOfOrNull { w -> views(w).lastOrNull { onScreen(it) && textOf(it) == text }?.let { w to it } }
        }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            val event = android.view.MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            window.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    fun press(text: Int, seconds: Long = 15) = press(app.getString(text), seconds)

    /** Taps the view with [id]. */
    fun tapId(id: Int, seconds: Long = 15): Phone = also {
        click(waitFor("${name(id)} to tap", seconds * 1000) { view<View>(id, seconds).takeIf { tappable(it) } })
        idle()
    }

    /** A control that shows exactly [text] wins over one whose text only contains it ("Continue" before "Continue with Google"). */
    private fun tapAction(text: String): (() -> Unit)? = tapAction(text, exact = true) ?: tapAction(text, exact = false)

    private fun tapAction(text: String, exact: Boolean): (() -> Unit)? {
        for (window in windows()) {
            for (v in views(window)) {
                if (v is ViewRootForTest && onScreen(v)) {
                    val node = nodes(v).firstOrNull { n -> textOf(n).let { it == text || (!exact && it.contains(text)) } && clickNode(n) != null }
                    if (node != null) return { clickNode(node)!!.config[SemanticsActions.OnClick].action!!.invoke() }
                } else if (v !is ViewGroup || v.contentDescription != null) {
                    if (onScreen(v) && textOf(v).let { it == text || (!exact && it.contains(text) && v !is EditText) } && tappable(v)) return { click(v) }
                }
            }
        }
        return null
    }

    private fun clickNode(node: SemanticsNode) = generateSequence(node) { it.parent }
        .firstOrNull { SemanticsActions.OnClick in it.config }?.takeIf { SemanticsProperties.Disabled !in it.config }

    /** Clicks [view] as a finger would: the nearest clickable view holding it, or its row in a list. */
    fun click(view: View) {
        var v: View? = view
        while (v != null) {
            val parent = v.parent as? View
            if (parent is AbsListView) { parent.performItemClick(v, parent.getPositionForView(v), parent.getItemIdAtPosition(parent.getPositionForView(v))); return }
            // A text that handles touches itself (links) takes the finger's touch, not a click.
            if (v is TextView && v.movementMethod != null && !v.hasOnClickListeners()) { touch(v); return }
            if (v.isClickable || v.hasOnClickListeners()) { check(v.isEnabled) { "${name(v.id)} is disabled" }; v.performClick(); return }
            v = parent
        }
        error("nothing to tap around ${textOf(view)}")
    }

    /** Whether [click] finds something to tap around [view] (a control bound only once its data comes is not yet). */
    private fun tappable(view: View): Boolean = generateSequence(view) { it.parent as? View }.any { v ->
        v.parent is AbsListView || (v is TextView && v.movementMethod != null && !v.hasOnClickListeners()) || v.isClickable || v.hasOnClickListeners()
    }

    private fun touch(view: View) {
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            val event = android.view.MotionEvent.obtain(time, time, action, view.width / 2f, view.height / 2f, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** Types [text] into the field with [id] (a view's EditText). */
    fun type(id: Int, text: String): Phone = also {
        val field = view<EditText>(id)
        field.requestFocus()
        field.setText(text)
        field.setSelection(field.text.length)
        idle()
    }

    /** Types [text] into the field (a view's EditText) that shows [hint] while empty. */
    fun type(hint: String, text: String): Phone = also {
        val field = waitFor("a field hinting \"$hint\"") {
            settle().windows().firstNotNullOfOrNull { w -> views(w).filterIsInstance<EditText>().firstOrNull { it.hint?.toString() == hint && onScreen(it) } }
        }
        field.requestFocus()
        field.setText(text)
        idle()
    }

    /** Types [text] into the Compose text field number [index] of the topmost window (0 = the first). */
    fun typeInField(index: Int, text: String): Phone = also {
        idle(1000) // a page that slides in comes to rest before the user types (the page it replaces has fields too)
        val field = waitFor("text field $index", 15_000) {
            settle().windows().firstOrNull()?.let { w -> views(w).filterIsInstance<ViewRootForTest>().flatMap { nodes(it) }
                .filter { SemanticsActions.SetText in it.config }.toList().getOrNull(index) }
        }
        field.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** Turns the number picker with [id] to the entry that shows [value], typed into its wheel's field as a user may. */
    fun pick(id: Int, value: String): Phone = also {
        val picker = view<NumberPicker>(id)
        val field = views(picker).filterIsInstance<EditText>().first()
        field.requestFocus()
        // Robolectric's picker keeps the entries' names from its field, which takes the entry's number instead.
        field.setText(picker.displayedValues?.indexOf(value)?.takeIf { it >= 0 }?.let { (it + picker.minValue).toString() } ?: value)
        field.clearFocus()
        idle()
        check((picker.displayedValues?.get(picker.value - picker.minValue) ?: picker.value.toString()) == value) { "${name(id)} stays off $value" }
    }

    /** The app outside that [intent] (one of [outside], sent for a result) opened answers as it ends: [resultCode] and [data]. */
    fun answer(intent: Intent, resultCode: Int, data: Intent?): Phone = also {
        shadowOf(outsideCallers.remove(intent) ?: error("no screen waits for a result of $intent")).receiveResult(intent, resultCode, data)
        idle()
    }

    /**
     * The user taps Allow on Android's permission screen, which the last permission request of the screen on top brought
     * up over it: the permissions granted, and the screen, paused under it, resumed with the answer.
     */
    fun allow(): Phone = also {
        val screen = settle().stack.last()
        val request = waitFor("a permission request") { shadowOf(screen.get()).lastRequestedPermission?.takeIf { answeredRequests.add(it) } }
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        screen.pause()
        screen.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        screen.resume()
        idle()
    }

    /** The back key. */
    fun back(): Phone = also {
        val window = settle().windows().first()
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
    }

    /** Lets the app work until [found] gives a value, opening the screens it starts meanwhile. */
    fun <T> waitFor(what: String, millis: Long = 15_000, found: () -> T?): T {
        val end = System.currentTimeMillis() + millis * SLOW_MACHINE
        while (true) {
            settle()
            found()?.let { return it }
            check(System.currentTimeMillis() < end) {
                "no $what; on screen: ${stack.lastOrNull()?.get()?.javaClass?.simpleName} ${runCatching { texts() }.getOrNull()}; sent outside: $outside"
            }
            idle(20)
            Thread.sleep(10)
        }
    }

    private companion object {
        /** The phones of the running test (and, until the next test's first phone, of the last one). */
        val phones = ArrayList<Phone>()
        /** The application of the run that made the last phone. */
        var lastRun: Application? = null
        /** When the last link was opened (real time). */
        var linkOpenedAt = 0L
    }
}
