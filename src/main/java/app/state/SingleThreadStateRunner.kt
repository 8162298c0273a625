/*
 * Runs each block on one dedicated executor thread and blocks the caller until it finishes. On
 * that thread, the block's value or thrown Throwable is wrapped in Ok or Failure. On the calling
 * thread it is then unwrapped, so the value is returned or the same throwable is rethrown.
 */
package app.state

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SingleThreadStateRunner : StateRunner {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private fun <R> executeForResult(block: () -> R): StateResult {
        return try {
            val result = block()
            Ok(result)
        } catch (t: Throwable) {
            Failure(t)
        }
    }

    override fun <R> run(block: () -> R): R {
        val callable = Callable { executeForResult(block) }
        val future = executor.submit(callable)
        // Exceptions from the block arrive here as a Failure result, not as get's
        // ExecutionException, because executeForResult has already caught them.
        val result = future.get()
        @Suppress("UNCHECKED_CAST")
        return when (result) {
            is Ok<*> -> result.result as R
            is Failure -> throw result.throwable
        }
    }

}
