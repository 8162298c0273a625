/*
 * Runs the wrapped callback once each time invoke is called.
 */
package rewardcard

class InvokeCallbackLambda(val callback: () -> Unit) : () -> Unit {
    fun invokeCallback() {
        callback.invoke()
    }

    override fun invoke() {
        invokeCallback()
    }
}
