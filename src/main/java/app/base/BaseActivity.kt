/*
 * Gives every screen the same lifecycle. onCreate builds the view binding via createBinding and
 * makes it the content view, then registers a keyboard listener for view-only locked users and
 * tracks the activity with Navigator. Last, it creates the presenter and calls initDisposables.
 * The presenter is resumed in onStart, started with start2 once the window attaches, and destroyed
 * in onDestroy. Attaching, restarting and keyboard changes all drive the locked-user banner:
 * onPrimaryClick creates it, onSecondaryClick removes it, and the keyboard callback shifts it. The
 * remaining methods implement BaseView for presenters: toasts, in-app pop-ups, the locked-user
 * sheet, toolbar setup and titles, and launching activities for a result.
 */
package app.base

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.InAppNotificationType
import com.vallevia.fishbowl.model.InAppPopUpModel
import com.vallevia.fishbowl.ui.activities.BowlPostsActivity
import com.vallevia.fishbowl.ui.activities.ChatActivity
import com.vallevia.fishbowl.ui.activities.CommentDetailsActivity
import com.vallevia.fishbowl.ui.activities.CompanyProfileActivity
import com.vallevia.fishbowl.ui.activities.DmActivity
import com.vallevia.fishbowl.ui.activities.ExploreActivity
import com.vallevia.fishbowl.ui.activities.NetworkingActivity
import com.vallevia.fishbowl.ui.activities.PostDetailsActivity
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity
import app.dialogs.ProgressBarDialog
import app.keyboard.KeyboardListener
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.postfeed.PostItemPresenter
import app.prefs.Prefs
import app.support.BannerOverlay
import app.support.InAppPopupPresenter
import app.support.ScreenUtils
import app.ui.chat.ClickListener
import app.util.getColorWithContext
import app.util.showInActivity

/**
 * Base Activity class for every Activity
 * @param animateTransition - true (default) if the transition should be animated
 */
abstract class BaseActivity<T : BasePresenter, B : ViewBinding>(
    private val animateTransition: Boolean = true,
) : AppCompatActivity(), BaseView, ClickListener {

    protected var viewOnlyLocked = false
    /**
     * Non-null while the locked-user banner exists. Inside the class only onPrimaryClick assigns
     * it and onSecondaryClick clears it; the private setter leaves subclasses read-only access.
     */
    protected var lockedUserBanner: BannerOverlay? = null
        private set
    /**
     * Created on demand by toggleLockedUserSheet(true) and set to null on every hide, so each show
     * after a hide builds a new dialog.
     */
    private var lockedUserSheet: ProgressBarDialog? = null
    /**
     * Remembers the last toolbar passed to setupToolbar.
     */
    private var toolbar: Toolbar? = null
    protected var toolbarHelper: PostItemPresenter? = null
    /**
     * Assigned in onCreate after the binding; as a lateinit it throws if read before then.
     */
    protected lateinit var presenter: T
    /**
     * At most one pop-up is held: showInAppNotification dismisses the previous one first, and
     * onPause clears it.
     */
    private var inAppPopUp: InAppPopupPresenter? = null
    /**
     * Assigned first in onCreate, before the presenter exists, so createPresenter may already read
     * it.
     */
    protected lateinit var binding: B

    /**
     * Registered in a property initializer so it exists before the activity is started, as the
     * Activity Result API requires; every result goes to onActivityResultReceived.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onActivityResultReceived,
    )

    /**
     * Lazy so the listener is only built for locked users; onDestroy checks isInitialized so it
     * unregisters only a callback that was created.
     */
    private val lockedUserCallback: Lazy<KeyboardListener.Listener> = lazy {
        KeyboardListener.Listener { keyboardOpen ->
            if (lockedUserBanner != null) {
                // With the keyboard open, the offset is how far the visible frame's bottom sits
                // above the root view's bottom (root height 2000, visible bottom 1200 gives 800);
                // with it closed, the offset resets to 0.
                var heightDiff = 0
                if (keyboardOpen) {
                    val r = Rect()
                    binding.root.apply {
                        getWindowVisibleDisplayFrame(r)
                        heightDiff = rootView.height - r.bottom
                    }
                }
                setBannerOffset(heightDiff)
            }
        }
    }

    /**
     * Called once in onCreate before setContentView; its root becomes the content view.
     */
    abstract fun createBinding(): B

    /**
     * Makes the slide animation when the finish() is called
     */
    override fun finish() {
        super.finish()
        // The transition is overridden after super.finish so it applies to this finish.
        if (animateTransition) {
            overridePendingTransition(R.anim.activity_slide_enter, R.anim.activity_slide_exit)
        }
    }

    override fun getStringById(resourceId: Int) = getString(resourceId)

    override fun showInAppNotification(
        notificationModel: InAppPopUpModel,
        type: InAppNotificationType,
        durationMillis: Long,
        dismissListener: ((Int) -> Unit)?,
    ) {
        // Posted to the UI thread so presenters can call it from any thread; the old pop-up is
        // dismissed even when the screen is hidden, but a new one is shown only while isVisible
        // holds.
        runOnUiThread {
            dismissInAppNotification()
            if (isVisible()) {
                inAppPopUp = InAppPopupPresenter(durationMillis)
                inAppPopUp?.show(this, type, notificationModel, dismissListener)
            }
        }
    }

    override fun getContext2(): Context = this

    override fun showTitleRes(titleRes: Int, startMargin: Float?, endMargin: Float?) {
        val title = getString(titleRes)
        setToolbarTitle(title, startMargin, endMargin)
    }

    /**
     * Does nothing while no banner exists.
     */
    fun setBannerOffset(offset: Int) {
        lockedUserBanner?.updateOffset(offset)
    }

    override fun getBaseActivity(): BaseActivity<*, *> = this

    override fun closeScreen() {
        finish()
    }

    /**
     * Called once in onCreate after the content view is set, followed by initDisposables.
     */
    protected abstract fun createPresenter(): T

    override fun onPrimaryClick() {
        // The stored view-only flag decides the banner. A locked user on one of the listed screens
        // without a banner gets a new one, and setCompact receives true until the full banner is
        // recorded as shown. A user who is no longer locked has any existing banner removed via
        // onSecondaryClick. Other cases change nothing.
        val isLockedUser = Prefs.getBoolean("is_view_only_locked_user", false)
        if (lockedUserBanner == null && isLockedUser &&
            (
                this is MainScreenActivity ||
                    this is BowlPostsActivity ||
                    this is PostDetailsActivity ||
                    this is CommentDetailsActivity ||
                    this is CompanyProfileActivity ||
                    this is ChatActivity ||
                    this is DmActivity ||
                    this is ExploreActivity ||
                    this is NetworkingActivity
                )
        ) {
            val showFullBanner = !Prefs.getBoolean("has_full_locked_user_banner_been_shown", false)
            lockedUserBanner = BannerOverlay(this).setCompact(showFullBanner)
        } else if (isLockedUser.not()) {
            lockedUserBanner?.let {
                onSecondaryClick()
            }
        }
    }

    /**
     * Runs from onAttachedToWindow, after the banner check and before presenter.start2.
     */
    protected open fun onViewReady() {
        // To override in child classes
    }

    override fun toggleLockedUserSheet(show: Boolean) {
        // A sheet is created when missing and shown when not yet added; hiding dismisses it
        if (!isDestroyed && !isFinishing && show) {
            if (lockedUserSheet == null) {
                lockedUserSheet = ProgressBarDialog().also { it.isCancelable = false }
            }
            // The added and visible checks keep repeated calls from showing the same dialog
            // fragment twice.
            if (lockedUserSheet?.isAdded == false &&
                lockedUserSheet?.isVisible == false
            ) {
                lockedUserSheet?.showInActivity(this)
            }
        } else {
            // dismissAllowingStateLoss lets this run from onStop, after the state may already have
            // been saved.
            lockedUserSheet?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
            lockedUserSheet = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Banner check, subclass hook and presenter start run in this order once the window is
        // attached.
        onPrimaryClick()
        onViewReady()
        presenter.start2()
    }

    /**
     * Creates the binding and the presenter of this screen
     *
     * @param savedInstanceState Bundle passed if the savedState of the app
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = createBinding()
        setContentView(binding.root)

        // The keyboard listener is only registered when the locked-user flag is already set at
        // creation.
        showViewOnlyLockDialog()
        Navigator.getInstance().trackActivity(this)

        // If true we make the slide animation when the activity is started
        if (animateTransition) {
            overridePendingTransition(R.anim.activity_appear_anim, R.anim.activity_disapear_anim)
        }

        // Created after the binding and content view, so the presenter can reach views as soon as
        // it exists.
        presenter = createPresenter()
        presenter.initDisposables()
    }

    override fun onDestroy() {
        // The presenter is torn down first. Then the keyboard callback is unregistered if it was
        // built, Glide's memory cache is cleared and subclass view caches are dropped, all before
        // super.onDestroy.
        presenter.destroy()
        if (lockedUserCallback.isInitialized()) {
            KeyboardListener.unregister(lockedUserCallback.value)
        }
        Glide.get(this).clearMemory()
        clearViewCache()
        super.onDestroy()
    }

    /** Forgets the views a subclass looked up; runs when the screen is destroyed. */
    open fun clearViewCache() {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // The toolbar's home or up button acts as a back press.
            item.itemId == android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * backColor is a color value wrapped in a ColorDrawable; a null backColor passes a null
     * background to the action bar.
     */
    protected fun setUpToolbar(toolbar: Toolbar, backColor: Int? = null, color: Int = R.color.white) {
        setupToolbar(toolbar, color)
        val ab = supportActionBar
        ab?.setBackgroundDrawable(backColor?.let { ColorDrawable(it) })
    }

    override fun onPause() {
        // The pop-up is dismissed whenever the screen pauses, so it never outlives the visible
        // screen.
        dismissInAppNotification()
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        // Repeats the banner check so a flag change made while the screen was stopped takes
        // effect.
        onPrimaryClick()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from other screens.
        presenter.resume()
    }

    override fun onStop() {
        // The locked-user sheet is hidden whenever the screen stops.
        toggleLockedUserSheet(false)
        super.onStop()
    }

    override fun onSecondaryClick() {
        lockedUserBanner?.dismiss()
        lockedUserBanner = null
    }

    /**
     * The focused view gives up its focus and the soft keyboard hides.
     */
    override fun onBannerClosed() {
        // Without a focused view there is nothing to clear, and the keyboard is left as is.
        val focused = currentFocus ?: return
        focused.clearFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(focused.windowToken, 0)
    }

    /**
     * Shows or hides the action bar; the home button is disabled in both cases.
     */
    protected fun setToolbarNavigationMode(enableBack: Boolean) {
        supportActionBar?.apply {
            if (enableBack) {
                setNavigationEnabled(false)
                show()
            } else {
                setNavigationEnabled(false)
                hide()
            }
        }
    }

    protected fun setToolbarTitleVisible(visible: Boolean) {
        supportActionBar?.apply {
            // Title and up arrow are turned on or off together.
            setDisplayShowTitleEnabled(visible)
            setDisplayHomeAsUpEnabled(visible)
        }
    }

    protected fun setToolbarTitle(title: String, startMargin: Float?, endMargin: Float?) {
        supportActionBar?.apply {
            // Replaces all display options with the custom view alone, which clears the title and
            // home flags until setToolbarTitleVisible(true) below sets them again.
            displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
            setCustomView(R.layout.toolbar_simple)
        }
        // The title view is only set up when an action bar holds the custom layout.
        if (supportActionBar != null) {
            // The title view is found by the resource name screen_title at runtime. Each margin is
            // applied only when non-null and the params are LinearLayout ones; for example,
            // startMargin 16f becomes ScreenUtils.dpToPx(16f) truncated to Int.
            val titleTxt =
                findViewById<TextView>(this.resources.getIdentifier("screen_title", "id", packageName)).apply {
                    setTextAppearance(R.style.AppTheme_Toolbar_Title)
                    (layoutParams as? LinearLayout.LayoutParams)?.let {
                        if (endMargin != null) {
                            it.marginEnd = ScreenUtils.dpToPx(endMargin).toInt()
                        }
                        if (startMargin != null) {
                            it.marginStart = ScreenUtils.dpToPx(startMargin).toInt()
                        }
                    }
                }
            setToolbarTitleVisible(true)
            titleTxt.text = title
            // Long titles stay on one line and end with an ellipsis.
            titleTxt.maxLines = 1
            titleTxt.ellipsize = TextUtils.TruncateAt.END
        }
    }

    protected fun setScreenTitle(screenTitle: String) {
        supportActionBar?.title = screenTitle
    }

    override fun setCustomTitle(title: String, startMargin: Float?, endMargin: Float?) {
        setToolbarTitle(title, startMargin, endMargin)
    }

    protected fun setNavigationEnabled(enable: Boolean) {
        supportActionBar?.setHomeButtonEnabled(enable)
    }

    /**
     * Receives every result started through launchActivityForResult.
     */
    open fun onActivityResultReceived(result: ActivityResult) {
        // Extended by child classes when needed
    }

    override fun launchActivityForResult(intent: Intent) {
        activityResultLauncher.launch(intent)
    }

    /**
     * Installs the toolbar as the action bar with the up arrow. Each direct ImageButton child and
     * the overflow icon are then tinted with colorTheme, converted by getColorWithContext.
     */
    protected fun setupToolbar(toolBar: Toolbar, colorTheme: Int) {
        toolbar = toolBar
        setSupportActionBar(toolBar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val toolBarChildrenCount = toolBar.childCount
        for (i in 0 until toolBarChildrenCount) {
            val view = toolBar.getChildAt(i)
            if (view is ImageButton) {
                view.drawable.setTint(getColorWithContext(colorTheme, this))
            }
        }
        toolBar.overflowIcon?.apply {
            // The overflow icon is wrapped and mutated before tinting, then set back on the
            // toolbar.
            val wrapDrawable = DrawableCompat.wrap(this)
            DrawableCompat.setTint(wrapDrawable.mutate(), getColorWithContext(colorTheme, this@BaseActivity))
            toolBar.overflowIcon = wrapDrawable
        }
    }

    protected fun setUpGradientToolbar(toolBar: Toolbar, backColorArr: IntArray) {
        setupToolbar(toolBar, R.color.white)
        // The colors run left to right across the action bar, while the icons are tinted white.
        supportActionBar?.setBackgroundDrawable(GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, backColorArr))
    }

    override fun showToastRes(messageRes: Int) {
        Toast.makeText(this, getString(messageRes), Toast.LENGTH_LONG).show()
    }

    override  fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * True only while the decor view is shown and the activity is neither destroyed nor finishing.
     */
    override fun isVisible() = window.decorView.rootView.isShown && !isDestroyed && !isFinishing

    private fun showViewOnlyLockDialog() {
        if (Prefs.getBoolean("is_view_only_locked_user", false)) {
            KeyboardListener.register(this, getLockedUserCallback())
        }
    }

    private fun getLockedUserCallback() = lockedUserCallback.value

    /**
     * Open for subclasses, and does nothing when no pop-up is showing.
     */
    open fun dismissInAppNotification() {
        inAppPopUp?.dismiss()
        inAppPopUp = null
    }

}
