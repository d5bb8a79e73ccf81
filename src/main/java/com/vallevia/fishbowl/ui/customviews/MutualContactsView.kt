/*
 * Draws a row of mutual-contact avatars. showContacts rebuilds the children from scratch, adding a
 * coloured initials circle for each of the first four users and a trailing dots label when the
 * total count exceeds four. Avatar colours come from the user_avatar_colors array and are picked
 * at random each time a view is created, so a contact's colour can change between calls.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.MutualContacts
import com.vallevia.fishbowl.model.User
import java.util.concurrent.ThreadLocalRandom
import app.util.getThemeColor

class MutualContactsView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var avatarColors = context.resources.getIntArray(R.array.user_avatar_colors)

    fun showContacts(mutualContacts: MutualContacts?) {
        // Clearing first makes repeated calls replace the row rather than append to it.
        removeAllViews()
        val contactsCount = mutualContacts?.totalContacts ?: 0
        mutualContacts?.users?.forEachIndexed { index, user ->
            when {
                index < 4 -> {
                    addView(createAvatarView(user))
                }
            }
        }
        // This uses totalContacts, not the users list size. With totalContacts 7 and three users,
        // three avatars plus the dots are shown; with null input nothing is drawn.
        if (contactsCount > 4) {
            addView(getDottedTextView())
        }
    }

    private fun createAvatarView(user: User): TextView {
        return TextView(context).apply {
            val imageSize = context.resources.getDimension(R.dimen.contact_image_size).toInt()
            layoutParams = LayoutParams(imageSize, imageSize).apply {
                setMargins(
                    0,
                    0,
                    context.resources.getDimension(R.dimen.mutual_contact_margin).toInt(),
                    0
                )
            }
            gravity = Gravity.CENTER
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.text_size_10)
            )
            setTextColor(Color.WHITE)
            text = user.getUserInitials()

            val rnd = ThreadLocalRandom.current()
            // nextInt's upper bound is exclusive, so the full colour count is the bound and every
            // configured colour, including the last, can be picked.
            val nextColorIndex = rnd.nextInt(0, avatarColors?.size ?: 0)
            avatarColors?.get(nextColorIndex)?.let {
                // Two identical gradient stops give a solid fill, and the fixed corner radius
                // rounds the square avatar.
                background = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(it, it)
                ).apply {
                    cornerRadius = 100F
                }
            }
        }
    }

    private fun getDottedTextView(): TextView {
        return TextView(context).apply {
            // Unlike the avatars, the dots label wraps its content and takes its colour from the
            // theme's secondary attribute.
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    0,
                    0,
                    context.resources.getDimension(R.dimen.mutual_contact_margin).toInt(),
                    0
                )
            }
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.text_size_18)
            )
            setTextColor(this.context.getThemeColor(R.attr.secondary))
            text = context.getString(R.string.dots)
        }
    }
}
