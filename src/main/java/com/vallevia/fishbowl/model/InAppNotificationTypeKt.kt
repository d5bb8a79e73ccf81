/*
 * getButton finds a TextView by id under parent, sets its text, applies background and color
 * resources unless left at -1, and only with a callback registers a click handler passing an id.
 */
@file:JvmName("InAppNotificationTypeKt")

package com.vallevia.fishbowl.model

import android.view.ViewGroup
import android.widget.TextView
import app.util.getColorWithContext
import app.util.setOnClick

fun getButton(id: Int, parent: ViewGroup, text: String, backgroundRes: Int = -1, textColorRes: Int = -1, function: ((id: Int) -> Unit)? = null): TextView {
    return parent.findViewById<TextView>(id).apply {
        this.text = text
        if (backgroundRes != -1) setBackgroundResource(backgroundRes)
        if (textColorRes != -1) setTextColor(getColorWithContext(textColorRes, context))
        if (function != null) setOnClick(this) { function.invoke(it.id) }
    }
}
