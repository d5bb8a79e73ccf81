/*
 * Both composables draw a full-width tappable settings row with an optional leading icon, a title
 * and subtitle stacked in a weighted middle column, a trailing element, and an optional thin
 * divider underneath. PushSwitch ends in a right arrow and uses checked only to recolor the
 * subtitle and divider. RequestToJoinSwitch fills the whole row with a checked or unchecked
 * background, recolors the icon and text, and ends with a StandartSwitch. Neither holds state, so
 * the caller must flip checked inside onClick for the look to change.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vallevia.fishbowl.R
import theme.switchCheckedBackground
import theme.switchDarkUncheckedBackground
import theme.switchDarkUncheckedText

/**
 * A resource id left at -1 drops its element; any other value goes straight to the resource
 * loaders. checked has no default and follows modifier, so calls usually pass it by name.
 */
@Composable
fun PushSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean,
    titleRes: Int = -1,
    subtitleRes: Int = -1,
    iconRes: Int = -1,
    onClick: () -> Unit = {},
    showDivider: Boolean = true
) {
    // clickable wraps the whole Column, so the divider strip is part of the touch target too.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
    ) {
        Row(
            modifier = Modifier.height(dimensionResource(id = R.dimen.size_70)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This 20 margin is mirrored by the trailing spacer after the arrow, keeping the row
            // symmetric.
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_20)))
            // Without an icon, its trailing 10 spacer is skipped as well, so the text starts right
            // after the 20 margin.
            if (iconRes != -1) {
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(id = R.dimen.size_30))
                )
                Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_10)))
            }
            // weight(1f) gives the text column all width left after the fixed icons and spacers,
            // which pushes the arrow to the far right.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                if (titleRes != -1) {
                    SizedStandardText(
                        text = stringResource(id = titleRes),
                        fontRes = R.font.avenir_medium,
                        sizeRes = R.dimen.text_size_15,
                        color = MaterialTheme.colors.onSurface
                    )
                }
                // This 5 spacer is emitted even when the title or subtitle is missing, so a single
                // text line sits slightly off vertical center.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_5)))
                if (subtitleRes != -1) {
                    // Only the subtitle follows checked; the title stays onSurface in both states.
                    val textColor = if (checked) {
                        MaterialTheme.colors.secondary
                    } else {
                        MaterialTheme.colors.onBackground
                    }
                    SizedStandardText(
                        text = stringResource(id = subtitleRes),
                        fontRes = R.font.avenir_demi,
                        sizeRes = R.dimen.text_size_15,
                        color = textColor
                    )
                }
            }
            // The arrow is decorative and has no click handler of its own, so taps on it reach the
            // Column's clickable.
            Icon(
                painter = painterResource(id = R.drawable.ic_right_arrow),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = R.dimen.size_20)),
                tint = MaterialTheme.colors.onBackground
            )
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_20)))
        }
        if (showDivider) {
            // padding comes before height and background, so the colored line starts 60 in from
            // the left and spans the rest of the width.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = dimensionResource(id = R.dimen.margin_60))
                    .height(dimensionResource(id = R.dimen.size_1))
                    .background(
                        colorResource(
                            id = if (checked) {
                                R.color.colorPrimary
                            } else {
                                R.color.grey5
                            }
                        )
                    )
            )
        }
    }
}

/**
 * The default colors are resolved at call time from the system dark setting, so passing explicit
 * colors bypasses that handling. The icon and subtitle colors are not parameters and always come
 * from fixed resources.
 */
@Composable
fun RequestToJoinSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean,
    titleRes: Int = -1,
    subtitleRes: Int = -1,
    iconRes: Int = -1,
    onClick: () -> Unit = {},
    showDivider: Boolean = true,
    checkedBackground: Color = switchCheckedBackground,
    uncheckedBackground: Color =
        if (isSystemInDarkTheme()) {
            switchDarkUncheckedBackground
        } else {
            Color.White
        },
    checkedTitleColor: Color = Color.White,
    uncheckedTitleColor: Color =
        if (isSystemInDarkTheme()) {
            switchDarkUncheckedText
        } else {
            Color.Black
        }
) {
    // The fill is applied before clickable, so the ripple draws over it, and it also covers the
    // divider area below the row.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(if (checked) checkedBackground else uncheckedBackground)
            .clickable(onClick = onClick)
    ) {
        // spacedBy puts 10 between every pair of children. For example, spacer, icon, text, switch
        // and spacer give four gaps, two of them acting as edge margins; without an icon there are
        // three.
        Row(
            modifier = Modifier.height(dimensionResource(id = R.dimen.size_60)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_10)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Empty spacers at both ends make the row's spacing act as edge padding
            Spacer(modifier = Modifier)
            if (iconRes != -1) {
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(id = R.dimen.size_20)),
                    tint = if (checked) {
                        // Checked rows always use a white icon; unchecked rows pick grey4 in dark
                        // mode and grey12 in light mode.
                        colorResource(id = R.color.white)
                    } else {
                        if (isSystemInDarkTheme()) {
                            colorResource(R.color.grey4)
                        } else {
                            colorResource(id = R.color.grey12)
                        }
                    }
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                if (titleRes != -1) {
                    SizedStandardText(
                        text = stringResource(id = titleRes),
                        fontRes = R.font.avenir_medium,
                        sizeRes = R.dimen.text_size_15,
                        color = if (checked) checkedTitleColor else uncheckedTitleColor
                    )
                }
                if (subtitleRes != -1) {
                    // The subtitle receives a color resource id rather than a Color: white when
                    // checked, grey4 in dark mode, black in light mode.
                    val textColorRes = if (checked) {
                        R.color.white
                    } else {
                        if (isSystemInDarkTheme()) {
                            R.color.grey4
                        } else {
                            R.color.black
                        }
                    }
                    StringResSizedText(
                        textRes = subtitleRes,
                        fontRes = R.font.avenir_demi,
                        sizeRes = R.dimen.text_size_15,
                        colorRes = textColorRes
                    )
                }
            }
            // The switch gets the row's checked and onClick, so its state matches the colors used
            // for the row; its size and padding are fixed here.
            StandartSwitch(
                checked = checked,
                width = 51.dp,
                height = 31.dp,
                padding = 2.dp,
                onClick = onClick,
            )
            Spacer(modifier = Modifier)
        }
        // The divider matches PushSwitch's, drawn on top of this row's background fill.
        if (showDivider) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = dimensionResource(id = R.dimen.margin_60))
                    .height(dimensionResource(id = R.dimen.size_1))
                    .background(
                        colorResource(
                            id = if (checked) {
                                R.color.colorPrimary
                            } else {
                                R.color.grey5
                            }
                        )
                    )
            )
        }
    }
}
