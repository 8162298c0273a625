/*
 * Runs callback on invoke if present and skips it when null.
 */
package rewardcard

class OptionalCallbackInvoker(val callback: (() -> Unit)?) : () -> Unit {
    fun invokeOptionalCallback() {
        callback?.invoke()
    }

    override fun invoke() {
        invokeOptionalCallback()
    }
}
