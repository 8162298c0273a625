/*
 * Maps a throwable to an optional numeric code; compose() wraps another extractor and delegates to
 * it.
 */
package app.data

fun interface ErrorCodeExtractor {
  fun extractCode(throwable: Throwable): Int?

  companion object {
    fun compose(
      composedExtractor: ErrorCodeExtractor? = null
    ): ErrorCodeExtractor {
      return ErrorCodeExtractor {
        e -> applyExtractor(composedExtractor, e)
      }
    }

    // When no extractor was passed, the result is always null.
    private fun applyExtractor(parentExtractor: ErrorCodeExtractor?, throwable: Throwable): Int? {
      return parentExtractor?.extractCode(throwable)
    }
  }
}
