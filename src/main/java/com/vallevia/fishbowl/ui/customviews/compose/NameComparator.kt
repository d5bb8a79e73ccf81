/*
 * Reverses the arguments to compareValues, so "b" sorts before "a"; a non-String argument fails
 * the cast.
 */
package com.vallevia.fishbowl.ui.customviews.compose

import java.util.Comparator

/**
 * Orders strings in descending order.
 */
internal class NameComparator<T> : Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {
        return compareValues(o2 as String, o1 as String)
    }
}
