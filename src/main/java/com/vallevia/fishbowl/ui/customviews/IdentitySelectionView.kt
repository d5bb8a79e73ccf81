/*
 * A selectable identity row that shows an avatar or an icon with a title. Its content comes from
 * XML attributes read at construction and from setters. Each setter stores a field and calls
 * refreshView, which rebuilds the visible state from all stored fields. refreshView applies the
 * background icon, then an avatar built from two initials, then a bound User, so a User overrides
 * the initials and also replaces the title with the user's name. Activation is kept in its own
 * flag and shown by a short alpha fade. A separate no-title container swaps with the title text
 * and reports clicks through onNoTitleClickListener, which is wired up on each attach.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.User

class IdentitySelectionView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    // Properties
    private val cachedViews = mutableMapOf<Int, View>()
    /**
     * Own selection flag, separate from View.isActivated; isActivatedView reads it and it sets the
     * fade direction.
     */
    private var activated: Boolean = false
    /**
     * -1 means no background attribute, and refreshView then leaves the icon view as inflated.
     */
    private var backgroundRes: Int = -1
    private var maxTitleLines: Int = 2
    private var userInitials: String? = null
    private var title: String? = null
    /**
     * Fallback title, shown only while title is null.
     */
    private var defaultTitle: Spanned? = null
    /**
     * Once this is set, every refresh takes the title from this user.
     */
    private var user: User? = null
    private var avatarWidth = -1
    private var avatarHeight = -1

    // Callbacks
    var onNoTitleClickListener: (() -> Unit)? = null

    // Initialization
    init {
        LayoutInflater.from(context).inflate(R.layout.view_identity_selection, this, true)
        // Read by position in the styleable array: 0 avatar height, 1 avatar width, 2 background,
        // 3 max title lines (default 2), 4 title, 5 initials.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.AppTheme_IdentitySelectionView, 0, 0)
        backgroundRes = attributes.getResourceId(2, -1)
        userInitials = attributes.getString(5)
        title = attributes.getString(4)
        maxTitleLines = attributes.getInteger(3, 2)
        avatarWidth = attributes.getDimensionPixelSize(1, -1)
        avatarHeight = attributes.getDimensionPixelSize(0, -1)
        attributes.recycle()
        // Applies the attribute values at once, so the children reflect them before any setter is
        // called.
        refreshView()
    }

    private fun animateActivation() {
        synchronized(this) {
            // Activation fades from 0.3 to full opacity and deactivation does the reverse, over
            // 100 ms; fillAfter holds the end alpha after the animation finishes.
            val startAlpha = if (activated) .3f else 1f
            val endAlpha = if (activated) 1f else .3f

            val alphaAnimation = AlphaAnimation(startAlpha, endAlpha)
            alphaAnimation.duration = 100
            alphaAnimation.fillAfter = true

            // The animation's alpha multiplies the view's own alpha, so resetting it to 1 makes
            // the fade end at exactly 1 or 0.3.
            findCachedView<LinearLayout>(ViewIds.identity_content_ll)!!.alpha = 1f
            findCachedView<LinearLayout>(ViewIds.identity_content_ll)!!.startAnimation(alphaAnimation)
        }
    }

    // Inner functions
    private fun onNoTitleClick(v: View) {
        // The listener is read at click time, so it may be assigned before or after attach.
        onNoTitleClickListener?.invoke()
    }

    private fun setImageViewSize(width: Int, height: Int): ImageView {
        val imageView =  findCachedView<ImageView>(ViewIds.identity_icon_iv)!!

        imageView.layoutParams.width = width
        imageView.layoutParams.height = height

        return imageView
    }

    private fun setAvatarViewSize(width: Int, height: Int): ProfileAvatarView {
        val avatarView =  findCachedView<ProfileAvatarView>(ViewIds.identity_avatar_view)!!

        avatarView.layoutParams.width = width
        avatarView.layoutParams.height = height

        return avatarView
    }

    private fun setAvatarSize(width: Int, height: Int) {
        // If either dimension is still -1, both views keep their layout sizes; otherwise the
        // avatar and the icon get the same size.
        if (width == -1 || height == -1) return

        setAvatarViewSize(width, height)
        setImageViewSize(width, height)
    }

    /**
     * Exactly one of the no-title container and the title text is shown.
     */
    fun setNoTitleVisible(visible: Boolean) {
        (findCachedView<LinearLayout>(ViewIds.no_title_container_ll))!!.apply {
            this.visibility = if (visible) VISIBLE else GONE
        }
        (findCachedView<TextView>(ViewIds.identity_title_tv))!!.apply {
            this.visibility = if (visible) GONE else VISIBLE
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findCachedView(id: Int): T? {
        var v = cachedViews[id]

        if (v == null) {
            v = findViewById<View>(id)
            if (v != null) cachedViews[id] = v
        }

        return v as? T
    }

    // Public functions
    fun refreshView() {
        if (backgroundRes != -1) {
            findCachedView<ImageView>(ViewIds.identity_icon_iv)!!.apply {
                visibility = View.VISIBLE
                background = ContextCompat.getDrawable(context, backgroundRes)
            }
        }
        // Only exactly two characters build an avatar: a throwaway User gets the first as
        // firstName and the second as lastName, e.g. "AB" gives "A" and "B".
        if (!userInitials.isNullOrEmpty() && userInitials?.length == 2) {
            val user = User()
            user.firstName = userInitials?.get(0).toString()
            user.lastName = userInitials?.get(1).toString()
            findCachedView<ProfileAvatarView>(ViewIds.identity_avatar_view)!!.apply {
                bindUser(user)
                visibility = View.VISIBLE
            }
        }
        // Runs after the initials branch, so a set user replaces the initials avatar; it also
        // overwrites title, so once a user is set, setTitle(String) is replaced by the user's name
        // in the same refresh.
        user?.let {
            title = it.firstAndLastName
            findCachedView<ProfileAvatarView>(ViewIds.identity_avatar_view)!!.apply {
                bindUser(it)
                visibility = View.VISIBLE
            }
        }
        findCachedView<TextView>(ViewIds.identity_title_tv)!!.apply {
            // Falls back to the Spanned title only when no string title came from attributes,
            // setTitle or a user.
            text = title ?: defaultTitle
            maxLines = maxTitleLines
        }
        setAvatarSize(avatarWidth, avatarHeight)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Set on each attach; the handler only forwards to onNoTitleClickListener.
        findCachedView<LinearLayout>(ViewIds.no_title_container_ll)!!.setOnClickListener(this::onNoTitleClick)
    }

    fun isActivatedView(): Boolean = activated

    fun setActivatedView(activated: Boolean) {
        this.activated = activated
        // Shows the avatar's background view only while activated, before the fade starts.
        findCachedView<ProfileAvatarView>(ViewIds.identity_avatar_view)!!.setBackgroundViewVisible(activated)
        animateActivation()
    }

    fun setTitle(title: String) {
        this@IdentitySelectionView.title = title
        refreshView()
    }

    fun setUser(user: User) {
        this.user = user
        refreshView()
    }

    fun setUserInitials(initials: String) {
        this.userInitials = initials
        refreshView()
    }

    /**
     * Stores only the fallback, so it shows nothing while a string title or a user is present.
     */
    fun setTitle(title: Spanned) {
        this.defaultTitle = title
        refreshView()
    }
}
