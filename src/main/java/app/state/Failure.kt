package app.state

/**
 * The throwable that a state block threw, carried back to the calling thread.
 */
internal class Failure(val throwable: Throwable) : StateResult()
