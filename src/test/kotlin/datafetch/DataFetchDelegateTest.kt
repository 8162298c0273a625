/*
 * Checks DataFetchDelegate with a map as its cache and a remote lambda that counts its calls. A
 * remote success is written to the cache, and a remote error is not.
 */
package datafetch

import app.outcome.Outcome
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class DataFetchDelegateTest {
    @Test
    fun localMissFallsBackToRemoteAndCachesItsResult() = runBlocking {
        val cache = mutableMapOf<String, String>()
        var remoteCalls = 0
        val delegate = DataFetchDelegate<String, String, String>(
            fromRemote = { remoteCalls++; if (it == "bad") Outcome.Error("offline") else Outcome.Success("remote $it") },
            localFetch = { key -> cache[key]?.let { Outcome.Success(it) } ?: Outcome.Error("miss") },
            cacheWriter = { key, data -> cache[key] = data },
        )

        assertEquals(Outcome.Success("remote a"), delegate.fetch("a", local = false))
        assertEquals(Outcome.Success("remote a"), delegate.fetch("a", local = false))
        // Two fetches of "a" made one remote call, so the second was answered by localFetch from
        // the value that cacheWriter stored.
        assertEquals(1, remoteCalls)
        assertEquals(Outcome.Error("offline"), delegate.fetch("bad", local = false))
        // The "offline" error for "bad" left the cache holding only "a".
        assertEquals(mapOf("a" to "remote a"), cache)
    }
}
