/*
 * Drives a model through its stages and supplies its arguments.
 */
package mvi

interface ModelLifecycle<in TArgs : ModelArgs> {
    fun activate()
    fun detach()
    fun deactivate()
    fun setArgs(args: TArgs)

    val lifecycleState: LifecycleState
    val isAttached: Boolean
}
