/*
 * Checks that StateReader builds its state and runs reads on one thread other than the caller's.
 * Also checks that SingleThreadStateRunner returns a block's value, rethrows the block's own
 * exception, and keeps working after a block has thrown.
 */
package app.state

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertThrows
import org.junit.Test

class StateReaderTest {
    @Test
    fun stateIsMadeAndReadOnTheRunnerThread() {
        // The state records the thread that built it.
        val reader = StateReader { listOf(Thread.currentThread()) }

        val owner = reader.read { it.single() }
        assertNotSame(Thread.currentThread(), owner)
        // A later read runs on that same thread.
        assertEquals(owner, reader.read { Thread.currentThread() })
    }

    @Test
    fun runnerRethrowsTheBlocksOwnException() {
        val runner = SingleThreadStateRunner()
        assertThrows(IllegalArgumentException::class.java) {
            runner.run<Unit> { throw IllegalArgumentException("bad") }
        }
        // The runner still returns a result after a block has thrown.
        assertEquals(3, runner.run { 1 + 2 })
    }
}
