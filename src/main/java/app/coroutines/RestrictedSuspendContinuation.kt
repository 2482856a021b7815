/*
 * Continuation base for coroutines with restricted suspension, whose context is always
 * EmptyCoroutineContext. Construction throws IllegalArgumentException when a non-null completion
 * carries any other context, compared by identity.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal abstract class RestrictedSuspendContinuation(
    completion: Continuation<Any?>?
) : BaseContinuation(completion) {
    override val context: CoroutineContext get() = EmptyCoroutineContext

    init {
        require(completion == null || completion.context === EmptyCoroutineContext) {
            "Coroutines with restricted suspension must have EmptyCoroutineContext"
        }
    }
}
