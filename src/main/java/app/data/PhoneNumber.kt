/*
 * Phone number type; parse() wraps the raw text unchanged, without validating it.
 */
package app.data

sealed interface PhoneNumber {

  companion object {
    fun parse(source: String): PhoneNumber = PhoneNumberValue(source)
  }

  val digits: String
}
