package app.coroutines

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Base of the coroutine state machines: invokeSuspend runs the body from its current label, and
 * resumeWith drives it and every finished caller in the completion chain without recursion.
 */
internal abstract class BaseContinuation(
    // The continuation resumed with this one's result; null until the coroutine is created.
    val completion: Continuation<Any?>?
) : Continuation<Any?>, Serializable {

    final override fun resumeWith(result: Result<Any?>) {
        var current = this
        var param = result
        while (true) {
            // The completion must be set before the first resume, or this throws
            // NullPointerException.
            val completion = current.completion!!
            val outcome: Result<Any?> = try {
                val value = current.invokeSuspend(param)
                // Whoever resumes the body later calls resumeWith again, so this frame stops here.
                if (value === COROUTINE_SUSPENDED) return
                Result.success(value)
            } catch (exception: Throwable) {
                Result.failure(exception)
            }
            // This frame has finished, so its intercepted wrapper is let go before the result
            // moves up.
            current.releaseIntercepted()
            if (completion is BaseContinuation) {
                // The caller is a state machine too: go on with it in this loop.
                current = completion
                param = outcome
            } else {
                // The first caller that is not a state machine ends the loop and gets success or
                // failure alike.
                completion.resumeWith(outcome)
                return
            }
        }
    }

    protected abstract fun invokeSuspend(result: Result<Any?>): Any?

    protected open fun releaseIntercepted() {
        // Nothing is intercepted here.
    }

    /**
     * Only a lambda that is started with a value and a completion overrides this.
     */
    open fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")
    }

    override fun toString(): String = "Continuation at ${javaClass.name}"
}

/**
 * Marks a continuation whose intercepted wrapper was released: the coroutine has finished.
 */
internal object CompletedContinuation : Continuation<Any?> {
    override val context: kotlin.coroutines.CoroutineContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }

    override fun toString(): String = "This continuation is already complete"
}
