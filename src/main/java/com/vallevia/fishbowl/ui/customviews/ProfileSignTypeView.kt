/*
 * Shows the current user's sign type as a theme-colored text line and an avatar, and keeps both in
 * step with later selections. bind stores the user from getCurrentUser, draws the avatar and the
 * text from the sign type saved in AppPreferences, and sets a click that opens
 * SignTypeSelectorDialog for that user. It also subscribes to EventBus. On each SELECTED_SIGN_TYPE
 * event it rereads the preference and redraws both parts, and the subscription is disposed on the
 * next bind or on detach.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.dialogs.SignTypeSelectorDialog
import app.prefs.AppPreferences
import app.util.colorizeTheme
import app.util.getCurrentUser
import app.util.getSignHtmlPair
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User
import app.events.EventBus
import app.events.EventType
import logging.Logger
import io.reactivex.disposables.Disposable

class ProfileSignTypeView(val ctx: Context, val attrs: AttributeSet) : LinearLayout(ctx, attrs) {
    private var user: User? = null
    private var subscription: Disposable? = null
    //##################################################################################
    // region Lifecycle methods

    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_sign_type_chooser, this, true)
    }

    /**
     * Binds the current user's sign type into this view; the avatar is only set when [user] is not null.
     */
    fun bind(user: User?) {
        // The stored user always comes from getCurrentUser, whatever is passed in; the argument
        // only decides whether setProfile runs here.
        this.user = getCurrentUser()
        if (user != null) {
            setProfile()
        }
        setProfileSignTypeText(AppPreferences.getInstance().signType)
        setupClickListener()
        // Each call disposes the previous subscription before starting a new one, so only the
        // latest one is live and it is disposed when the view detaches.
        subscription?.dispose()
        subscribeToSignTypeChanges()
    }

    override fun onDetachedFromWindow() {
        subscription?.dispose()
        super.onDetachedFromWindow()
    }

    // endregion
    //##################################################################################
    // region Support methods

    private fun setupClickListener() {
        setOnClickListener {
            // Clicks do nothing until bind has stored a non-null user.
            user?.let { targetUser ->
                SignTypeSelectorDialog.newInstance(targetUser)
                    .showInCurrentActivity()
            }
        }
    }

    private fun subscribeToSignTypeChanges() {
        subscription = EventBus.get().events()
            .filter { it.type == EventType.SELECTED_SIGN_TYPE }
            .subscribe({
                // The new value is read from AppPreferences rather than from the event, so this
                // relies on the value being saved there by the time the event is handled.
                val signType = AppPreferences.getInstance().signType
                setProfile(signType)
                setProfileSignTypeText(signType)
            }, { Logger.d(it) })
    }

    private fun setProfile(signType: SignType = AppPreferences.getInstance().signType) {
        findViewById<ProfileAvatarView>(R.id.vProfilePicture).bindSignType(user, signType)
    }

    private fun setProfileSignTypeText(signType: SignType) {
        // The text is set to null when user is null or no pair comes back; otherwise the pair's
        // first item is the string resource and its second the format argument, and the result is
        // colorized for the theme.
        findViewById<TextView>(R.id.tvSignTypeText).text = user?.getSignHtmlPair(signType)?.let {context.getString(it.first, it.second).colorizeTheme(context)}
    }

    // endregion
    //##################################################################################
}
