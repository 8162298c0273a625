package app.data

/**
 * Any exception from fetchData, not only a missing key, yields defaultValue.
 */
suspend fun <T : Any> InMemoryDataSource<T>.getOrDefault(key: String, defaultValue: T) = try {
  this.fetchData(key)
} catch (e: Exception) {
  defaultValue
}
