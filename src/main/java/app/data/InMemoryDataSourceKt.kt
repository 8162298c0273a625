package app.data

import kotlin.coroutines.cancellation.CancellationException

/**
 * Any exception from fetchData other than cancellation, not only a missing key, yields defaultValue.
 */
suspend fun <T : Any> InMemoryDataSource<T>.getOrDefault(key: String, defaultValue: T) = try {
  this.fetchData(key)
} catch (e: CancellationException) {
  throw e
} catch (e: Exception) {
  defaultValue
}
