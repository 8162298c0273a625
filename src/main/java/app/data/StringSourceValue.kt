/*
 * Inline wrapper that returns the raw source string as text and from toString.
 */
package app.data

@JvmInline
value class StringSourceValue(private val actual: String) : StringSource {
  override val text: String get() = actual

  override fun toString(): String = actual
}
