/*
 * A coroutine exception handler that acts only on API 26 and 27, and does nothing on any other API
 * level. On those two levels it finds Thread's getUncaughtExceptionPreHandler by reflection, calls
 * it, and passes the exception to the returned handler. The lookup runs once. Its result is cached
 * in _preHandler, and a null result is cached too, so a failed lookup is not tried again.
 */
package app.coroutines

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class GlobalExceptionHandler:
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler
{

    // Cached reflective lookup; holds `this` until resolved
    @Volatile private var _preHandler: Any? = this

    private fun findPreHandler(): Method? {
        val t = _preHandler
        if(t !== this) return t as Method?

        return try {
            val m = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
            if(Modifier.isPublic(m.modifiers) && Modifier.isStatic(m.modifiers)) m else null
        }
        catch (e: Throwable) { null }
            .also { _preHandler = it }
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if(Build.VERSION.SDK_INT in Build.VERSION_CODES.O until Build.VERSION_CODES.P) {
            val handler = findPreHandler()?.invoke(null)
            (handler as? Thread.UncaughtExceptionHandler)
                ?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
