/*
 * Suspend-lambda state machine for one mod step. invoke builds a fresh job through create, bound
 * to the given completion, and starts it at label 0, where step is called directly on the calling
 * thread. If step suspends, the job returns COROUTINE_SUSPENDED and later resumes at label 1 with
 * step's result; otherwise it returns Unit at once. Each subclass names its step and copies itself
 * with its fragment, file and dir.
 */
package app.mods.ui2

import app.coroutines.LambdaContinuation
import com.velralin.folking.data.ModFile
import com.velralin.folking.ui.fragments.ModFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * A suspend lambda that an action button launches in the mod screen's scope: it runs one step for
 * the chosen file and ends when the step does.
 */
internal abstract class ModJob(
    protected val fragment: ModFragment,
    protected val modFile: ModFile,
    protected val dir: String,
    completion: Continuation<Any?>?
) : LambdaContinuation(2, completion), (CoroutineScope, Continuation<Unit>) -> Any? {

    private var label = 0

    protected abstract suspend fun step()

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                // Set before step runs, so resuming this continuation lands in the finishing
                // branch, not in a second step.
                label = 1
                if (::step.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            // A failed step is rethrown here; a successful one ends the job.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Neither create uses the scope argument, and each call makes a new job, so every launch
     * starts from label 0.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (create(scope, completion) as ModJob).invokeSuspend(Result.success(Unit))
}

/** The unpack button's job: runs unpackProgress. */
internal class UnpackModJob(fragment: ModFragment, modFile: ModFile, dir: String, completion: Continuation<Any?>?) :
    ModJob(fragment, modFile, dir, completion) {

    override suspend fun step() = unpackProgress(fragment, modFile, dir)

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        UnpackModJob(fragment, modFile, dir, completion as Continuation<Any?>)
}

/** The install button's job: runs installProgress. */
internal class InstallModJob(fragment: ModFragment, modFile: ModFile, dir: String, completion: Continuation<Any?>?) :
    ModJob(fragment, modFile, dir, completion) {

    override suspend fun step() = installProgress(fragment, modFile, dir)

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        InstallModJob(fragment, modFile, dir, completion as Continuation<Any?>)
}
