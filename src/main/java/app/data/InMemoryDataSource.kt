/*
 * A keyed in-memory store whose reads and bulk writes run on one coroutine context. With the
 * default single-threaded context, these calls do not overlap.
 */
package app.data

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * An in memory data store
 */
abstract class InMemoryDataSource<T : Any>(protected val singleThreadedContext: CoroutineContext = singleThreadContext) {
  val data = mutableMapOf<String, T>()

  suspend fun fetchData(
    key: String
  ): T {
    return withContext(singleThreadedContext) {
      // A missing key throws MissingDataException instead of returning null.
      data.get(key) ?: throw MissingDataException(
        "no data found for key=${key}"
      )
    }
  }

  suspend fun storeAll(map: Map<String, T>) {
    withContext(singleThreadedContext) {
      // Keys that already exist are overwritten by the incoming values.
      data.putAll(map)
    }
  }
}
