/*
 * Calls callback when it is set; when it is null, invoke does nothing.
 */
package rewardcard

class NullableCallbackInvoker(val callback: (() -> Unit)?) : () -> Unit {
    fun invokeIfPresent() {
        callback?.invoke()
    }

    override fun invoke() {
        invokeIfPresent()
    }
}
