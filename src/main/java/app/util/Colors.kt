package app.util

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.navigation.Navigator

/** The colour of a resource, read through the context the navigator holds. */
fun getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(Navigator.getInstance().getContext(), colorRes)
