/*
 * Builds MAIN, a dispatcher on the main looper, and provides a factory for Android Handlers that
 * prefers asynchronous messaging. On API 28 and up, createHandler calls Handler.createAsync. Below
 * that, it tries the three-argument constructor by reflection, and otherwise it falls back to a
 * plain Handler. MAIN is null if building it throws.
 */
@file:JvmName("MainDispatchers")

package app.coroutines

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile private var choreographer: Choreographer? = null

@JvmField
val MAIN: HandlerDispatcher? = runCatching { HandlerContext(createHandler(Looper.getMainLooper(), true)) }.getOrNull()

fun createHandler(looper: Looper, async: Boolean): Handler
{
    if(async)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Async handler
            return Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            ).invoke(null, looper) as Handler
        }
        else {
            // Only NoSuchMethodException falls through to the plain Handler. Other reflection
            // failures propagate to the caller, and for MAIN those are absorbed by runCatching.
            try {
                // Handler(null callback, async: true)
                return Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.java
                ).newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) { }
        }
    }
    // Sync handler
    return Handler(looper)
}

fun wrap(handler: Handler, name: String?): HandlerDispatcher = HandlerContext(handler, name)
