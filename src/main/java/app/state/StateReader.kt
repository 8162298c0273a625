package app.state

open class StateReader<T : Any> internal constructor(private val stateHolder: StateHolder<T>) {

    /**
     * @param stateRunner - [StateRunner]
     * @param producer - the block which will be run on background thread
     */
    constructor(stateRunner: StateRunner? = null, producer: () -> T) : this(
        create(
            stateRunner = stateRunner,
            producer = producer
        )
    )

    /**
     * Reads state with on correct thread
     *
     * @param block where the object state is being read
     */
    fun <R> read(block: (T) -> R): R {
        // When the guard reports the owner thread, the block runs inline. Otherwise it goes
        // through the holder's runner.
        return if (stateHolder.isLoaded) {
            block(stateHolder.value)
        } else {
            stateHolder.stateRunner.run {
                block(stateHolder.value)
            }
        }
    }

}
