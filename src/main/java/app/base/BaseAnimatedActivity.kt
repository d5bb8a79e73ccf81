package app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.vallevia.fishbowl.model.ActivityAnimationSpecs

/**
 * Base Activity that runs the given transition animations
 * @param animationSpecs - the animation specs used when the activity starts and finishes
 */
abstract class BaseAnimatedActivity(
    private val animationSpecs: ActivityAnimationSpecs = ActivityAnimationSpecs(),
) : AppCompatActivity() {

    override fun finish() {
        super.finish()

        // If true we make the slide animation when the activity is finished
        if (animationSpecs.animateTransition) {
            // Exit animations run after finish so they override the default closing transition.
            overridePendingTransition(
                animationSpecs.exitCurrentActivityAnimation,
                animationSpecs.exitNewActivityAnimation,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If true we make the slide animation when the activity is started
        if (animationSpecs.animateTransition) {
            // Enter animations are set right after the superclass call so they replace the default
            // opening transition.
            overridePendingTransition(
                animationSpecs.enterCurrentActivityAnimation,
                animationSpecs.enterPrevActivityAnimation,
            )
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
}
