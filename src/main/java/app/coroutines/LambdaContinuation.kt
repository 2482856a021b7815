/*
 * Continuation for suspend lambdas that also exposes the lambda's arity through FunctionBase. With
 * no completion it prints as a lambda via Reflection, otherwise as its superclass does.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class LambdaContinuation(
    override val arity: Int,
    completion: Continuation<Any?>?
) : InterceptedContinuation(completion), FunctionBase<Any?> {

    override fun toString(): String =
        if (completion == null) {
            Reflection.renderLambdaToString(this)
        } else {
            super.toString()
        }
}
