package app.bowl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import app.navigation.Navigator
import app.util.setClickListenerWithDelay
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds

/**
 * Small banner for locked users that sends them to the subscription screen.
 */
class LockedUserSmallBanner(
    private val ctx: Context,
    attrs: AttributeSet? = null
) : LinearLayout(ctx, attrs) {
    init {
        val inflater = LayoutInflater.from(ctx)
        inflater.inflate(R.layout.view_locked_user_small_banner, this, true)
    }
    /**
     * Must be called before the button does anything; the safe call means a layout without the
     * button does nothing.
     */
    fun setupButton() {
        findViewById<AppCompatButton>(ViewIds.locked_small_banner_btn)?.setClickListenerWithDelay {
            Navigator.getInstance().openSubscriptionScreen()
        }
    }
}
