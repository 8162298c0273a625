/*
 * Inline wrapper whose digits and toString both return the raw parsed text.
 */
package app.data

@JvmInline
value class PhoneNumberValue(private val actual: String) : PhoneNumber {
  override val digits: String
    get() = actual

  override fun toString(): String = actual
}
