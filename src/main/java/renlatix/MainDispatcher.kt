/*
 * Wraps a coroutine dispatcher as a main dispatcher and keeps it in a holder. Dispatch, yield and
 * dispatch-needed checks go to the held dispatcher. Delay calls use the held dispatcher when it
 * implements Delay, and otherwise the library's internal default delay, which needs the visibility
 * suppression above. The holder counts readers around each read and records an error when a read
 * meets the writing flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package renlatix

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
internal class MainDispatcher(
  private val delegate: CoroutineDispatcher,
) : MainCoroutineDispatcher(), Delay {
  private var mainHolder = ConcurrentValueHolder(delegate, "Dispatchers.Main")

  /**
   * This is re-evaluated on every call, so the fallback always follows the value currently held.
   */
  private val mainIfInitializedOrDefault: Delay
    get() = mainHolder.value as? Delay ?: DefaultDelay

  /**
   * If the delegate is not a MainCoroutineDispatcher, this wrapper serves as its own immediate
   * dispatcher.
   */
  override val immediate: MainCoroutineDispatcher
    get() = (mainHolder.value as? MainCoroutineDispatcher)?.immediate ?: this

  override fun dispatch(context: CoroutineContext, block: Runnable) {
    mainHolder.value.dispatch(context, block)
  }

  override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
    mainIfInitializedOrDefault.scheduleResumeAfterDelay(timeMillis, continuation)
  }

  override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle =
    mainIfInitializedOrDefault.invokeOnTimeout(timeMillis, block, context)

  override fun dispatchYield(context: CoroutineContext, block: Runnable) {
    mainHolder.value.dispatchYield(context, block)
  }

  override fun isDispatchNeeded(context: CoroutineContext): Boolean {
    return mainHolder.value.isDispatchNeeded(context)
  }

  companion object

  private class ConcurrentValueHolder<T>(initialValue: T, private val name: String) {
    @Suppress("unused")
    @Volatile
    private var exceptionWhenReading: Any? = null

    @Volatile
    private var readers = 0

    @Suppress("unused")
    @Volatile
    private var isWriting = 0

    @Volatile
    private var _value: Any? = initialValue

    // Records an error when the value is read while a write is in progress.
    val value: T
      get() {
        // The reader count rises before the flag check and falls only after the value is taken, so
        // it covers the whole read.
        readersUpdater.incrementAndGet(this)
        if (isWritingUpdater.get(this) != 0) {
          // The error is only stored in a field and not thrown, so the read still returns a value.
          exceptionUpdater.set(this, concurrentAccessError())
        }

        // The value is stored as Any?, so it needs this unchecked cast back to T.
        val result = _value as T
        readersUpdater.decrementAndGet(this)
        return result
      }

    private fun concurrentAccessError(): IllegalStateException {
      return IllegalStateException("$name is used concurrently with setting it")
    }

    private companion object {
      /**
       * Field updaters find fields by name and need volatile fields of the matching type, so
       * renaming or retyping readers, isWriting or exceptionWhenReading makes creation fail.
       */
      private val readersUpdater = AtomicIntegerFieldUpdater.newUpdater(
        ConcurrentValueHolder::class.java,
        "readers",
      )

      private val isWritingUpdater = AtomicIntegerFieldUpdater.newUpdater(
        ConcurrentValueHolder::class.java,
        "isWriting",
      )

      private val exceptionUpdater = AtomicReferenceFieldUpdater.newUpdater(
        ConcurrentValueHolder::class.java,
        Any::class.java,
        "exceptionWhenReading",
      )
    }
  }
}
