package app.util

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.dialogs.BadgeDialog
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

/**
 * safeLet under the names the screens call it by: each runs its block with both values when
 * neither is null, and returns the block's result (or null).
 */
object CommentActions {
    inline fun <A : Any, B : Any, R> safeLet(a: A?, b: B?, block: (A, B) -> R): R? = app.util.safeLet(a, b, block)

    inline fun <A : Any, B : Any, R> scaleSize(a: A?, b: B?, block: (A, B) -> R): R? = app.util.safeLet(a, b, block)

    inline fun <A : Any, B : Any, R> ifNotNull(a: A?, b: B?, block: (A, B) -> R): R? = app.util.safeLet(a, b, block)

    inline fun <A : Any, B : Any, R> trackPostEvent(a: A?, b: B?, block: (A, B) -> R): R? = app.util.safeLet(a, b, block)

    inline fun <A : Any, B : Any, R> applyColorLabel(a: A?, b: B?, block: (A, B) -> R): R? = app.util.safeLet(a, b, block)

    inline fun <A : Any, B : Any, R> fetchNewMessages(a: A?, b: B?, block: (A, B) -> R): R? = app.util.safeLet(a, b, block)

    inline fun <A : Any, B : Any, R> runBowlAction(a: A?, b: B?, block: (A, B) -> R): R? = app.util.safeLet(a, b, block)

    /**
     * With a badge and a bowl, shows the badge's dialog and runs [onClosed] once it has closed
     * (the badge may have changed meanwhile).
     */
    fun showBadgeDialog(badgeType: BadgeTypeEnum?, bowl: BackendBowl?, onClosed: () -> Unit) {
        safeLet(badgeType, bowl) { badge, badgeBowl ->
            val dialog: DialogFragment = BadgeDialog.newInstance(badge, badgeBowl.id)
            dialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) onClosed()
            })
            dialog.showInCurrentActivity()
        }
    }
}
