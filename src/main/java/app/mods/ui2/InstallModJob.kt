package app.mods.ui2

import app.coroutines.LambdaContinuation
import com.velralin.folking.data.ModFile
import com.velralin.folking.ui.fragments.ModFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The suspend lambda that the install button launches: it runs installProgress for the chosen file.
 */
internal class InstallModJob(
    private val fragment: ModFragment,
    private val modFile: ModFile,
    private val dir: String,
    completion: Continuation<Any?>?
) : LambdaContinuation(2, completion), (CoroutineScope, Continuation<Unit>) -> Any? {

    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                label = 1
                val step: suspend () -> Unit = { installProgress(fragment, modFile, dir) }
                if (step.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        InstallModJob(fragment, modFile, dir, completion as Continuation<Any?>)

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (create(scope, completion) as InstallModJob).invokeSuspend(Result.success(Unit))
}
