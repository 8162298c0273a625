/*
 * Returns data from a remote call or from a local lookup; remote successes go to an optional cache
 * writer, and a failed lookup is retried under a mutex before falling back to remote.
 */
package datafetch

import app.outcome.Outcome
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DataFetchDelegate<Params, Data, Error>(
    private val fromRemote: suspend (Params) -> Outcome<Data, Error>,
    private val localFetch: (suspend (Params) -> Outcome<Data, Error>)? = null,
    private val cacheWriter: (suspend (Params, Data) -> Unit)? = null,
) {
    /**
     * Makes the second lookup and any remote fallback run one at a time per delegate, so
     * concurrent misses queue here.
     */
    private val mutex = Mutex()

    /**
     * Goes straight to remote when local is true or no localFetch exists; only local == false with
     * a localFetch tries the lookup first.
     */
    suspend fun fetch(params: Params, local: Boolean = true): Outcome<Data, Error> =
        if (local || localFetch == null) {
            fetchFromRemote(params)
        } else {
            localFetch(params).fold(
                onSuccess = {
                    Outcome.Success(it)
                },
                onError = {
                    // Check local data again under the lock before falling back to remote.
                    mutex.withLock {
                        localFetch(params).fold(
                            { Outcome.Success(it) },
                            { fetchFromRemote(params) },
                        )
                    }
                },
            )
        }

    /**
     * Errors pass through without calling the cache writer.
     */
    private suspend fun fetchFromRemote(params: Params): Outcome<Data, Error> =
        fromRemote(params).fold(
            onSuccess = { data ->
                cacheWriter?.invoke(params, data)
                Outcome.Success(data)
            },
            onError = { error ->
                Outcome.Error(error)
            }
        )
}
