/*
 * Runs the producer inside the given runner, or a shared SingleThreadStateRunner when null. The
 * same runner is stored in the resulting holder.
 */
package app.state

private val defaultRunner = SingleThreadStateRunner()

internal fun <T : Any> create(stateRunner: StateRunner?, producer: () -> T): StateHolder<T> {
    val rooStateRunner = stateRunner ?: defaultRunner
    return rooStateRunner.run {
        StateHolder(
            t = producer(),
            stateRunner = rooStateRunner
        )
    }
}
