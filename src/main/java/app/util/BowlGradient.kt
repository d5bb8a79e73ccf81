package app.util

import android.content.Context
import com.vallevia.fishbowl.model.network.bowls.bowlBackground.BowlBackground

/** The two colours of a bowl's background gradient, the app's purple where one is missing. */
fun gradientColors(background: BowlBackground?, context: Context): IntArray =
    intArrayOf(
        parseColorOrDefault(background?.fromColor, "#4c28ff"),
        parseColorOrDefault(background?.toColor, "#4c28ff"),
    )
