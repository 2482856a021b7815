/*
 * Base for coroutine continuations that keep a context and the continuation an interceptor wrapped
 * around them. releaseIntercepted hands that wrapper back to the context's ContinuationInterceptor
 * unless it is this object itself, then stores CompletedContinuation in its place.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.Transient

internal abstract class InterceptedContinuation(
    completion: Continuation<Any?>?,
    // May be null; reading context then fails.
    private val storedContext: CoroutineContext?
) : BaseContinuation(completion) {

    /**
     * Takes the context from completion, so a null completion leaves it null.
     */
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    override val context: CoroutineContext
        get() = storedContext!!

    /**
     * Transient, so Java serialization skips it.
     */
    @Transient
    private var intercepted: Continuation<Any?>? = null

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context.get(ContinuationInterceptor)!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }
}
