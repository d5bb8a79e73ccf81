@file:JvmName("AutoTextSizesKt")

package com.vallevia.fishbowl.model

import app.support.ScreenUtils

/**
 * Used by views to pick their text size depending on the screen density
 */
fun IntArray.autoSizeWithDensity() : AutoTextSizes {
    // Each whole density step picks one index, so 2.5 uses index 1.
    val density = ScreenUtils.getDensity()
    return when {
        density < 2.0f -> {
            AutoTextSizes(getValue(0,this))
        }
        density in 2.0f..2.99f -> {
            AutoTextSizes(getValue(1,this))
        }
        density in 3.0f..3.99f -> {
            AutoTextSizes(getValue(2,this))
        }
        density in 4.0f..4.99f -> {
            AutoTextSizes(getValue(3,this))
        }
        else ->  {
            AutoTextSizes(getValue(4,this))
        }
    }
}

/**
 * Same as IntArray.autoSizeWithDensity, for sizes listed one by one.
 */
@JvmName("autoSizeWithDensityOf")
fun autoSizeWithDensity(vararg sizes: Int): AutoTextSizes = sizes.autoSizeWithDensity()

/**
 * An empty array gives -1. An index past the end falls back to the last size, so [12, 14] at index
 * 4 gives 14.
 */
private fun getValue(index: Int, array: IntArray) : Int {
    if(array.isEmpty()) {
        return - 1
    }
    return if(index >= array.count()) {
        array[array.lastIndex]
    } else {
        array[index]
    }
}
