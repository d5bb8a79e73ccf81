/*
 * Draws a three-step progress header for onboarding registration. OnBoardingRegistrationIndicator
 * reads one fraction per step from OnBoardingProgress and hands each to the private Indicator.
 * Indicator layers a thin square ring under either a circular progress arc or a tinted checkmark,
 * with the step's label beneath. Row weights split the width among steps and gaps, and each label
 * is highlighted from its own fraction and the one before it.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.util.dimensionSp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.OnBoardingProgress

/**
 * progress is a fraction from 0 to 1, and a value of 1 or more swaps the arc for the checkmark;
 * selected only changes the label color.
 */
@Composable
private fun Indicator(
    @StringRes stepName: Int, modifier: Modifier,
    progress: Float = 0f,
    selected: Boolean = false
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Box draws its children in order, so the ring comes first and the centered arc or
        // checkmark, sized one step larger, is painted over it.
        Box {
            Surface(
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.size_19))
                    .align(Alignment.Center),
                // Square ring: the outer rect minus the rect inset by 2px
                shape = object : Shape {
                    override fun createOutline(
                        size: Size,
                        layoutDirection: LayoutDirection,
                        density: Density
                    ): Outline {
                        val outerPath = Path()
                        // Subtracting 1 from the far edges keeps the ring inside the bounds; for a
                        // 20 by 20 px size the outer rect spans 0 to 19 and the inner one 2 to 17.
                        outerPath.addRect(Rect(0f, 0f, size.width - 1, size.height - 1))
                        val innerPath = Path()
                        innerPath.addRect(Rect(2f, 2f, size.width - 1 - 2f, size.height - 1 - 2f))
                        val ringPath = Path()
                        // Difference keeps only the part of outerPath not covered by innerPath,
                        // the hollow frame returned as the outline.
                        ringPath.op(outerPath, innerPath, PathOperation.Difference)
                        return Outline.Generic(ringPath)
                    }
                },
                color = colorResource(id = R.color.grey13),
            ) {}
            if (progress < 1f) {
                CircularProgressIndicator(
                    progress = progress,
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.size_20))
                        .align(Alignment.Center),
                    color = colorResource(id = R.color.aqua),
                    strokeWidth = 2.dp,
                )
            } else {
                // A finished step shows the checkmark tinted purple5 on an aqua circle the same
                // size as the arc it replaces.
                Image(
                    painter = painterResource(id = R.drawable.ic_checkmark20),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.purple5)),
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.size_20))
                        .clip(CircleShape)
                        .background(colorResource(id = R.color.aqua))
                )
            }
        }

        // Unselected labels use grey13, the ring's color, while the selected label uses aqua like
        // the arc.
        Text(
            modifier = Modifier.padding(
                top = dimensionResource(id = R.dimen.margin_10)
            ),
            text = stringResource(id = stepName), fontSize = dimensionSp(id = R.dimen.text_size_14),
            color = colorResource(id = if (!selected) R.color.grey13 else R.color.aqua),
            fontFamily = FontFamily(Font(R.font.avenir_demi))
        )

    }
}

/**
 * A null or empty type leaves the row empty at its fixed height; "students" labels the first step
 * university, and any other value, including the default, labels it industry.
 */
@Composable
fun OnBoardingRegistrationIndicator(
    modifier: Modifier = Modifier,
    progressData: OnBoardingProgress,
    type: String? = "professional",
) {
    // Weights total 4.5, so each step gets 1/4.5 of the width, about 22 percent, each outer margin
    // about 11 percent and each inner gap about 6 percent.
    Row(
        modifier = modifier
            .height(dimensionResource(id = R.dimen.size_60))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start
    ) {
        if (!type.isNullOrEmpty()) {
            Spacer(modifier = Modifier.weight(weight = 0.5f))
            Indicator(
                stepName = if (type == "students") R.string.university else R.string.industry,
                modifier = Modifier.weight(weight = 1f),
                progress = progressData.industryProgress,
                selected = progressData.industryProgress < 1f
            )

            Spacer(modifier = Modifier.weight(0.25f))

            // A later step is highlighted when it is unfinished and the step before it is exactly
            // 1f; with industry 1, profile 0.5 and bio 0, only profile is highlighted.
            Indicator(
                stepName = R.string.profile,
                modifier = Modifier.weight(1f),
                progress = progressData.profileProgress,
                selected = progressData.profileProgress < 1f && progressData.industryProgress == 1f
            )

            Spacer(modifier = Modifier.weight(0.25f))

            Indicator(
                stepName = R.string.bio,
                modifier = Modifier.weight(1f),
                progress = progressData.bioProgress,
                selected = progressData.bioProgress < 1f && progressData.profileProgress == 1f
            )

            Spacer(modifier = Modifier.weight(0.5f))
        }
    }
}
