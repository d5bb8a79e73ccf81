/*
 * Splits a text style between a paint and spans. applyTextStyle writes onto the paint every
 * attribute the paint can hold directly. It returns a new style that keeps only sp letter spacing,
 * background, baseline shift and decoration, which the caller applies as spans. hasFontFields
 * decides whether a typeface needs resolving.
 */
package app.text.style

import android.graphics.Typeface
import android.os.Build
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import app.text.TextStyleConfig
import app.text.font.FontFamily
import app.text.font.FontStyle
import app.text.font.FontSynthesis
import app.text.font.FontWeight
import app.text.intl.Locale
import app.text.intl.LocaleList
import app.text.platform.AndroidTextPaint
import app.text.style.BaselineShift
import app.text.style.TextDecoration
import app.text.style.TextGeometricTransform

/**
 * Applies the attributes of [style] that can be set on [textPaint] directly.
 *
 * @return a style holding the attributes that have to be applied as spans instead.
 */
fun applyTextStyle(
    textPaint: AndroidTextPaint,
    style: TextStyleConfig,
    resolveTypeface: (FontFamily?, FontWeight, FontStyle, FontSynthesis) -> Typeface,
    density: Density,
): TextStyleConfig = with(style) {
    when (fontSize.type) {
        // Sp is converted to pixels through density. Em scales the size the paint already holds,
        // so a 16px paint with 1.5em becomes 24px. Other unit types leave the size untouched.
        TextUnitType.Sp -> textPaint.textSize = with(density) { fontSize.toPx() }
        TextUnitType.Em -> textPaint.textSize *= fontSize.value
        else -> Unit // keep size
    }

    // A typeface is resolved only when family, style or weight is set. A missing weight or style
    // defaults to Normal, and a missing synthesis to Weight.
    if (hasFontFields(this)) {
        textPaint.typeface = resolveTypeface(
            fontFamily,
            fontWeight ?: FontWeight.Normal,
            fontStyle ?: FontStyle.Normal,
            fontSynthesis ?: FontSynthesis.Weight
        )
    }

    localeList?.let { localeList ->
        if (localeList != LocaleList.Current) {
            // From API 24 the whole list is set. Earlier versions take one locale: the first
            // entry, or the current locale when the list is empty.
            if (Build.VERSION.SDK_INT >= 24) {
                LocaleListHelper.setLocales(
                    textPaint,
                    localeList
                )
            } else {
                textPaint.textLocale =
                    (if (localeList.isEmpty()) Locale.current else localeList[0]).toJavaLocale()
            }
        }
    }

    // Paint letter spacing is measured in ems, so only em spacing is set here; sp spacing is
    // returned for a span.
    if (letterSpacing.type == TextUnitType.Em) {
        textPaint.letterSpacing = letterSpacing.value
    }
    fontFeatureSettings?.let {
        if (it != "") {
            textPaint.fontFeatureSettings = it
        }
    }
    textGeometricTransform?.let {
        if (it != TextGeometricTransform.None) {
            // Scale multiplies and skew adds to the values the paint already has.
            textPaint.textScaleX *= it.scaleX
            textPaint.textSkewX += it.skewX
        }
    }

    textPaint.setColor(color)

    textPaint.setBrush(brush, Size.Unspecified, alpha)

    textPaint.setShadow(shadow)
    // Attributes with no visible effect are dropped. Zero sp spacing becomes unspecified, a
    // transparent background becomes unspecified, and a None baseline multiplier or None
    // decoration becomes null.
    TextStyleConfig(
        letterSpacing = letterSpacing.takeIf { it.type == TextUnitType.Sp && it.value != 0f }
            ?: TextUnit.Unspecified,
        background = background.takeIf { it != Color.Transparent } ?: Color.Unspecified,
        baselineShift = baselineShift.takeIf { it?.multiplier != BaselineShift.None.multiplier },
        textDecoration = textDecoration.takeIf { it != TextDecoration.None }
    )
}

/**
 * Zero becomes the smallest positive float, so the result is never exactly zero; negatives and
 * other values pass through unchanged.
 */
internal fun minIfZero(value: Float) =
    if (value == 0F) Float.MIN_VALUE else value

internal fun hasFontFields(style: TextStyleConfig): Boolean =
    (style.fontFamily != null || style.fontStyle != null || style.fontWeight != null)
