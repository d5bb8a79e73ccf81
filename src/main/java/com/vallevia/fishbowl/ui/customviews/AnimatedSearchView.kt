/*
 * Shows a search bar that expands and collapses with an animated layout transition and has a popup
 * menu of bowl actions. toggleExpansion resizes the search container inside a Scene transition.
 * The listener registered through TransitionCallbacks then calls setExpandedState to set focus and
 * the keyboard, and reports the new state to onExpandListener. Queries go out through
 * queryListener when the editor's done or enter action fires and when the input is cleared. Click
 * listeners and the text watcher are bound in onAttachedToWindow.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import app.navigation.Navigator
import app.support.AndroidUtils
import app.support.ScreenUtils
import app.support.TickTimer
import app.support.TransitionCallbacks
import androidx.transition.AutoTransition
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.util.isViewOnlyLocked
import app.util.setVisible

class AnimatedSearchView(ctx: Context, attrs: AttributeSet) : RelativeLayout(ctx, attrs), PopupMenu.OnMenuItemClickListener {

    var expanded = false
    var hideWhenScrolling = false
    var queryListener: ((String) -> Unit)? = null
    /**
     * The listener receives a function that performs the toggle and decides itself whether and
     * when to call it.
     */
    var onIconClickListener: ((() -> Unit) -> Unit)? = null
    /**
     * When true, expanding also moves the view's x to 27% of the screen width.
     */
    var moveToTheEnd = false
    /**
     * Hint string resource id, where 0 means no hint is applied.
     */
    var searchHint = 0
    /**
     * When set, this text replaces the searchHint string as the hint.
     */
    var hintText: String? = null
    var onExpandListener: ((Boolean) -> Unit)? = null
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    var bowl: BackendBowl? = null

    /**
     * One AutoTransition is reused for every toggle, so the listener added in init fires for each
     * toggle.
     */
    private val searchState = AutoTransition()
    private val stateCallback = ExpandStateListener()

    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_search, this, true)

        val styledAttrs = ctx.obtainStyledAttributes(attrs, R.styleable.AnimatedSearchView, 0, 0)
        // Values are read by index from the AnimatedSearchView styleable, and absent attributes
        // default to false, false and 0.
        hideWhenScrolling = styledAttrs.getBoolean(2, false)
        moveToTheEnd = styledAttrs.getBoolean(3, false)
        searchHint = styledAttrs.getResourceId(4, 0)
        // The TypedArray must not be read after recycle.
        styledAttrs.recycle()

        val transitions = TransitionCallbacks()
        transitions.setResumeListener(stateCallback)
        searchState.addListener(transitions)
    }

    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    private fun bindClickListeners() {
        (findCachedViewById(ViewIds.search_icon) as ImageView).setOnClickListener { onSearchIconClick() }
        (findCachedViewById(ViewIds.clear_search_input) as ImageView).setOnClickListener { onClearClick() }
        (findCachedViewById(ViewIds.search_input) as EditText).setOnEditorActionListener { _, actionId, event ->
            onEditorAction(actionId, event)
        }
        (findCachedViewById(ViewIds.menu_button) as ImageView).setOnClickListener { onMenuClick() }
    }

    private fun onEditorAction(actionId: Int, event: KeyEvent?): Boolean {
        // Both a hardware enter key and the IME done action submit the query. Returning false
        // leaves the event unconsumed for the default editor handling.
        if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            submitQuery((findCachedViewById(ViewIds.search_input) as EditText).text.toString())
        }
        return false
    }

    private fun onClearClick() {
        clearSearchInput()
    }

    private fun onSearchIconClick() {
        // With no listener the bar toggles at once; otherwise the toggle is deferred to the
        // listener.
        if (onIconClickListener == null) toggleExpansion()
        else onIconClickListener?.invoke { toggleExpansion() }
    }

    private fun onMenuClick() {
        showBowlMenu()
    }

    /**
     * The empty query is submitted first, so listeners see "" and the clear icon hides before the
     * text is emptied.
     */
    fun clearSearchInput() {
        submitQuery("")
        (findCachedViewById(ViewIds.search_input) as EditText).setText(null)
    }

    private fun addTextWatcher() {
        val input = findCachedViewById(ViewIds.search_input) as EditText?
        input?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear icon is visible only while the input has text.
                val clearIcon = findCachedViewById(ViewIds.clear_search_input) as ImageView?
                clearIcon?.setVisible(s.toString().isNotEmpty())
            }
        })
    }

    private fun submitQuery(query: String) {
        queryListener?.invoke(query)
        val clearIcon = findCachedViewById(ViewIds.clear_search_input) as ImageView
        clearIcon.setVisible(query.isNotEmpty())

        val input = findCachedViewById(ViewIds.search_input) as EditText?
        if (input != null) {
            AndroidUtils.hideKeyboard(input)
        }
    }

    private fun showBowlMenu() {
        val popupMenu = PopupMenu(context, findCachedViewById(ViewIds.menu_button) as ImageView?)
        popupMenu.menuInflater.inflate(R.menu.bowl_menu, popupMenu.menu)
        // The direct-message item is hidden whenever isViewOnlyLocked is true.
        popupMenu.menu?.findItem(R.id.dm_menu)?.setVisible(!isViewOnlyLocked)
        popupMenu.setOnMenuItemClickListener(this)
        popupMenu.show()
    }

    fun toggleExpansion() {
        // Toggles are ignored while the view is mostly transparent, for example at alpha 0.3.
        if (this.alpha < 0.5) return
        // The scene transition starts before the width changes, so the change below is animated.
        TransitionManager.go(Scene(this), searchState)
        expanded = !expanded

        val container = findCachedViewById(ViewIds.search_container) as RelativeLayout
        // Expanded width is the full screen width and collapsed width is 0. With moveToTheEnd on a
        // 1080 px screen, x becomes 291.6.
        container.layoutParams.width = if (expanded) {
            if (moveToTheEnd) {
                this.x = ScreenUtils.getScreenWidth() * 0.27f
            }
            ScreenUtils.getScreenWidth()
        } else 0
        (findCachedViewById(ViewIds.search_container) as RelativeLayout).requestLayout()
        // Collapsing clears the input, which also sends "" to queryListener.
        if (!expanded) clearSearchInput()
    }

    /**
     * The default argument reads expanded at call time, which is how the transition listener
     * applies the current state.
     */
    fun setExpandedState(expand: Boolean = expanded) {
        setSearchFocusable(expand)
        val input = findCachedViewById(ViewIds.search_input) as EditText?
        if (input != null) {
            if (expand) {
                // The soft keyboard is shown 300 ms later through TickTimer instead of
                // immediately.
                TickTimer(FocusSearchFieldAction(input), 300L).start()
                if (searchHint != 0) {
                    // The text is reset only when a hint resource is configured.
                    input.hint = hintText ?: input.context.getString(searchHint)
                    input.setText("")
                }
            } else {
                AndroidUtils.hideKeyboard(input)
            }
            // Focus is requested in both branches, including after the keyboard is hidden.
            input.requestFocus()
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Unknown ids return false. The invite and settings items return true even when bowl is
        // null and nothing opens.
        var handled = true
        when (item?.itemId) {
            R.id.invite_user_menu -> bowl?.let { Navigator.getInstance().openBowlShare(it) }
            R.id.bowl_settings_menu -> bowl?.let { Navigator.getInstance().openEditBowlScreen(it) }
            R.id.dm_menu -> Navigator.getInstance().openDm()
            else -> handled = false
        }
        return handled
    }

    fun hideKeyboard() {
        val input = findCachedViewById(ViewIds.search_input) as EditText?
        if (input != null) {
            AndroidUtils.hideKeyboard(input)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Binding here runs every time the view is attached to a window, not once at construction.
        bindClickListeners()
        addTextWatcher()
    }

    fun setMenuVisibility(visibility: Int) {
        (findCachedViewById(ViewIds.menu_button) as ImageView).visibility = visibility
    }

    /**
     * Runs after the expand or collapse transition and applies focus and keyboard state for the
     * new expanded value.
     */
    private inner class ExpandStateListener : (Transition) -> Unit {

        override fun invoke(state: Transition) {
            setExpandedState()
            onExpandListener?.invoke(expanded)
        }

    }

    /**
     * The default of true makes the input focusable by both key and touch.
     */
    fun setSearchFocusable(focusable: Boolean = true) {
        val input = findCachedViewById(ViewIds.search_input) as EditText
        input.isFocusable = focusable
        input.isFocusableInTouchMode = focusable
    }

    /**
     * Shows the soft keyboard for the given input when the timer fires.
     */
    private class FocusSearchFieldAction(private val text: EditText) : Function0<Unit> {
        override fun invoke() {
            AndroidUtils.showSoftKeyboardCompat(text)
        }
    }
}
