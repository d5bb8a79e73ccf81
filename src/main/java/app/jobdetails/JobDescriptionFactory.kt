package app.jobdetails

import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import app.support.dpToPx
import app.util.getThemeColor
import com.vallevia.fishbowl.R

/**
 * This is a single object, so one factory instance can be handed to AndroidView on every
 * recomposition.
 */
object JobDescriptionFactory : (Context) -> TextView {
    override fun invoke(context: Context): TextView {
        return TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(context.getThemeColor(R.attr.mainText))
            // setTextAppearance can reset the size and colour given just above. Those values only
            // hold where the style leaves them unset.
            setTextAppearance(R.style.text_medium)
            setLineSpacing(dpToPx(5f), 1f)
        }
    }

}
