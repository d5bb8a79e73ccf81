/*
 * Sealed base for coroutine dispatchers that also implement Delay. Timeouts keep the inherited
 * Delay behaviour unchanged. Each subclass must supply an immediate variant of itself.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Runnable

@Suppress("RedundantOverride")
sealed class HandlerDispatcher : CoroutineDispatcher(), Delay
{
    override fun invokeOnTimeout(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext
    ): DisposableHandle {
        return super.invokeOnTimeout(timeMillis, block, context)
    }

    abstract fun immediate(): HandlerDispatcher
}
