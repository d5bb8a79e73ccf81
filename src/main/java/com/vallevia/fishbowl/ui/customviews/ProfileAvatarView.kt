/*
 * Shows a user's avatar as either a loaded image or uppercase initials, with an optional
 * background view behind it that can pulse. Child views come from an inflated layout and are
 * looked up once through findCachedView, so every bind method shares the same view instances.
 * Three XML attributes set the text size and the background options. Attaching to a window applies
 * the background state and subscribes to the event bus; detaching disposes that subscription and
 * cancels the pulse. A stop event from the bus cancels a pulse started by startPulseIfNeeded.
 */
package com.vallevia.fishbowl.ui.customviews

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestListener
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User
import app.util.getCurrentUser
import app.util.isReadOnlyUser
import app.util.loadImage
import app.util.visibleIf
import app.events.EventBus
import app.events.EventType
import logging.Logger
import io.reactivex.disposables.Disposable
import app.prefs.Prefs
import java.util.Locale
import java.util.concurrent.ThreadLocalRandom

internal class ProfileAvatarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var textSize: Int = 24
    var randomBackground: Boolean = false
    var showBackground: Boolean = false


    private var subscription: Disposable? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.view_profile_avatar, this, true)

        context.obtainStyledAttributes(attrs, R.styleable.ProfileAvatarView, 0, 0).run {
            // The indexes 0, 1 and 2 are positions in the ProfileAvatarView styleable array, so
            // they must follow that array's order; the field's current value (24 px) is the
            // fallback when the attribute is absent.
            textSize = getDimensionPixelOffset(0, textSize)
            randomBackground = getBoolean(1, false)
            showBackground = getBoolean(2, false)
            recycle()
        }
    }

    /**
     * Only views that were found are cached, so a missing id is looked up again on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    fun findCachedView(id : Int) : View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    /**
     * Built once and reused by every AnimatorSet; with a single target value, each animator runs
     * from the background's current scale to 1.16 and back, 475 ms each way, until cancelled.
     */
    private val pulseAnimators by lazy {
        listOf(ObjectAnimator.ofFloat(findCachedView(R.id.background_view),View.SCALE_X, 1.16f).apply {
            duration = 475
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        },
        ObjectAnimator.ofFloat(findCachedView(R.id.background_view),View.SCALE_Y, 1.16f).apply {
            duration = 475
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        })
    }
    private var pulseAnimatorSet: AnimatorSet? = null

    private fun getSignTypeDrawable(signType: SignType) : Drawable?{
        val drawableId = when (signType) {
            SignType.Company,
            SignType.STATE_AND_SCHOOL_TYPE -> R.drawable.ic_company_selection

            SignType.Title,
            SignType.SUBJECT_AND_SCHOOL_TYPE,
            SignType.FROM_THE_COMMUNITY -> R.drawable.ic_title
            
            else -> null
        }

        return drawableId?.let { ContextCompat.getDrawable(context, it) }
    }

    private fun toggleAvatarContent(isPhotoShown: Boolean){
        val imageView = findCachedView(R.id.profile_avatar_iv) as ImageView
        val textView = findCachedView(R.id.profile_avatar_tv) as TextView

        imageView.visibleIf(isPhotoShown)
        textView.visibleIf(!isPhotoShown)
    }

    private fun startPulseAnimation(){
        // Any earlier set is cancelled first so that only one set drives the shared animators at a
        // time.
        pulseAnimatorSet?.cancel()

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(pulseAnimators)
        animatorSet.start()


        pulseAnimatorSet = animatorSet
    }

    fun startPulseIfNeeded(){
        // With no current user this is false, so the pulse is still allowed.
        val isShortcutUser = getCurrentUser()?.isReadOnlyUser() ?: false
        // The pulse runs only when all three hold: the background is enabled, the tooltip
        // preference is unset or true, and the user is not read-only.
        if(showBackground && Prefs.getBoolean("show_sign_type_animation_tooltip", true)
            && isShortcutUser.not()){
            startPulseAnimation()
        }
    }


    /**
     * Runs on every attach, and the subscription is disposed on detach, so a view that is attached
     * again gets one fresh subscription.
     */
    private fun subscribeToAnimationEvents() {
        subscription = EventBus.getInstance().events()
            .filter { it.type == EventType.STOP_SIGN_TYPE_ANIMATION }
            .subscribe({
                // This cancels view-property animations and legacy animations on the background.
                // It also cancels pulseAnimatorSet.
                pulseAnimatorSet?.cancel()
                findCachedView(R.id.background_view)!!.run {
                    animate().cancel()
                    clearAnimation()
                }
            }, { Logger.logError(it) })
    }



    fun bindUser(user : User?){
        loadAvatarOrInitials(user?.profileImageUrl,  user?.userInitials?.uppercase(Locale.getDefault()))
    }

    fun bindSignType(user: User?, signType: SignType?) {
        // A null sign type, or one without an icon, falls through to the user's photo or initials.
        val iconDrawable = signType?.let { getSignTypeDrawable(it) }
        if (iconDrawable != null) {
            toggleAvatarContent(isPhotoShown = true)
            (findCachedView(R.id.profile_avatar_iv) as ImageView).loadImage(iconDrawable)
        } else {
          bindUser(user)
        }
    }

    fun loadAvatar(url: String?, initials: String?, glideListener: RequestListener<Drawable>? = null) {
         loadAvatarOrInitials(url, initials, glideListener)
    }

    fun loadAvatarOrInitials(
        url: String?,
        initials: String?,
        glideListener: RequestListener<Drawable>? = null
    ) {
        // Initials are shown only when there is no url but there are initials
        val showImage = url.isNullOrEmpty().not() || initials.isNullOrEmpty()

        if (showImage) {
            (findCachedView(R.id.profile_avatar_iv) as ImageView)
                .loadImage(url, listener = glideListener, requestOptions = {
                    centerCrop()
                    error(R.drawable.ic_private_user)
                })
        } else{
            (findCachedView(R.id.profile_avatar_tv) as TextView).run {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@ProfileAvatarView.textSize.toFloat())
                text = initials

                if(randomBackground){
                    // A new random color is picked on every bind, so rebinding the same user can
                    // change the color.
                    background = randomBackgroundDrawable()
                }
            }
        }

        toggleAvatarContent(showImage)
    }

    /**
     * Margins are set only when the background becomes visible, which insets the content by
     * margin_6 and the ring by margin_4; hiding it later leaves those margins in place.
     */
    fun applyBackgroundState(isVisible: Boolean) {
        setBackgroundViewVisible(isVisible)
        findCachedView(R.id.background_view)!!.visibleIf(isVisible)

        if(isVisible) {
            val margin = context.resources.getDimension(R.dimen.margin_6).toInt()

            val profileAvatarTv = findCachedView(R.id.profile_avatar_tv) as TextView
            (profileAvatarTv.layoutParams as LayoutParams).setMargins(margin, margin, margin, margin)

            val profileAvatarIv = findCachedView(R.id.profile_avatar_iv) as ImageView
            (profileAvatarIv.layoutParams as LayoutParams).setMargins(margin, margin, margin, margin)

            val backgroundMargin = context.resources.getDimension(R.dimen.margin_4).toInt()

            val backgroundView = findCachedView(R.id.background_view)!!
            (backgroundView.layoutParams as LayoutParams).setMargins(backgroundMargin, backgroundMargin, backgroundMargin, backgroundMargin)
        }
    }


    fun setBackgroundViewVisible(isActive: Boolean) {
        findCachedView(R.id.background_view)!!.visibleIf(isActive)
    }

    fun showDeletedUser() {
        (findCachedView(R.id.profile_avatar_tv) as TextView).run {
            // Clearing the text keeps old initials from showing over the deleted-user drawable.
            text = null
            // The deleted-user background is shown on the text view, and the photo is hidden.
            setBackgroundResource(R.drawable.ic_profile_no_longer_exists)
        }
        toggleAvatarContent(isPhotoShown = false)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Uses the showBackground value read from XML, or a value set before attach.
        applyBackgroundState(showBackground)
        subscribeToAnimationEvents()
    }

    override fun onDetachedFromWindow() {
        // Disposing before super means no stop event reaches this view once it is detached.
        subscription?.dispose()
        pulseAnimatorSet?.cancel()
        super.onDetachedFromWindow()
    }


    fun setTextViewBackground(backgroundDrawable: Drawable) {
        (findCachedView(R.id.profile_avatar_tv) as TextView).background = backgroundDrawable
    }

    private fun randomBackgroundDrawable(): GradientDrawable {
        val res = context.resources

        val avatarBackgrounds = res.getIntArray(R.array.user_avatar_colors)

        // The bound is exclusive, so every color in the array can be chosen; an empty array makes
        // nextInt throw IllegalArgumentException.
        val backgroundColorIndex = ThreadLocalRandom.current().nextInt(0, avatarBackgrounds.size)

        val backgroundColor = avatarBackgrounds[backgroundColorIndex]
        // The same color at both ends of the gradient gives a solid fill.
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                backgroundColor,
                backgroundColor
            )
        )

        // A radius far above typical avatar sizes rounds the shape into a circle on a square view.
        gradientDrawable.cornerRadius =
            1000F

        return gradientDrawable
    }

    companion object {
        internal const val BORDER_WIDTH = 8
    }
}
